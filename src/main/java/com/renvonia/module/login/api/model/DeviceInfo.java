/*
 * Holds device and app details that fastjson serializes under short keys such as "andid" and
 * "sys". The Context constructor fills model, brand, channel, OS release and app version name, and
 * leaves androidId and idfa unset. toJson turns the object into the string that the SMS login
 * passes as deviceInfo.
 */
package com.renvonia.module.login.api.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.annotation.JSONField;
import com.renvonia.module.base.util.ChannelUtil;
import com.syvilor.common.util.AppUtil;
import com.syvilor.common.util.json.JsonUtils;

public class DeviceInfo {
    @JSONField(name = "andid")
    public String androidId;

    @JSONField(name = "idfa")
    public String idfa;

    @JSONField(name = "model")
    public String model;

    @JSONField(name = "brand")
    public String brand;

    @JSONField(name = "source")
    public String source;//渠道

    @JSONField(name = "soft")
    public String softVersion;

    @JSONField(name = "sys")
    public String systemVersion;

    /**
     * The no-argument constructor leaves every field null, so an instance can also be created
     * without a Context.
     */
    public DeviceInfo() {

    }

    /**
     * Suppresses the lint missing-permission warning for this constructor.
     */
    @SuppressLint("MissingPermission")
    public DeviceInfo(Context context) {
        model = Build.MODEL;
        brand = Build.BRAND;
        source = ChannelUtil.getChannel(context);
        systemVersion = Build.VERSION.RELEASE;
        softVersion = AppUtil.getVersionName(context);
    }

    @JSONField(serialize = false)
    public String toJson() {
        return JsonUtils.toJson(this);
    }
}
