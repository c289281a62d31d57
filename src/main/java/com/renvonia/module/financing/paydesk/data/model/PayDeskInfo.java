/*
 * Parsed answer of paydesk/init.do. SinglePayDeskViewModel keeps it whole and hands its parts to
 * separate LiveData fields.
 */
package com.renvonia.module.financing.paydesk.data.model;

import com.renvonia.common.model.HttpResult;
import com.renvonia.module.financing.main.common.model.OrderDetail;
import com.renvonia.module.financing.main.common.model.ProtocolInfo;
import com.renvonia.module.financing.paydesk.data.model.tool.PayToolItem;

import java.util.List;

/** The pay desk of one order: the order, its pay tools, agreements and where red packets may be used. */
public class PayDeskInfo extends HttpResult {
    /**
     * May be null; orderKey() and getRealPayAmount() both check it and fall back.
     */
    public OrderInfo orderInfo;
    public OrderDetail orderDetail;
    public List<PayToolItem> payTools;
    public ProtocolInfo protocolInfo;
    public String htmlProtocol;
    /** A page that picks the red packet instead of the coupon picker, when given. */
    public String couponUrl;
    /**
     * Returned unchanged by getCouponUseScope().
     */
    public String couponUseScope;
    /** The tool types a red packet may be used with. */
    public List<String> couponTools;

    public static class OrderInfo {
        public String orderKey;
        /**
         * Kept as text and parsed with StringUtils.parseDouble when the amount to pay is worked
         * out.
         */
        public String amount;
    }
}
