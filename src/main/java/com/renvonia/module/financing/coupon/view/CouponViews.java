/*
 * Fills one coupon row from a CouponItem and decides whether the row looks usable.
 */
package com.renvonia.module.financing.coupon.view;

import android.content.Context;

import com.renvonia.common.adapter.RecyclerAdapterHelper;
import com.renvonia.module.financing.R;
import com.renvonia.module.financing.main.common.model.CouponListResult.CouponItem;

/**
 * The coupon row (view_user_coupon_item): amount, name, limit, expiry, and the mark on the coupon
 * already chosen; a disabled coupon is greyed.
 */
public class CouponViews {

    public static void bind(Context context, RecyclerAdapterHelper holder, CouponItem item, String selectedCouponNo) {
        holder.setText(R.id.tv_coupon_amount, item.couponAmount);
        holder.setText(R.id.tv_coupon_name, item.couponName);
        holder.setText(R.id.tv_coupon_desc, item.message);
        holder.setText(R.id.tv_coupon_expire, item.expireDate);
        // The mark shows only for an item whose coupon number equals selectedCouponNo; a null
        // selectedCouponNo hides it on every row.
        holder.setVisible(R.id.iv_coupon_selected, item.couponNo != null && item.couponNo.equals(selectedCouponNo));
        // Rows that are not usable are drawn at half opacity.
        holder.getItemView().setAlpha(isUsable(item) ? 1f : 0.5f);
    }

    public static boolean isUsable(CouponItem item) {
        // Only itemType 0 can be usable; a null status counts as usable, and only "disabled" does
        // not.
        return item.itemType == 0 && !"disabled".equals(item.status);
    }
}
