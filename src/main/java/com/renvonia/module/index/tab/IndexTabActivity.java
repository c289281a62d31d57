/*
 * Hosts the app's bottom tab pages. It creates an IndexTabManager over the tab layout, picks the
 * starting tab from the launching intent, and picks it again on each new intent or
 * INDEX_TAB_CHANGE event, which other code posts through setCurrentTab. On resume it shows any
 * deferred marketing dialog, marks the current tab fragment visible and asks DepositoryService for
 * a picture dialog, which it queues in DialogQueue. The static isShowing flag is true from
 * onResume until onStop and gates both dialogs, so neither appears while the screen is hidden. The
 * back key goes first to the current fragment, then returns to the default tab, and then needs a
 * second press within two seconds to leave.
 */
package com.renvonia.module.index.tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.renvonia.common.base.page.DialogPage;
import com.renvonia.common.base.page.StatusBar;
import com.renvonia.common.base.page.impl.TempDialogFragment;
import com.renvonia.common.mis.ServiceLocator;
import com.renvonia.common.router.Router;
import com.renvonia.module.base.dialog.DialogItem;
import com.renvonia.module.base.dialog.DialogQueue;
import com.renvonia.module.base.dialog.Priority;
import com.renvonia.module.base.page.BizActivity;
import com.renvonia.module.base.page.toast.ToastUtils;
import com.renvonia.module.base.update.UpdateService;
import com.renvonia.module.home.R;
import com.renvonia.module.index.tab.common.IndexTabLayout;
import com.renvonia.module.index.tab.reddot.RedDotManager;
import com.renvonia.module.marketing.dialog.MarketingDialogManager;
import com.renvonia.module.marketing.dialog.PictureDialog;
import com.renvonia.module.mine.depository.DepositoryDialogInfo;
import com.renvonia.module.mine.depository.DepositoryService;
import com.renvonia.module.push.PushManager;
import com.syvilor.common.event.EventCenter;
import com.syvilor.common.event.message.EventMessage;
import com.syvilor.common.ui.listener.OnViewClickListener;
import com.syvilor.common.util.ActivityUtils;
import com.syvilor.common.util.StringUtils;
import com.syvilor.common.util.lifecycle.ActivityStackManager;
import com.syvilor.common.util.lifecycle.AppForegroundStateManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexTabActivity extends BizActivity<IndexTabViewModel> {

    /**
     * Static, so every instance shares it. It is set in onResume, cleared in onStop, and read by
     * dialog callbacks that may run after the screen has gone.
     */
    public  static  boolean isShowing;
    /**
     * Set when a HomeTabMarketDialog event arrives while the screen is hidden; onResume then shows
     * the marketing dialog and clears the flag.
     */
    private boolean pendingMarketDialog;

    private IndexTabLayout tabLayout;

    private IndexTabManager tabManager;

    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press on the default tab always shows the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Puts the wanted tab in the current_tab extra, which tabOf reads both in afterViewBind and in
     * onNewIntent.
     */
    public static void start(@NonNull Context context, int position) {
        Intent intent = new Intent();
        intent.setClass(context, IndexTabActivity.class);
        intent.putExtra("current_tab", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Android requires NEW_TASK when an activity is started from a non-Activity context such
        // as the application, and throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Selects a tab without needing a reference to the activity. The posted message is handled by
     * onEventMainThread, which passes the position to the tab manager.
     */
    public static void setCurrentTab(int position) {
        EventMessage message = new EventMessage("INDEX_TAB_CHANGE");
        message.data = position;
        EventCenter.post(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_index_tab;
    }

    @Override
    public void bindView(@NonNull View contentView) {
        tabLayout = findViewById(R.id.tab_layout);
    }

    @Override
    protected StatusBar initStatusBar() {
        // Uses the layout's padding view, coloured white, as the status bar area.
        return getStatusBar().setPaddingView(findViewById(R.id.status_padding_view), (int) Color.WHITE).build();
    }

    @Override
    public void onViewModelObserver() {

    }

    @Override
    public void beforeViewBind() {
        super.beforeViewBind();

        // Runs the intent's actionUrl route before the tabs are built; onNewIntent repeats this
        // for later intents.
        handleActionUrl(getIntent());
    }

    @Override
    public void afterViewBind(@NonNull View contentView, @Nullable Bundle save) {
        getTitleBar().hide();

        // The manager observes this lifecycle for its event registration and starts loading the
        // tab configuration at once.
        tabManager = new IndexTabManager(this, tabLayout, getLifecycle());

        // tabOf gives 0 when the intent has neither extra.
        int currentTab = tabOf(getIntent());
        tabManager.selectTab(currentTab);

        //检查更新提示
        RedDotManager.getInstance().checkUpdate(getApplicationContext());
        registerUpdateListener();

        // 注册推送
        PushManager.getInstance().register(getActivity());

        // Each time the app leaves the foreground, this clears the depository dialog's shown flag,
        // which createDialog in onResume sets to true.
        AppForegroundStateManager.getInstance().addListener(new AppForegroundStateManager.OnAppForegroundStateChangeListener() {
            @Override
            public void onAppForegroundStateChange(AppForegroundStateManager.AppForegroundState newState) {
                //当从压出后台的时候,将dialog展示标示静置为false
                if (newState.equals(AppForegroundStateManager.AppForegroundState.NOT_IN_FOREGROUND)){
                    DepositoryService depositoryService = ServiceLocator.get(DepositoryService.class);

                    depositoryService.setDialogShown(false);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        int currentTab = tabOf(intent);
        // A later intent is handled the same way as the launching one: first the tab is selected,
        // then the actionUrl route runs.
        tabManager.selectTab(currentTab);

        handleActionUrl(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set before the depository request, because its callback drops the result once this flag
        // is false.
        isShowing = true;
        if (pendingMarketDialog) {
            MarketingDialogManager.getInstance().showDialog(this);
            pendingMarketDialog = false;
        }

        ActivityUtils.refresh(ActivityStackManager.getInstance().getCurrentActivity());

        // Tells the visible tab fragment that it became visible; onPause sends the matching false.
        if (getIndexTabManager().getCurrentFragment() instanceof BaseIndexTabFragment) {
            ((BaseIndexTabFragment) getIndexTabManager().getCurrentFragment()).onTabVisibilityChanged(true);
        }

         DepositoryService depositoryService = ServiceLocator.get(DepositoryService.class);

        // The result can arrive after the screen is gone, so the callback checks isShowing and a
        // null result before it queues anything.
        depositoryService.requestDialogInfo(this, new DepositoryService.DialogCallback() {
            @Override
            public void onResult(final DepositoryDialogInfo data) {
                //当前View的生命周期结束的时候,不再展示
                if (!isShowing || data == null){
                    return;
                }

                // The dialog is built only when DialogQueue reaches this item. For that reason
                // createDialog checks isShowing again and returns null if the screen was left in
                // the meantime.
                DialogItem queuedDialog = DialogItem.create(Priority.DEFAULT, new DialogItem.DialogFactory() {
                    @Override
                    public DialogPage createDialog(final DialogItem dialogItem) {
                        if (!isShowing){
                            return null;
                        }

                        PictureDialog dialog = PictureDialog.with(IndexTabActivity.this)
                                .setImageUrl(data.imageUrl)
                                .setClickListener(new OnViewClickListener(){
                                    @Override
                                    public void onViewClick(View v) {
                                        Router.execute(data.linkUrl);
                                        dialogItem.getDialog().dismiss();
                                    }
                                }).build();

                        dialog.setOnDismissListener(new TempDialogFragment.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Each enqueued item is released when its dialog is dismissed.
                                DialogQueue.getInstance().release(dialogItem);
                            }
                        });

                        // Recorded only once a dialog is actually built; the foreground listener
                        // in afterViewBind clears it.
                        depositoryService.setDialogShown(true);
                        return dialog;
                    }
                });
                DialogQueue.getInstance().enqueue(queuedDialog);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (getIndexTabManager().getCurrentFragment() instanceof BaseIndexTabFragment) {
            ((BaseIndexTabFragment) getIndexTabManager().getCurrentFragment()).onTabVisibilityChanged(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // From here on, pending depository callbacks and dialog factories do nothing, and
        // marketing events are deferred to the next onResume.
        isShowing = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event == null) {
            return;
        }

        if ("INDEX_TAB_CHANGE".equals(event.name)) {
            // event.data holds the boxed position set by setCurrentTab; the cast unboxes it.
            tabManager.selectTab((int) event.data);
        } else if (StringUtils.equals(event.name,
                "event_dialog_time_out")) {
            // A dialog time-out switches to tab 4, the last of the built-in tabs.
            tabManager.selectTab(4);
        } else if (StringUtils.equals(event.name,
                "HomeTabMarketDialog")) {
            // While the screen is hidden the dialog is deferred; onResume shows it and clears the
            // flag.
            if (isShowing) {
                MarketingDialogManager.getInstance().showDialog(this);
                pendingMarketDialog = false;
            } else {
                pendingMarketDialog = true;
            }
        }
    }

    public IndexTabManager getIndexTabManager() {
        return tabManager;
    }

    /**
     * 注册app更新
     */
    private void registerUpdateListener() {
        UpdateService updateService = ServiceLocator.get(UpdateService.class);

        updateService.register(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tabManager != null) {
                Fragment fragment = tabManager.getCurrentFragment();
                // A tab fragment can consume the key by returning true from onBackPressed.
                if(fragment != null && fragment instanceof OnBackPressedListener){
                    OnBackPressedListener homeInterface = (OnBackPressedListener) fragment;
                    if(homeInterface.onBackPressed()){
                        return true;
                    }
                }
                // On any other tab, back first returns to the default tab instead of leaving.
                if (!tabManager.isDefaultTabSelected()) {
                    tabManager.selectDefaultTab();
                    return true;
                } else {
                    // On the default tab, the first press only shows the toast, and a second press
                    // within 2000 ms falls through to super. For example, with presses at 10000
                    // and 11500 ms, the first records its time and is consumed. The second finds
                    // 1500 is not more than 2000 and falls through.
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                        lastBackPressTime = System.currentTimeMillis();
                        ToastUtils.show("再按一次退出程序");
                        return true;
                    }
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        AppForegroundStateManager.getInstance().release();
        super.onDestroy();
    }

    /** The tab an intent asks for: "current_tab", or the page a tab.ly route names ("mainmine": the user centre, tab 4). */
    private static int tabOf(Intent intent) {
        // An intent with page "mainmine" gives 4 even when current_tab is also set; an intent with
        // neither extra gives 0.
        return "mainmine".equals(intent.getStringExtra("page")) ? 4 : intent.getIntExtra("current_tab", 0);
    }

    private void handleActionUrl(Intent intent) {
        if (intent == null) {
            return;
        }

        String url = intent.getStringExtra("actionUrl");
        // A missing or empty actionUrl is ignored.
        if (StringUtils.isNotEmpty(url)) {
            Router.execute(this, url);
        }
    }
}
