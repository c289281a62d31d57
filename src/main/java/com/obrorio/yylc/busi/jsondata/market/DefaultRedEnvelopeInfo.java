/*
 * Carries one default voucher item, created up front so data starts non-null, and a boolean
 * availability flag.
 */
package com.obrorio.yylc.busi.jsondata.market;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class DefaultRedEnvelopeInfo extends YYLCBaseResult {

    /**
     * 礼券无选择标志
     */
    public boolean hasAvailGift;
    /**
     * 默认礼券数据
     */
    public RedEnvelopeInfo.RedEnvelopeItemInfo data = new RedEnvelopeInfo.RedEnvelopeItemInfo();
}
