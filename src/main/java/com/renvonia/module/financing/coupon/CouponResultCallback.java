/*
 * Hands the chosen coupon, with the activity that receives it, back to the caller.
 */
package com.renvonia.module.financing.coupon;

import android.app.Activity;

public interface CouponResultCallback {
    void onCouponSelected(Activity activity, CouponResult couponResult);
}
