/*
 * Serializable holder of the default settings; every field is a string, including the day and
 * people counts, so callers parse them.
 */
package com.renvonia.module.global.api.model;

import java.io.Serializable;

/**
 * The app's default settings from v/sysConfig/getAppDefaultConfig.do, cached between runs.
 */
public class AppConfig implements Serializable {
    public String safeDays;
    public String realNamePeoples;
    public String safeDes;
    public String agreementUrl;
    public String riskTestUrl;
    public String servicePhone;
}
