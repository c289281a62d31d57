/*
 * The request state view is hidden in both outcomes; on success the asset types are cached under a
 * fixed key, then loadHoldTypes and showTabs run in that order, so the tabs are rebuilt only after
 * the cache holds the new types.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.helper.DataCache;
import com.obrorio.yylc.busi.jsondata.account.ProductHoldTypeInfo;

/** The held asset types came: they are cached and the tabs rebuilt. */
public class HoldTypeCallback implements DataCallback<ProductHoldTypeInfo> {
    private final TotalAmountV2Activity activity;

    public HoldTypeCallback(TotalAmountV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(ProductHoldTypeInfo data, String errorDesc) {
        activity.showRequestState(View.GONE);
        if (data == null) {
            activity.showToast(errorDesc, true);
            return;
        }
        DataCache.put(activity.getApplicationContext(), "data_key_account_hold_asset_type", data);
        activity.loadHoldTypes();
        activity.showTabs();
    }
}
