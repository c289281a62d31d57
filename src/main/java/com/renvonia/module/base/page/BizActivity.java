/*
 * Base activity that wraps each page in a common layout with a toolbar, a body area and a float
 * layout, and builds the page helpers from it on demand: title bar, loading, retry, empty view,
 * dialog, toast and status bar. onCreate registers the page with EventCenter and sets up the
 * status bar, and onDestroy unregisters it. Each helper getter caches its object in an inherited
 * field, and the view-based ones return null until a root view exists. When
 * AppContextHolder.isDebug() is true, a shake detector runs between onResume and onPause and opens
 * the debug route.
 */
package com.renvonia.module.base.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.renvonia.common.base.page.DataEmpty;
import com.renvonia.common.base.page.Loading;
import com.renvonia.common.base.page.MessageDialog;
import com.renvonia.common.base.page.Retry;
import com.renvonia.common.base.page.StatusBar;
import com.renvonia.common.base.page.TitleBar;
import com.renvonia.common.base.page.Toast;
import com.renvonia.common.base.page.impl.TempActivity;
import com.renvonia.module.base.AppContextHolder;
import com.renvonia.module.base.R;
import com.renvonia.module.base.page.dialog.CommonDialogNavigator;
import com.renvonia.module.base.page.empty.DataEmptyView;
import com.renvonia.module.base.page.loading.LoadingController;
import com.renvonia.module.base.page.statusbar.StatusBarImpl;
import com.renvonia.module.base.page.titlebar.ToolBarTitleBar;
import com.renvonia.module.base.page.toast.ToastHelper;
import com.renvonia.module.base.page.views.networkerror.NetworkErrorController;
import com.renvonia.module.base.router.Router2;
import com.renvonia.module.base.umeng.UmengHelper;
import com.syvilor.common.event.EventCenter;
import com.syvilor.common.event.message.EventMessage;
import com.syvilor.common.toolbar.InToolBar;
import com.zennevo.appcontainer.util.ShakeDetector;
import com.zennevo.appcontainer.util.ShakeListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BizActivity<VM extends BizViewModel> extends TempActivity<VM> {

    /**
     * Created on the first qualifying onResume and set back to null in onPause, so each resume
     * starts a fresh detector.
     */
    private ShakeDetector debugShaker = null;


    /**
     * Reads the field rather than getStatusBar(), so the call does nothing before onCreate assigns
     * it; 0.2f is passed through unchanged.
     */
    public void setStatusBarDark(boolean darkMode) {
        if (statusBar != null) {
            statusBar.setDarkMode(darkMode, 0.2f).build();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base onCreate runs first, and the status padding view is looked up only afterwards,
        // in initStatusBar.
        super.onCreate(savedInstanceState);
        EventCenter.register(this);
        statusBar = initStatusBar();
        UmengHelper.getInstance().init();
    }

    /**
     * Override point. The default takes the StatusBarImpl that getStatusBar() creates on demand,
     * attaches status_padding_view with -1 and builds it, and onCreate stores the result back in
     * statusBar.
     */
    protected StatusBar initStatusBar() {
        return getStatusBar()
                .setPaddingView(findViewById(R.id.status_padding_view), -1)
                .build();
    }

    @Override
    protected ViewGroup createRootView() {
        // Inflated without a parent. The toolbar back button calls onBackPressed, and the toolbar
        // becomes the support action bar. Only the body layout is returned, so the base class puts
        // page content inside it rather than beside the toolbar.
        View view = getLayoutInflater().inflate(R.layout.activity_common_topbar_layout, null, false);
        InToolBar titleBar = view.findViewById(R.id.activity_common_titlebar);
        titleBar.setLeftBackMenu(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(titleBar);
        return view.findViewById(R.id.activity_common_body_layout);
    }


    @Override
    public View getContentView() {
        // Null before the root view exists; otherwise the first child of the body layout, or null
        // if it has no children, since getChildAt returns null past the end.
        if (getRootView() == null) {
            return null;
        } else {
            ViewGroup bodyLayout = getRootView().findViewById(R.id.activity_common_body_layout);
            return bodyLayout.getChildAt(0);
        }
    }

    @Override
    public TitleBar getTitleBar() {
        if (titleBar == null && getRootView() != null) {
            InToolBar inToolBar = getRootView().findViewById(R.id.activity_common_titlebar);
            titleBar = new ToolBarTitleBar(inToolBar);
        }
        return titleBar;
    }

    @Override
    public Loading getLoading() {
        // Loading, retry and empty view share the same float layout. Each stays null while
        // getRootView() is null, and creation is tried again on the next call.
        if (loading == null && getRootView() != null) {
            loading = new LoadingController(getActivity(), (ViewGroup) getRootView().findViewById(R.id.activity_common_float_layout));
        }
        return loading;
    }

    @Override
    public MessageDialog getMessageDialog() {
        // Dialog and toast helpers need no view, so they are built on the first call whether or
        // not the root view exists.
        if (messageDialog == null) {
            messageDialog = new CommonDialogNavigator(getActivity());
        }
        return messageDialog;
    }

    @Override
    public Retry getRetry() {
        if (retry == null && getRootView() != null) {
            retry = new NetworkErrorController((ViewGroup) getRootView().findViewById(R.id.activity_common_float_layout), this);
        }
        return retry;
    }

    @Override
    public DataEmpty getDataEmpty() {
        if (dataEmpty == null && getRootView() != null) {
            dataEmpty = new DataEmptyView((ViewGroup) getRootView().findViewById(R.id.activity_common_float_layout));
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
    public StatusBar getStatusBar() {
        // BizFragment.getStatusBar also returns this object, so one status bar serves the activity
        // and its fragments.
        if (statusBar == null) {
            statusBar = new StatusBarImpl(this);
        }
        return statusBar;
    }

    @Override
    public void onRetryClick(View v) {
        // Retry clicks re-run the view model's retry, so the view model decides which request is
        // repeated.
        getViewModel().retry();
    }

    @Override
    public void setTitle(int titleId) {
        // Updates both the window title through super and the toolbar title, once the title bar
        // can be built.
        super.setTitle(titleId);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EventMessage message) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so the shake entry follows the current debug flag and
        // shouldShowDebugEntry().
        showDebugEntry();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the detector while the page is not in front, so only the resumed page reacts to a
        // shake.
        hideDebugEntry();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventCenter.unregister(this);
    }

    private void showDebugEntry() {
        if (AppContextHolder.isDebug() == false) return;

        //部分页面不需要显示入口
        if (shouldShowDebugEntry() == false) return;

        if (debugShaker == null) {
            debugShaker = new ShakeDetector(this);
            debugShaker.setOnShakeListener(new ShakeListener() {
                @Override
                public void onShake() {
                    // A shake opens the debug/main route through Router2.
                    Router2.open("debug/main");
                }
            });
        }
        debugShaker.start();
    }

    private void hideDebugEntry() {
        if (debugShaker != null) {
            debugShaker.stop();
            debugShaker = null;
        }
    }

    @Override
    protected boolean isTitleBarHidden() {
        // Reports the toolbar as shown for every page built on this layout.
        return false;
    }

    //是否要显示Debug 入口
    protected boolean shouldShowDebugEntry() {
        // Subclasses return false to keep the shake entry off for their page. This is checked only
        // after the debug flag.
        return true;
    }


}
