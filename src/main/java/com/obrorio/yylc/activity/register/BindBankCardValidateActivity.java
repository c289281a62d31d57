/*
 * Shows a WebView page for the bank card verification step and sends a verification request as
 * soon as the screen opens. onCreate registers a broadcast receiver for two actions, loads a pause
 * counter from the "user_operation_info" preferences and both user ids from "user_info", then
 * configures the WebView. If both ids are non-empty, submitValidation runs a NetworkTask on a new
 * thread with ValidateCallback as handler; otherwise an error message is shown and the screen
 * closes. onPause increments the counter and onDestroy writes it back and unregisters the
 * receiver.
 */
package com.obrorio.yylc.activity.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.DefaultWebViewClient;
import com.obrorio.yylc.utility.NetworkTask;
import com.obrorio.yylc.utility.WebChromeHandler;

import java.util.ArrayList;

/**
 * 银行卡绑定验证界面
 */
@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class BindBankCardValidateActivity extends Activity {
    // Set in onCreate and cleared in onDestroy.
    public static BindBankCardValidateActivity instance = null;//当前activity单例

    ImageView backButton;
    ImageView rightButton;

    WebView webView;
    // Handed to DefaultWebViewClient when initWebView runs; assigning the field afterwards does
    // not change the reference the client already holds.
    String url = null;
    View progressBar;
    View networkErrorView;
    private DefaultWebViewClient webClient;
    private WebChromeHandler chromeClient;
    
    ResultHandler resultHandler = new ResultHandler(this);
    private BroadcastReceiver resultReceiver = new ResultReceiver(this);
    private ActionListener clickListener = new ValidateClickListener(this);

    // Static, so each new instance's onCreate replaces them and onDestroy writes through whichever
    // editor was set last.
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;
    // Number of onPause calls, starting from the stored "verify_time" value (0 if absent) and
    // saved back in onDestroy.
    private int exitTime;

    String tUserId;
    String userId;

    /**
     * 提交银行卡验证请求
     */
    final void submitValidation() {
        // names and values are parallel lists, so each name must be added together with its value
        // in the same order.
        ValidateCallback handler = new ValidateCallback(this);
        ArrayList names = new ArrayList();
        ArrayList values = new ArrayList();

        AppUtils.log("d","BindBankCardValidateActivity->BankValidateOperation,tUserId"+tUserId);
        names.add("token");
        values.add(AppUtils.getToken(this));
        names.add("tUserId");
        values.add(tUserId);
        names.add("userId");
        values.add(userId);
        NetworkTask task = new NetworkTask(this, handler, names, values,
                NetworkTask.BANK_VALIDATE);
        // A new thread per request keeps the network call off the UI thread; the response reaches
        // the app through the callback object.
        new Thread(task).start();
    }
    
    final void onToolbarClick(View view) {
        switch (view.getId()) {
        // Finishing without setResult leaves the Activity default result, RESULT_CANCELED.
        case R.id.toolbar_left_bt:
            finish();
            break;
        default:
            break;
        }
    }

    private void initWebView() {
        this.backButton = (ImageView) findViewById(R.id.toolbar_left_bt);
        this.rightButton = (ImageView) findViewById(R.id.toolbar_right_bt);
        this.webView = (WebView) findViewById(R.id.webview);
        this.progressBar = findViewById(R.id.progress_bar);
        this.networkErrorView = findViewById(R.id.network_error_layout);

        // Enable DOM storage
        this.webView.getSettings().setDomStorageEnabled(true);

        // Enable Javascript
        this.webView.getSettings().setJavaScriptEnabled(true);

        // Stops the WebView from storing passwords and form entries typed into the page.
        this.webView.getSettings().setSavePassword(false);
        this.webView.getSettings().setSaveFormData(false);

        // Gives the WebView focus so page inputs can receive key events.
        this.webView.requestFocusFromTouch();
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
                true);
        this.webClient = new DefaultWebViewClient(this, webView, url,
                progressBar, networkErrorView);
        this.webView.setWebViewClient(webClient);

        this.chromeClient = new WebChromeHandler();
        this.webView.setWebChromeClient(chromeClient);

        // Both toolbar buttons share one listener object; only the left one gets an image here.
        this.backButton.setImageResource(R.drawable.toolbar_back_bt_selector);

        this.backButton.setOnClickListener(clickListener);
        this.rightButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.log("d", "BindBankCardValidateActivity->onCreate");

        // set content layout, toolbar title and back bt
        AppUtils.applyContentView(this, R.layout.my_webview);
        AppUtils.setupToolbar(this, R.drawable.toolbar_back_bt_selector,
                R.string.title_bind_bank_validate, -1);

        instance = this;

        // Registered before the request is sent and released in onDestroy; the pair must stay
        // matched, because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obrorio.yylc.validate.result");
        filter.addAction("com.obrorio.yylc.wv.refresh");
        registerReceiver(resultReceiver, filter);

        prefs = getSharedPreferences("user_operation_info", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        exitTime = prefs.getInt("verify_time", 0);
        SharedPreferences userPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Missing keys read as empty strings, which the check below treats as absent.
        tUserId = userPrefs.getString("tUserId", "");
        userId = userPrefs.getString("userId", "");

        AppUtils.log("d",
                "BindBankCardValidateActivity->onCreate,tUserId=" + tUserId);
        initWebView();

        // Both ids are required; if either is empty no request is made.
        if (!TextUtils.isEmpty(tUserId) && !TextUtils.isEmpty(userId)) {
            submitValidation();
        } else {
            AppUtils.showMessage(this, 1,
                    getString(R.string.msg_system_error));
            // Finishing from onCreate still runs onDestroy, so the counter is saved and the
            // receiver is unregistered on this path too.
            finish();
        }

    }

    protected void onDestroy() {
        super.onDestroy();

        AppUtils.log("d", "BindBankCardValidateActivity->onDestroy,exit_time="
                + exitTime);
        // commit writes synchronously, so the count is stored before the activity goes away.
        prefsEditor.putInt("verify_time", exitTime);
        prefsEditor.commit();

        unregisterReceiver(resultReceiver);

        instance = null;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the superclass never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();

        // Finishing always pauses before destroying, so a normal exit is counted. Example: stored
        // 2, one trip to the background, then close: two pauses, so 4 is saved.
        exitTime += 1;
        AppUtils.log("d", "BindBankCardValidateActivity->onPause,exit_time="
                + exitTime);
    }

    protected void onResume() {
        super.onResume();
        AppUtils.log("d", "BindBankCardValidateActivity->onResume");
    }

}
