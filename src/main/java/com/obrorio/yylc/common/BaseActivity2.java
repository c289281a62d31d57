/*
 * onCreate runs in a fixed order: BaseActivity's setup and login gate, a stop if that finished the
 * screen, the parameter check, initContent, then the request. The request comes after initContent
 * so that the loading layer it shows already exists. Each hook is a chain of methods forwarding to
 * the next and ending in a default, so a subclass may override any link, and overriding an earlier
 * link bypasses the rest. onAnswer and onRequestFailed close whichever loading indicator
 * requestData opened.
 */
package com.obrorio.yylc.common;

import android.os.Bundle;
import android.view.View;

import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.NetworkTask;

import java.util.ArrayList;

/**
 * A screen that loads its data when it opens: it checks its parameters, builds its content,
 * posts getRequestUrl() with getRequestParams() and hands the answer's JSON to onRequestSuccess.
 * Subclasses override the hooks under whichever of the names below they use.
 */
public class BaseActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity.onCreate may have finished the screen for the login gate; in that case
        // nothing else runs.
        if (isFinishing()) {
            return;
        }
        // Invalid parameters skip both initContent and the request; handleInvalidParams decides
        // what happens next.
        if (!isParamsValid()) {
            AccountSecurity.handleInvalidParams(this);
            return;
        }
        initContent();
        // A null url (the default) loads nothing, so the screen stays as initContent built it.
        if (isRequestOnCreate() && getRequestUrl() != null) {
            requestData(false);
        }
    }

    /** Posts the request: with showDialog under the progress dialog, otherwise under the loading layer. */
    public void requestData(boolean showDialog) {
        // The dialog blocks the whole screen and Back does not close it; the layer covers only the
        // content.
        if (showDialog) {
            showLoading(false);
        } else {
            showLoading(View.VISIBLE);
        }
        // names and values are parallel lists in the order getRequestParams returns them, so the
        // i-th name goes with the i-th value. A null list sends no parameters.
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        ArrayList<RequestParam> params = getRequestParams();
        if (params != null) {
            for (RequestParam param : params) {
                names.add(param.name);
                values.add(param.value);
            }
        }
        // The request runs on a new thread, so the UI thread is not blocked.
        new Thread(new NetworkTask(this, new RequestAnswer(this), getRequestUrl(), names, values)).start();
    }

    /** The answer came: the layers go and the JSON goes to the subclass. */
    final void onAnswer(String json) {
        // Both indicators are closed because requestData may have opened either one.
        hideLoading();
        showLoading(View.GONE);
        onRequestSuccess(json);
    }

    /** The request failed: the reason is shown, and a click on the failed page asks again. */
    final void onRequestFailed(String reason) {
        hideLoading();
        showToast(reason, true);
        showReload(true, new RetryClickListener(this));
    }

    // ---- hooks, each under the names the screens use ----

    @Override
    protected boolean requiresLogin() {
        return needLogin();
    }

    protected boolean needLogin() {
        return isLoginRequired();
    }

    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    protected boolean isParamsValid() {
        return isInitParamsValid();
    }

    protected boolean isInitParamsValid() {
        return true;
    }

    @Override
    protected boolean hasTitleBar() {
        return usesDefaultTitleBar();
    }

    protected boolean usesDefaultTitleBar() {
        return true;
    }

    protected boolean isRequestOnCreate() {
        return true;
    }

    /** Builds the content before the request goes out. */
    protected void initContent() {
        initLayout();
    }

    protected void initLayout() {
        setupLayout();
    }

    protected void setupLayout() {
    }

    /** The url to load; null loads nothing. */
    protected String getRequestUrl() {
        return getInitUrl();
    }

    protected String getInitUrl() {
        return null;
    }

    protected ArrayList<RequestParam> getRequestParams() {
        return buildRequestParams();
    }

    protected ArrayList<RequestParam> buildRequestParams() {
        return getInitParams();
    }

    protected ArrayList<RequestParam> getInitParams() {
        return new ArrayList<RequestParam>();
    }

    /** The answer's JSON. */
    protected void onRequestSuccess(String json) {
        onDataLoaded(json);
    }

    protected void onDataLoaded(String json) {
        handleResponse(json);
    }

    protected void handleResponse(String json) {
        onInitDataLoaded(json);
    }

    protected void onInitDataLoaded(String json) {
    }
}
