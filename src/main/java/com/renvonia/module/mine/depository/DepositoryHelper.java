/*
 * Builds the depository card-change page URL and opens it in the app's business web view, with
 * Router2 delivering the page's result to the caller's listener.
 */
package com.renvonia.module.mine.depository;

import android.support.v4.app.FragmentActivity;

import com.renvonia.common.base.web.biz.activity.BizWebViewActivity;
import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.base.router.Router2;
import com.renvonia.module.base.router.RouterResultListener;

/**
 * Steps done on the depository bank's own pages.
 */
public class DepositoryHelper {

    /** Opens the bank's page that confirms the card change applied for; the listener gets its result. */
    public void startChangeCard(FragmentActivity activity, String applyNo, String bankCode, String bankAccount,
                                boolean faceVerify, RouterResultListener listener) {
        // The query carries applyNo, bankCode and faceVerify (as true or false), appended as they
        // are to BASE_URL.
        String url = HttpConfig.BASE_URL + "depository/changeCard.htm?applyNo=" + applyNo + "&bankCode=" + bankCode
                + "&faceVerify=" + faceVerify;
        // The page opens in BizWebViewActivity with the depository-bank title, and Router2 passes
        // its activity result to the listener.
        Router2.startForResult(activity, BizWebViewActivity.getIntent(activity, url, "存管银行"), listener);
    }
}
