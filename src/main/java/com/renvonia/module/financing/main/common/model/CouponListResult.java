/*
 * Carries one page of coupons from the server, with the page number, a next flag and the header
 * link. The page mixes its own header, separator and load-next rows into the same item type,
 * building them with the type-only constructor.
 */
package com.renvonia.module.financing.main.common.model;

import com.renvonia.common.model.HttpResult;

import java.util.List;

/**
 * One page of a user's coupons (red packets).
 */
public class CouponListResult extends HttpResult {
    public List<CouponItem> items;
    public boolean next;
    public int pageNum;
    /** Where the header's guide link leads. */
    public String redirectUrl;

    public static class CouponItem {
        /** 0 a coupon, 1 the header, 2 the "load next" entry, 3 the separator; rows built by the page. */
        public int itemType;
        public String couponNo;
        public String couponName;
        public String couponAmount;
        public String toolType;
        public String typeCode;
        /** "usable" or "disabled". */
        public String status;
        public String message;
        /** The product code, ';', then its name. */
        public String productInfo;
        public String expireDate;

        public CouponItem() {
        }

        /**
         * Rows other than coupons set only their type; every text field stays null.
         */
        public CouponItem(int itemType) {
            this.itemType = itemType;
        }
    }
}
