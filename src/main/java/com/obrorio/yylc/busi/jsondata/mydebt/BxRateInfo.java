/*
 * Reply carrying a single interest rate, held as a string.
 */
package com.obrorio.yylc.busi.jsondata.mydebt;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class BxRateInfo extends YYLCBaseResult {

    /**
     * 利率
     */
    public String interestRate;
}
