/*
 * Starts UseUserCouponActivity for a result and turns the returned intent into a CouponResult for
 * the caller's callback. Both overloads build their intent through the matching getIntent factory
 * and handle the result the same way. The longer one also forwards payToolAmount and payTool.
 */
package com.renvonia.module.financing.coupon;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.renvonia.module.base.router.Router2;
import com.renvonia.module.base.router.RouterResultListener;

public class UseUserCouponRouterImpl implements UseUserCouponRouter {

    @Override
    public void openUseCoupon(Activity activity, String proCode, String amount, String couponCode, final CouponResultCallback callback) {
        // The cast means the caller must pass a FragmentActivity; any other Activity throws
        // ClassCastException here.
        Router2.startForResult((FragmentActivity) activity, UseUserCouponActivity.getIntent(activity, proCode, amount, couponCode), new RouterResultListener() {
            @Override
            public void onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
                // A cancelled result, a null callback or a missing data intent is dropped without
                // notice, so the callback fires only for a coupon the user picked.
                if (resultCode == Activity.RESULT_OK && callback != null && data != null) {
                    CouponResult couponResult = new CouponResult();
                    // The extra keys match those UseUserCouponActivity writes; getStringExtra
                    // returns null for any key that is absent.
                    couponResult.couponNo = data.getStringExtra("couponNo");
                    couponResult.couponAmount = data.getStringExtra("couponAmount");
                    couponResult.toolType = data.getStringExtra("toolType");

                    callback.onCouponSelected(activity, couponResult);
                }
            }
        });
    }

    @Override
    public void openUseCoupon(Activity activity, String proCode, String amount, String couponCode, String payToolAmount, String payTool, final CouponResultCallback callback) {
        Router2.startForResult((FragmentActivity) activity, UseUserCouponActivity.getIntent(activity, proCode, amount, couponCode, payToolAmount, payTool), new RouterResultListener() {
            @Override
            public void onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
                // Same filter as the shorter overload: a coupon is delivered only with RESULT_OK,
                // a callback and a data intent.
                if (resultCode == Activity.RESULT_OK && callback != null && data != null) {
                    CouponResult couponResult = new CouponResult();
                    couponResult.couponNo = data.getStringExtra("couponNo");
                    couponResult.couponAmount = data.getStringExtra("couponAmount");
                    couponResult.toolType = data.getStringExtra("toolType");

                    callback.onCouponSelected(activity, couponResult);
                }
            }
        });
    }

}
