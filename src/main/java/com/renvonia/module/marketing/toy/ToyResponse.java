/*
 * Maps the toy endpoint's JSON, whose resultObject becomes result, into a ToyInfo with target
 * type, tip image, zip resource URL, index page and entry URL. It also holds constants for the
 * CURRENT type and the page ids that LittleToy tracks.
 */
package com.renvonia.module.marketing.toy;

import com.alibaba.fastjson.annotation.JSONField;
import com.renvonia.common.model.HttpResult;
import com.syvilor.common.util.StringUtils;

public class ToyResponse extends HttpResult {

    @JSONField(name = "resultObject")
    public ToyInfo result;

    public static class ToyInfo {
        /**
         * LittleToy downloads and unpacks sourceUrl only for this type; taps on other types route
         * to entryUrl.
         */
        public static final String TYPE_CURRENT = "CURRENT";
        public static final String PAGE_HOME = "APP_HOME";
        public static final String PAGE_PRODUCT = "APP_PRODUCT";
        public static final String PAGE_DISCOVER = "APP_DISCOVER";
        public static final String PAGE_ASSET = "APP_ASSET";
        public static final String PAGE_MY = "APP_MY";

        @JSONField(name = "targetType")
        public String targetType;
        @JSONField(name = "pmTip")
        public String tip;
        @JSONField(name = "sourceUrl")
        public String sourceUrl;
        @JSONField(name = "sourceIndex")
        public String sourceIndex;
        @JSONField(name = "pmEntryUrl")
        public String entryUrl;

        /**
         * Compares all five string fields through StringUtils.isEqual; null or any other type
         * gives false.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            if (obj == this) return true;

            if (obj instanceof ToyInfo) {
                ToyInfo that = (ToyInfo) obj;
                if (StringUtils.isEqual(this.targetType, that.targetType)
                        && StringUtils.isEqual(this.tip, that.tip)
                        && StringUtils.isEqual(this.sourceUrl, that.sourceUrl)
                        && StringUtils.isEqual(this.entryUrl, that.entryUrl)
                        && StringUtils.isEqual(this.sourceIndex, that.sourceIndex)) {
                    return true;
                }
            }
            return false;
        }
    }
}
