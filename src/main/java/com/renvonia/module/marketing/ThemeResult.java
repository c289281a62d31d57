/*
 * Response to the theme query, where resultObject carries a resource version and a download URL.
 * EffectManager compares the version and downloads the URL.
 */
package com.renvonia.module.marketing;

import com.alibaba.fastjson.annotation.JSONField;
import com.renvonia.common.model.HttpResult;

/**
 * 主题结果
 * <p>
 * <p>
 */

public class ThemeResult extends HttpResult {
    @JSONField(name = "resultObject")
    public ResourceInfo result;

    public static class ResourceInfo {

        @JSONField(name = "version")
        public String version;
        @JSONField(name = "ardResUrl")
        public String resourceUrl;
    }
}
