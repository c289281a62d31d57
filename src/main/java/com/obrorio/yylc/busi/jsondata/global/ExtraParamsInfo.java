/*
 * String-to-string parameter map. addParam returns this, so calls can be chained. getParam returns
 * an empty string for absent or null values, and both emptiness checks treat empty values the same
 * as missing ones.
 */
package com.obrorio.yylc.busi.jsondata.global;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 附加参数实体类
 */
public class ExtraParamsInfo {
    public Map<String, String> params = new HashMap<>();

    public ExtraParamsInfo addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String getParam(String key) {
        return params.get(key) == null?"":params.get(key);
    }

    /**
     * 是否为空，值为空也为空
     */
    public boolean isAllEmpty() {
        if (params == null || params.size() == 0) return true;

        Set<String> keys = params.keySet();
        for (String key : keys) {
            // For example, {a:"", b:"x"} is not all empty because b has text, while {a:""} is.
            if (!TextUtils.isEmpty(params.get(key))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 是否为空 ，值为空也为空
     */
    public boolean isEmpty(String key) {
        return TextUtils.isEmpty(params.get(key));
    }



}
