/*
 * Thin wrapper over RequestManager.send: each method names an endpoint and the response class, and
 * cancelRequests drops pending requests through cancelAll.
 */
package com.obrorio.yylc.activity.account;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.ProductHoldTypeInfo;
import com.obrorio.yylc.busi.jsondata.account.RYTAccountInfo;
import com.obrorio.yylc.busi.request.RequestManager;

/** Requests of the holdings screen: which asset types the user holds, and the holdings of one type. */
public class HoldTypeRequester extends RequestManager {

    public HoldTypeRequester() {
        super(null);
    }

    public void requestHoldAssetTypes(Context context, DataCallback<ProductHoldTypeInfo> callback) {
        send(context, "account/holdTypes.do", ProductHoldTypeInfo.class, callback);
    }

    /** The holdings of one type (RYT, HW, HK), or with "REPAID" the investments already paid back. */
    public void requestHoldAssets(Context context, String type, int page, DataCallback<RYTAccountInfo> callback) {
        // Parameters go as name and value pairs, and the page number is sent as a decimal string,
        // so page 1 becomes "1".
        send(context, "account/holdAssets.do", RYTAccountInfo.class, callback, "assetType", type, "pageNum", String.valueOf(page));
    }

    public void cancelRequests() {
        cancelAll();
    }
}
