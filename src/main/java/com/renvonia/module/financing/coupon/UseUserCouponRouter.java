/*
 * Opens the coupon selection page for a product and amount, and reports the chosen coupon through
 * CouponResultCallback.
 */
package com.renvonia.module.financing.coupon;

import android.app.Activity;

public interface UseUserCouponRouter {

    void openUseCoupon(Activity activity, String proCode, String amount, String couponCode, CouponResultCallback callback);

    void openUseCoupon(Activity activity, String proCode, String amount, String couponCode, String payToolAmount, String payTool, CouponResultCallback callback);

}
