/*
 * Base view model whose link to its page runs one way. Request code calls the PageView from
 * getViewStateController, each call becomes a value on a LiveData stream, and the page observes
 * those streams through PageSupport. Its lifecycle hooks come from the page side: dispatchCreate
 * starts it once, and onCleared maps to onDestroy when its store is cleared.
 */
package com.renvonia.common.base.page.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.os.Looper;

import com.renvonia.common.base.page.view.PageView;
import com.renvonia.common.base.viewstate.ProxyActionEvent;
import com.renvonia.common.base.viewstate.ViewState;

/**
 * View model of a Temp page. It speaks to its page only through the event streams below, which the
 * page observes; getViewStateController() is the PageView that request callbacks drive.
 */
public abstract class BaseViewModel extends ViewModel {

    public final PageEvents pageEvents = new PageEvents();
    public final ProxyEvents proxyEvents = new ProxyEvents();
    /**
     * An inner class, so its calls write to this view model's pageEvents.
     */
    private final PageView controller = new ViewStateController();

    /**
     * The streams a page observes; PageSupport subscribes to viewState, loading, toast, dialog and
     * finished.
     */
    public static class PageEvents {
        public final MutableLiveData<ViewState> viewState = new MutableLiveData<>();
        public final MutableLiveData<LoadingEvent> loading = new MutableLiveData<>();
        public final MutableLiveData<ToastEvent> toast = new MutableLiveData<>();
        public final MutableLiveData<DialogEvent> dialog = new MutableLiveData<>();
        public final MutableLiveData<Boolean> chooseDialog = new MutableLiveData<>();
        public final MutableLiveData<Boolean> login = new MutableLiveData<>();
        public final MutableLiveData<Boolean> finished = new MutableLiveData<>();
    }

    public static class ProxyEvents {
        public final MutableLiveData<ProxyActionEvent> proxyAction = new MutableLiveData<>();
        public final MutableLiveData<Boolean> hintDialog = new MutableLiveData<>();
    }

    /**
     * Guards onCreate, because the instance outlives a recreated page, which calls dispatchCreate
     * again.
     */
    private boolean created;
    /**
     * Starts as an empty Bundle, so getExtras never returns null.
     */
    private Bundle extras = new Bundle();

    /** The launch extras of the page that made this view model. */
    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        // A null Bundle, from an intent without extras, keeps the current one.
        if (extras != null) this.extras = extras;
    }

    /** Called once, by the first page that gets this view model. */
    public void onCreate() {
    }

    public final void dispatchCreate() {
        if (!created) {
            created = true;
            onCreate();
        }
    }

    /** Called when the page is destroyed for good. */
    protected void onDestroy() {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        onDestroy();
    }

    public PageView getViewStateController() {
        return controller;
    }

    /**
     * setValue delivers at once on the main thread; elsewhere postValue queues the value, and
     * several posts made before the main thread runs collapse to the last one. For example, two
     * toasts sent quickly from a worker may show only the second. LiveData keeps the last value,
     * so a page that starts observing later receives it again.
     */
    static <T> void send(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

    private class ViewStateController implements PageView {
        @Override
        public void showState(ViewState state) {
            send(pageEvents.viewState, state);
        }

        @Override
        public void showContent() {
            send(pageEvents.viewState, ViewState.content());
        }

        @Override
        public void showEmpty() {
            // The same state that PageSupport.showEmpty renders.
            send(pageEvents.viewState, ViewState.create(true, 0));
        }

        @Override
        public void resetState() {
            // Reaches the page as a hide event, which PageSupport turns into target.resetState.
            send(pageEvents.loading, new LoadingEvent(false));
        }

        @Override
        public void setFinished(boolean finished) {
            send(pageEvents.finished, finished);
        }

        @Override
        public void showToast(int msgId) {
            // Toasts sent from here all carry type -1.
            send(pageEvents.toast, new ToastEvent(-1, msgId));
        }

        @Override
        public void showToast(String msg) {
            send(pageEvents.toast, new ToastEvent(-1, msg));
        }

        @Override
        public void showMessage(String msg) {
            // Empty title, no buttons and cancelable, so PageSupport shows it through showMessage.
            send(pageEvents.dialog, new DialogEvent(true, "", msg, null, true));
        }

        @Override
        public void showChoices(String msg, String[] choices, String[] actions) {
            DialogEvent event = new DialogEvent(true, "", msg, choices, true);
            // actions is set after construction because the constructor has no parameter for it; a
            // null value leaves PageSupport to fill in one null per choice.
            event.actions = actions;
            send(pageEvents.dialog, event);
        }
    }
}
