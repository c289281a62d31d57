/*
 * Shows the recharge result page in a web view by POSTing the common request parameters plus the
 * order number to verifyDeposit.do. The order number travels in an ExtraParamsInfo that
 * createIntent builds and that is read back after parseExtraParams succeeds. Pressing close, or
 * the page navigating to a URL that contains "yylc&goapp&businessEnd", returns to the main screen
 * through BuyNavigator and finishes this activity.
 */
package com.obrorio.yylc.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.obrorio.yylc.base.WebBaseActivity;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.utility.HttpRequestTask;

import org.apache.http.util.EncodingUtils;

public class BalanceRechargeResultActivity extends WebBaseActivity {

    public static Intent createIntent(Context context, String orderNo) {
        ExtraParamsInfo paramsInfo = new ExtraParamsInfo();
        paramsInfo.addParam("extra_info1", orderNo);
        return buildIntent(context, BalanceRechargeResultActivity.class, paramsInfo);
    }

    private String getOrderNo() {
        return extraParams.getParam("extra_info1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!parseExtraParams()) {
            AccountSecurity.handleInvalidParams(this);
            return;
        }
    }

    @Override
    protected void loadPage(WebView webView) {
        String url = ApiUrls.BASE_URL + "verifyDeposit.do";
        // The body is the common parameters followed by the order number as one more form field.
        String content = HttpRequestTask.buildCommonParams(getApplicationContext()) + "&orderNo=" + getOrderNo();
        webView.postUrl(
                url,
                EncodingUtils.getBytes(content, "BASE64"));
    }

    @Override
    protected void onCloseClicked() {
        BuyNavigator.backToMain(this);
        finish();
    }

    @Override
    protected boolean interceptUrl(WebView view, String url) {
        // StringUtils.contains returns false for a null url, so a null URL is never treated as the
        // end marker. Returns true only when the URL was handled here.
        if (org.apache.commons.lang3.StringUtils.contains(url, "yylc&goapp&businessEnd")) {
            BuyNavigator.backToMain(this);
            finish();
            return true;
        }
        return false;
    }
}
