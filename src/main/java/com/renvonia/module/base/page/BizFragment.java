/*
 * Base fragment that builds the same kind of page shell as BizActivity from its own fragment
 * layout: a toolbar whose back button starts hidden, a body area, and a float layout shared by the
 * loading, retry and empty views. Event registration happens in beforeViewBind and is undone in
 * onDestroy, and the status bar is borrowed from the host BizActivity. Helpers are created on
 * first use and cached, and the view-based ones stay null until the root view exists.
 */
package com.renvonia.module.base.page;

import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;

import com.renvonia.common.base.page.DataEmpty;
import com.renvonia.common.base.page.Loading;
import com.renvonia.common.base.page.MessageDialog;
import com.renvonia.common.base.page.Retry;
import com.renvonia.common.base.page.StatusBar;
import com.renvonia.common.base.page.TitleBar;
import com.renvonia.common.base.page.Toast;
import com.renvonia.common.base.page.impl.TempFragment;
import com.renvonia.module.base.R;
import com.renvonia.module.base.page.dialog.CommonDialogNavigator;
import com.renvonia.module.base.page.empty.DataEmptyView;
import com.renvonia.module.base.page.loading.LoadingController;
import com.renvonia.module.base.page.titlebar.ToolBarTitleBar;
import com.renvonia.module.base.page.toast.ToastHelper;
import com.renvonia.module.base.page.views.networkerror.NetworkErrorController;
import com.syvilor.common.event.EventCenter;
import com.syvilor.common.event.message.EventMessage;
import com.syvilor.common.toolbar.InToolBar;
import com.syvilor.common.util.KeyboardUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BizFragment<VM extends BizViewModel> extends TempFragment<VM> {

    /**
     * Goes through getStatusBar(), so it switches the host activity's status bar mode; 0.2f is
     * passed through unchanged.
     */
    public void setStatusBarDark(boolean darkMode) {
        if (getStatusBar() != null) {
            getStatusBar().setDarkMode(darkMode, 0.2f).build();
        }
    }

    @Override
    protected ViewGroup createRootView() {
        View view = getLayoutInflater().inflate(R.layout.fragment_common_topbar_layout, null, false);
        InToolBar titleBar = view.findViewById(R.id.fragment_common_titlebar);
        titleBar.setLeftBackMenu(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipped when detached. Otherwise the keyboard is hidden before the activity
                // handles back.
                if (getActivity() != null) {
                    KeyboardUtils.hideKeyboard(getActivity());
                    getActivity().onBackPressed();
                }
            }
        });
        // The back button starts hidden in every fragment built on this layout.
        titleBar.setLeftVisible(false);
        return view.findViewById(R.id.fragment_common_body_layout);
    }

    @CallSuper
    @Override
    public void beforeViewBind() {
        super.beforeViewBind();
        // The isRegistered check keeps a repeated beforeViewBind from registering the fragment
        // twice. @CallSuper requires overrides to call super so this step still runs.
        if (!EventCenter.isRegistered(this)) {
            EventCenter.register(this);
        }
    }

    @Override
    public View getContentView() {
        // Always null; the fragment exposes no content view through this method.
        return null;
    }

    @Override
    public TitleBar getTitleBar() {
        if (titleBar == null && getRootView() != null) {
            titleBar = new ToolBarTitleBar((InToolBar) getRootView().findViewById(R.id.fragment_common_titlebar));
        }
        return titleBar;
    }

    @Override
    public Loading getLoading() {
        // Loading, retry and empty view all attach to fragment_common_float_layout. They stay null
        // until getRootView() exists, and creation is retried on each call.
        if (loading == null && getRootView() != null) {
            loading = new LoadingController(getActivity(), (ViewGroup) getRootView().findViewById(R.id.fragment_common_float_layout));
        }
        return loading;
    }

    @Override
    public MessageDialog getMessageDialog() {
        // Built with getActivity() on first use, whether or not the root view exists.
        if (messageDialog == null) {
            messageDialog = new CommonDialogNavigator(getActivity());
        }
        return messageDialog;
    }

    @Override
    public Retry getRetry() {
        if (retry == null && getRootView() != null) {
            retry = new NetworkErrorController((ViewGroup) getRootView().findViewById(R.id.fragment_common_float_layout), this);
        }
        return retry;
    }

    /**
     * Precondition: the fragment must be attached to a host that is a BizActivity, since the cast
     * and the call run on every use and nothing is cached here.
     */
    @Override
    public StatusBar getStatusBar() {
        //Fragment 里的状态栏由Activity提供
        return ((BizActivity) getActivity()).getStatusBar();
    }

    @Override
    public DataEmpty getDataEmpty() {
        if (dataEmpty == null && getRootView() != null) {
            dataEmpty = new DataEmptyView((ViewGroup) getRootView().findViewById(R.id.fragment_common_float_layout));
        }
        return dataEmpty;
    }

    @Override
    public Toast getToast() {
        if (toast == null) {
            toast = new ToastHelper();
        }
        return toast;
    }

    @Override
    public void onRetryClick(View v) {
        // Retry clicks delegate to the view model's retry.
        getViewModel().retry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts from the first beforeViewBind until onDestroy, not just for the life
        // of the view.
        EventCenter.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EventMessage message) {

    }
}
