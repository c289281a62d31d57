/*
 * Result wrapping one HongBaoInfo with target URL, image URL and tips text; these fields and
 * resultObject itself all start as null.
 */
package com.obrorio.yylc.busi.jsondata.hongbao;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/**
 * 活动红包
 */

public class CheckHongBaoInfo extends YYLCBaseResult {
    public HongBaoInfo resultObject=null;

    public static class HongBaoInfo extends YYLCBaseResult {
        public String targetUrl=null;
        public String imageUrl=null;
        public String tips = null;
    }

}
