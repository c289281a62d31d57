/*
 * Sits between a page and its view model. observe subscribes to the view model's event streams:
 * view states and finish flags go to the page, while loading, toast and dialog events go straight
 * to the page's helpers. The page's own PageView methods delegate back here, where showState maps
 * each state type to the layers it shows or hides. Every helper is fetched from PageHelpers at the
 * moment of use and null-checked, so a page that lacks one simply skips it.
 */
package com.renvonia.common.base.page.impl;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelStoreOwner;
import android.support.annotation.Nullable;

import com.renvonia.common.base.page.view.PageView;
import com.renvonia.common.base.page.viewmodel.BaseViewModel;
import com.renvonia.common.base.page.viewmodel.DialogEvent;
import com.renvonia.common.base.page.viewmodel.LoadingEvent;
import com.renvonia.common.base.page.viewmodel.ToastEvent;
import com.renvonia.common.base.viewstate.ViewState;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Turns page states into the page's helpers (loading, empty, network error, toast, dialog) and
 * feeds it the events of its view model.
 */
public class PageSupport implements PageView {
    /**
     * The source of the helpers; it holds the page itself, so helpers the page creates later are
     * still seen.
     */
    private final PageHelpers page;
    /**
     * Written only by setFinished and read by the page's isFinished.
     */
    private boolean finished;

    public PageSupport(PageHelpers page) {
        this.page = page;
    }

