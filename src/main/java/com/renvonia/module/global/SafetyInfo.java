/*
 * Holds three string fields that fastjson maps to JSON keys of the same names. Each field defaults
 * to empty rather than null.
 */
package com.renvonia.module.global;

import com.alibaba.fastjson.annotation.JSONField;

public class SafetyInfo {
    @JSONField(name = "safeDays")
    public String safeDays = "";
    @JSONField(name = "realNamePeoples")
    public String realNamePeoples = "";
    @JSONField(name = "safeDes")
    public String safeDes = "";
}
