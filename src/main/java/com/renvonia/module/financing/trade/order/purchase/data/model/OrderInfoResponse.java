/*
 * Response body of the order page request, where HttpResult supplies the common result fields and
 * data holds the payload. The payload is split into the amount input block, the profit block,
 * extra text lines, the agreement info and the keys passed on to the purchase flow.
 */
package com.renvonia.module.financing.trade.order.purchase.data.model;

import com.renvonia.common.model.HttpResult;
import com.renvonia.module.financing.main.common.model.ProtocolInfo;

import java.util.List;

/**
 * What the order page shows for a product: the balance, the amount rules, the profit rate and the
 * agreements, with the keys the purchase flow needs.
 */
public class OrderInfoResponse extends HttpResult {
    public Data data;

    public static class Data {
        public String rightLabel;
        public String rightValue;
        public InputInfo inputInfo;
        public ProfitInfo profitInfo;
        public List<String> extraInfos;
        public ProtocolInfo protocolInfo;
        public String proType;
        public String proChannel;
        public String orderKey;
    }

    public static class InputInfo {
        public String leftLabel;
        public String leftValue;
        public String subtitle;
        public String hint;
        public String tip;
        /**
         * Both amounts are strings, so a caller must parse them before comparing an entered amount
         * against them.
         */
        public String minAmount;
        public String remainAmount;
    }

    public static class ProfitInfo {
        public String label;
        /** Yearly rate in percent. */
        public String rate;
        public int days;
        /** Extra yearly rate in percent, 0 for none. */
        public String extraRate;
    }
}