    /** The view model class a page names as its type argument, or null. */
    @SuppressWarnings("unchecked")
    static <VM extends BaseViewModel> Class<VM> viewModelClass(Object page) {
        // Walks from the runtime class up towards Object, checking each generic superclass. For
        // example, with class HomePage extends TempActivity<HomeViewModel>, the first step sees
        // TempActivity<HomeViewModel> and returns HomeViewModel. A still-generic subclass such as
        // Base<VM> extends TempActivity<VM> yields a type variable, not a Class, so the loop keeps
        // climbing.
        for (Class<?> c = page.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<VM>) arg;
                    }
                }
            }
        }
        // No BaseViewModel argument anywhere up the chain means the page runs without a view
        // model, and its callers skip observation.
        return null;
    }

    /** The page's view model from the owner's store, created (and started) on first use. */
    static <VM extends BaseViewModel> VM obtain(ViewModelStoreOwner owner, Object page) {
        Class<VM> vmClass = viewModelClass(page);
        if (vmClass == null) return null;
        // NewInstanceFactory builds the class through its no-argument constructor. The owner's
        // store hands back the same instance for as long as the store lives, for example across an
        // activity's recreation.
        VM viewModel = new ViewModelProvider(owner, new ViewModelProvider.NewInstanceFactory()).get(vmClass);
        // Only an activity has launch extras; a fragment's view model keeps its default empty
        // Bundle.
        if (page instanceof android.app.Activity) {
            viewModel.setExtras(((android.app.Activity) page).getIntent().getExtras());
        }
        // Runs after setExtras so onCreate can read the extras. dispatchCreate runs onCreate only
        // once per instance, so a reused view model is not started again.
        viewModel.dispatchCreate();
        return viewModel;
    }

    /** Hands the view model's events to the page (target), which renders them through this. */
    public void observe(LifecycleOwner owner, BaseViewModel viewModel, final PageView target) {
        // Null values are skipped on every stream. For Temp pages, target.showState routes
        // straight back into this class's showState.
        viewModel.pageEvents.viewState.observe(owner, new Observer<ViewState>() {
            @Override
            public void onChanged(@Nullable ViewState state) {
                if (state != null) target.showState(state);
            }
        });
        viewModel.pageEvents.loading.observe(owner, new Observer<LoadingEvent>() {
            @Override
            public void onChanged(@Nullable LoadingEvent event) {
                // Without a Loading helper, the event is dropped whether it shows or hides.
                if (event == null || page.getLoading() == null) return;
                // A show opens the blocking dialog. A hide goes through target.resetState, which
                // closes both the dialog and the page's loading layer.
                if (event.show) {
                    page.getLoading().showDialog();
                } else {
                    target.resetState();
                }
            }
        });
        viewModel.pageEvents.toast.observe(owner, new Observer<ToastEvent>() {
            @Override
            public void onChanged(@Nullable ToastEvent event) {
                if (event == null || page.getToast() == null) return;
                // A text message takes precedence over a resource id. An id of 0 with no text
                // shows nothing.
                if (event.message != null) {
                    page.getToast().showToast(event.type, event.message);
                } else if (event.messageId != 0) {
                    page.getToast().showToast(event.type, event.messageId);
                }
            }
        });
        viewModel.pageEvents.dialog.observe(owner, new Observer<DialogEvent>() {
            @Override
            public void onChanged(@Nullable DialogEvent event) {
                // Events with show set to false are ignored here.
                if (event == null || !event.show || page.getMessageDialog() == null) return;
                if (event.buttons != null && event.buttons.length > 0) {
                    // showChoices needs actions parallel to the buttons, so a missing actions
                    // array becomes one null per button; for example, three buttons with null
                    // actions give {null, null, null}.
                    String[] actions = event.actions != null ? event.actions : new String[event.buttons.length];
                    page.getMessageDialog().showChoices(event.title, event.message, event.buttons, actions);
                } else {
                    // With no buttons, the message is shown alone and the event's title is not
                    // used on this path.
                    page.getMessageDialog().showMessage(event.message);
                }
            }
        });
        viewModel.pageEvents.finished.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean value) {
                // For Temp pages this only stores the flag that isFinished reads.
                if (value != null) target.setFinished(value);
            }
        });
    }

    @Override
    public void showState(ViewState state) {
        // Every branch hides the empty and network-error layers before showing anything, so at
        // most one of them is visible afterwards.
        switch (state.getType()) {
            case ViewState.LOADING:
                // The loading layer is shown, but an already open loading dialog is left as it is.
                hideLayers();
                if (page.getLoading() != null) page.getLoading().showLoading();
                break;
            case ViewState.CONTENT:
                showContent();
                break;
            case ViewState.EMPTY:
                // Loading is cleared and both layers are hidden before the empty layer is shown,
                // because hideLayers would otherwise hide it again.
                resetState();
                hideLayers();
                if (page.getDataEmpty() != null) {
                    // A nonzero code is passed as the empty layer's icon resource, with the
                    // state's message as the hint; a code of 0 calls the no-argument form.
                    if (state.code != 0) {
                        page.getDataEmpty().showEmpty(state.code, state.message);
                    } else {
                        page.getDataEmpty().showEmpty();
                    }
                }
                break;
            case ViewState.NETWORK_ERROR:
                resetState();
                hideLayers();
                if (page.getRetry() != null) page.getRetry().showNetworkError();
                break;
            default:
                // A failure answer: its message goes to a toast or a dialog, the content stays.
                resetState();
                hideLayers();
                break;
        }
    }

    /**
     * Touches only the error and empty layers; loading is left to resetState.
     */
    private void hideLayers() {
        if (page.getRetry() != null) page.getRetry().hideNetworkError();
        if (page.getDataEmpty() != null) page.getDataEmpty().hideEmpty();
    }

    @Override
    public void showContent() {
        // Content means none of the other layers: loading is cleared and both layers are hidden.
        resetState();
        hideLayers();
    }

    @Override
    public void showEmpty() {
        // Builds the same state that the view model's showEmpty sends, so both paths render alike.
        showState(ViewState.create(true, 0));
    }

    @Override
    public void resetState() {
        // Closes both loading forms, because a request may have opened either the layer (through a
        // LOADING state) or the dialog (through a loading event).
        if (page.getLoading() != null) {
            page.getLoading().hideLoading();
            page.getLoading().dismissDialog();
        }
    }

    @Override
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void showToast(int msgId) {
        if (page.getToast() != null) page.getToast().showToast(msgId);
    }

    @Override
    public void showToast(String msg) {
        if (page.getToast() != null) page.getToast().showToast(msg);
    }

    @Override
    public void showMessage(String msg) {
        if (page.getMessageDialog() != null) page.getMessageDialog().showMessage(msg);
    }

    @Override
    public void showChoices(String msg, String[] choices, String[] actions) {
        // The PageView form has no title, so an empty one is passed.
        if (page.getMessageDialog() != null) page.getMessageDialog().showChoices("", msg, choices, actions);
    }
}
