/*
 * Runs the "More" tab: a list of menu items, a logout button, and short info texts on some items.
 * onCreate builds the views, shows any cached MoreInfo, registers a broadcast receiver for sync
 * notifications and calls AppStartupHelper. Every resume sets the logout button's visibility from
 * the login state and posts a request whose MoreInfoCallback receives the result; showInfo is the
 * method that applies a MoreInfo to the views. One MoreClickListener handles every item, and
 * logout is confirmed through one of two dialog forms, chosen by whether the gesture setting is
 * enabled.
 */
package com.obrorio.yylc.activity.home;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.helper.DataCache;
import com.obrorio.yylc.busi.helper.DataCacheUtil;
import com.obrorio.yylc.busi.jsondata.MoreInfo;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.busi.startup.AppStartupHelper;
import com.obrorio.yylc.common.BaseTitleActivity;
import com.obrorio.yylc.common.MoreCommonView;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.zennevo.appkit.dialog.ConfirmDialog;

import java.util.ArrayList;

public class MoreActivity extends BaseTitleActivity {

    MoreCommonView activeView;
    private MoreCommonView helpView;
    MoreCommonView aboutView;
    private MoreCommonView feedbackView;
    private MoreCommonView appsView;
    private MoreCommonView shareView;
    private MoreCommonView settingView;
    private MoreCommonView updateView;
    private MoreCommonView serviceView;
    MoreCommonView messageView;

    private BroadcastReceiver syncReceiver;

    Button logoutButton;
    
    /**
     * Both helper objects receive this activity, so they can call back into package-visible
     * members such as showInfo, confirmLogout and loadRecommend.
     */
    private DataCallback<MoreInfo> infoCallback = new MoreInfoCallback(this);
    private ClickListener clickListener = new MoreClickListener(this);

    /**
     * info must not be null. The apps item is visible only when hasApps is exactly "1", so null or
     * any other value hides it. Each info text falls back to "", which clears text left over from
     * an earlier call.
     */
    void showInfo(MoreInfo info) {
        if("1".equals(info.hasApps)) {
            appsView.setVisibility(View.VISIBLE);
        } else {
            appsView.setVisibility(View.GONE);
        }
        if(!AppUtils.isEmpty(info.activeInfo)) {
            activeView.setInfoText(info.activeInfo);
        } else {
            activeView.setInfoText("");
        }
        if(!AppUtils.isEmpty(info.messageInfo)) {
            messageView.setInfoText(info.messageInfo);
        } else {
            messageView.setInfoText("");
        }
        if(!AppUtils.isEmpty(info.helpInfo)) {
        	helpView.setInfoText(info.helpInfo);
        } else {
        	helpView.setInfoText("");
        }
    }

    /**
     * All eleven views, the logout button among them, share the same click listener.
     */
    private void initViews() {
        helpView = (MoreCommonView) findViewById(R.id.item_help);
        activeView = (MoreCommonView) findViewById(R.id.item_active);
        aboutView = (MoreCommonView) findViewById(R.id.item_about);
        feedbackView = (MoreCommonView) findViewById(R.id.item_feedback);
        appsView = (MoreCommonView) findViewById(R.id.item_app);
        messageView = (MoreCommonView) findViewById(R.id.item_message);
        shareView = (MoreCommonView) findViewById(R.id.item_share);
        settingView = (MoreCommonView) findViewById(R.id.item_setting);
        updateView = (MoreCommonView) findViewById(R.id.item_update);
        serviceView = (MoreCommonView) findViewById(R.id.item_service);
        logoutButton = (Button) findViewById(R.id.button_logout);

        helpView.setOnClickListener(clickListener);
        activeView.setOnClickListener(clickListener);
        aboutView.setOnClickListener(clickListener);
        feedbackView.setOnClickListener(clickListener);
        appsView.setOnClickListener(clickListener);
        shareView.setOnClickListener(clickListener);
        settingView.setOnClickListener(clickListener);
        updateView.setOnClickListener(clickListener);
        serviceView.setOnClickListener(clickListener);
        logoutButton.setOnClickListener(clickListener);
        messageView.setOnClickListener(clickListener);
    }

    /**
     * Reads the MoreInfo cached under a fixed key; when nothing is cached, the items keep their
     * layout defaults until a network result arrives.
     */
    private void loadCachedInfo() {
        MoreInfo info =
                (MoreInfo) DataCache.get(
                        getApplicationContext(),
                        "data_key_more_activity_info",
                        MoreInfo.class);
        if(info != null) {
            showInfo(info);
        }
    }

    /**
     * Posts the user id and channel to BASE_URL plus "hasRecommend.do"; the response is parsed as
     * MoreInfo and passed to infoCallback. onResume calls this on every resume.
     */
    void loadRecommend() {
        String url = ApiUrls.BASE_URL + "hasRecommend.do";
        ArrayList<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("userId", AppUtils.getUserId(getApplicationContext())));
        params.add(new RequestParam("channel", AppUtils.getChannel(getApplicationContext())));
        (new InfoRequest<MoreInfo>(this))
            .post(url, params, MoreInfo.class, infoCallback);
    }

    final void confirmLogout() {
        // With the gesture setting enabled, a confirm-style dialog with LogoutConfirmListener is
        // used. Otherwise a two-button dialog is shown, with separate listeners for OK and cancel.
        if(DataCacheUtil.isGestureEnabled(getApplicationContext())) {
            new ConfirmDialog(this)
                .showConfirm("确定退出登录吗?",
                           2131165225,
                           R.string.confirm_logout_cancel_desc,
                           new LogoutConfirmListener(this));
        } else {
            String msg = getString(R.string.dialog_logout_content);
            new ConfirmDialog(this)
                .showDialog(
                       "确定退出登录吗?",
                       msg,
                       R.string.dialog_ok,
                       new LogoutOkListener(this),
                       R.string.dialog_cancel,
                       new LogoutCancelListener(this));
        }
    }
    
    private void registerSyncReceiver() {
        // The receiver is kept in a field so that onDestroy unregisters the same instance it
        // registered.
        syncReceiver = new SyncReceiver(this);
        // Only broadcasts with exactly this action string reach SyncReceiver.
        IntentFilter filter = new IntentFilter("action_sysn_notification_message");
        registerReceiver(syncReceiver, filter);
    }
    
    private void unregisterSyncReceiver() {
        unregisterReceiver(syncReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_more);
        setTitleText("更多");
        setBackVisibility(View.GONE);
        initViews();
        loadCachedInfo();
        registerSyncReceiver();
        // Called after the views, cached info and receiver are set up.
        AppStartupHelper.onMoreCreate(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
        // Uses the receiver stored by registerSyncReceiver, so onCreate must have reached that
        // call.
        unregisterSyncReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always asks the parent HomeTabActivity to switch to the home tab and consumes the
        // event, so this activity is not finished by Back.
        boolean result = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            HomeTabActivity parent = (HomeTabActivity) getParent();
            parent.selectHomeTab();
            result = true;
            break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The logout button's visibility is recomputed on every resume, so it follows logins and
        // logouts made on other screens.
        if(!AppUtils.isLoggedIn(getApplicationContext())) {
            logoutButton.setVisibility(View.GONE);
        } else {
            logoutButton.setVisibility(View.VISIBLE);
        }
        loadRecommend();
        AppStartupHelper.onMoreResume(getApplicationContext());
    }
}
