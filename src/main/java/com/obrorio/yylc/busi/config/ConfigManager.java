/*
 * Hands out one shared instance that looks up customer-service texts by key in the "app_config"
 * preferences. When a key is absent it falls back to a string resource of the app. getInstance
 * creates the instance and loads the preferences on first use, and forceRefresh fetches the
 * preferences object again. Both steps read BaseApplication.instance, so the application object
 * must exist before the first call.
 */
package com.obrorio.yylc.busi.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseApplication;

/**
 * Customer-service settings (phone, QQ group, e-mail, web site, ...): the values saved in the
 * "app_config" preferences, or the built-in ones.
 */
public class ConfigManager {
    private static ConfigManager instance;
    private SharedPreferences prefs;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
            // Without this call prefs would stay null and every getter would throw.
            instance.forceRefresh();
        }
        return instance;
    }

    /** Reads the saved settings again. */
    public void forceRefresh() {
        prefs = BaseApplication.instance.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * The default text is loaded from resources on every call, even when the key is saved.
     */
    private String value(String key, int defaultRes) {
        return prefs.getString(key, BaseApplication.instance.getString(defaultRes));
    }

    public String getServicePhone() {
        return value("service_phone", R.string.core_service_phone);
    }

    public String getHotline() {
        return getServicePhone();
    }

    public String getServicePhoneNote() {
        return value("service_phone_note", R.string.core_service_phone_note);
    }

    public String getQqGroup() {
        return value("qq_group", R.string.core_qq_group);
    }

    public String getGroupNumber() {
        return getQqGroup();
    }

    public String getServiceEmail() {
        return value("service_email", R.string.core_service_email);
    }

    public String getWebsite() {
        return value("website", R.string.core_website);
    }

    public String getWechatAccount() {
        return value("wechat_account", R.string.core_wechat_account);
    }

    public String getAboutText() {
        return value("about_text", R.string.core_about_text);
    }
}
