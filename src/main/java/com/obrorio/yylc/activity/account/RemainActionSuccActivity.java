/*
 * Shows the withdrawal confirmation page by POSTing the common request parameters plus the order
 * number to withdrawConfirm.do in a web view. The order number travels in an ExtraParamsInfo from
 * createIntent. Every navigation is intercepted: a URL containing "yylc&withdrawSucc" closes the
 * screen, and any other URL opens in a separate BaseWebViewActivity.
 */
package com.obrorio.yylc.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.obrorio.yylc.base.BaseWebViewActivity;
import com.obrorio.yylc.base.WebBaseActivity;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.utility.HttpRequestTask;

import org.apache.http.util.EncodingUtils;

public class RemainActionSuccActivity extends WebBaseActivity {

    public static Intent createIntent(Context context, String orderNo) {
        ExtraParamsInfo paramsInfo = new ExtraParamsInfo();
        paramsInfo.addParam("extra_info1", orderNo);
        return buildIntent(context, RemainActionSuccActivity.class, paramsInfo);
    }

    private String getOrderNo() {
        return extraParams.getParam("extra_info1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Invalid or missing params hand off to AccountSecurity.handleInvalidParams, and setup
        // stops there.
        if (!parseExtraParams()) {
            AccountSecurity.handleInvalidParams(this);
            return;
        }
    }

    @Override
    protected void loadPage(WebView webView) {
        String actionUrl = ApiUrls.BASE_URL + "withdrawConfirm.do";
        // The body is the common parameters followed by the order number as one more form field.
        String postData = HttpRequestTask.buildCommonParams(getApplicationContext()) + "&orderNo=" + getOrderNo();
        contentWebView.postUrl(actionUrl, EncodingUtils.getBytes(postData, "BASE64"));
    }

    @Override
    protected void onCloseClicked() {
        finish();
    }

    @Override
    protected boolean interceptUrl(WebView webView, String url) {
        // Returns true for every URL unless something inside throws. A null url, for example,
        // fails at contains, and that case returns false.
        try {
            if (url.contains("yylc&withdrawSucc")) {
                finish();
            } else {
                startActivity(BaseWebViewActivity.createIntent(getApplicationContext(), url, ""));
            }
        } catch (Throwable e) {
            return false;
        }
        return true;
    }
}
