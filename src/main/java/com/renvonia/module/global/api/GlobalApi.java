/*
 * Wraps the global HTTP endpoints and the disk cache behind them. Each load method enqueues a
 * request against the base URL. On a response it hands the data to the caller and stores it under
 * a fixed cache key, and the getCached methods read that key back synchronously. The voice-code
 * and device-report requests pass the caller's callback straight through. The default config is
 * refreshed through loadDefaultConfig and read through getCachedDefaultConfig, which never returns
 * null.
 */
package com.renvonia.module.global.api;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.common.model.HttpResult;
import com.renvonia.module.base.AccountUtil;
import com.renvonia.module.base.AppContextHolder;
import com.renvonia.module.base.cache.CacheDirs;
import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.base.page.PageCallback;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.global.GlobalService;
import com.renvonia.module.global.SecurityService;
import com.renvonia.module.global.api.model.AppConfig;
import com.renvonia.module.global.api.model.RealNameCount;
import com.renvonia.module.global.api.model.SafeDays;
import com.renvonia.module.global.api.model.ServiceView;
import com.syvilor.common.http.request.HttpRequest;

public class GlobalApi {

    public void loadRealNameCount(@NonNull final SecurityService.SecurityCallback<RealNameCount> callback) {
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "sys/realNameCount.do")
                .enqueue(new BaseHttpCallback<RealNameCount>() {
                    @Override
                    protected void onResponse(@NonNull HttpRequest request, @NonNull com.syvilor.common.http.HttpResult<RealNameCount> response) {
                        super.onResponse(request, response);
                        // The caller is notified before the data is cached, so reading the cache
                        // inside the callback still returns the previous value.
                        callback.onResult(response.data);
                        CacheDirs.cache.put("global_realNameCount", response.data);
                    }
                });
    }

    public void loadSafeDays(@NonNull final SecurityService.SecurityCallback<SafeDays> callback) {
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "sys/safeDays.do")
                .enqueue(new BaseHttpCallback<SafeDays>() {
                    @Override
                    protected void onResponse(@NonNull HttpRequest request, @NonNull com.syvilor.common.http.HttpResult<SafeDays> response) {
                        super.onResponse(request, response);
                        // As with the real-name count, the callback runs before the cache write.
                        callback.onResult(response.data);
                        CacheDirs.cache.put("global_safeDays", response.data);
                    }
                });
    }

    public void requestVoiceCode(String userId, String token, BaseHttpCallback<HttpResult> callback) {
        // The login token is sent under the parameter name s, next to the user ID.
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "getVoiceCode.do").param("s", token).param("userId", userId)
                .enqueue(callback);
    }


    public void reportDevice(String plateform, String softVersion, BaseHttpCallback<HttpResult> callback) {

        // The push token and the stored user ID are read when the report is sent, so the report
        // reflects the current login and push state.
        String pushToken = com.renvonia.module.base.umeng.push.helper.PushHelper.getPushToken();
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "device.do")
                .param("model", Build.MODEL)//手机型号
                .param("brand", Build.BRAND)//硬件制造商
                .param("source", plateform)//渠道
                .param("sys", Build.VERSION.RELEASE)//系统的版
                .param("soft", softVersion)//	软件版本号
                .param("userId", AccountUtil.getUserId(AppContextHolder.getContext()))
                .param("pt", pushToken)
                .enqueue(callback);
    }

    /**
     * 读取已经缓存的注册用户数，如果没有，则返回空
     *
     * @return 用户数
     */
    public RealNameCount getCachedRealNameCount() {
        // Returns null when nothing has been stored under this key yet. Callers must check before
        // use.
        return CacheDirs.cache.getObject("global_realNameCount", RealNameCount.class);
    }

    public SafeDays getCachedSafeDays() {
        return CacheDirs.cache.getObject("global_safeDays", SafeDays.class);
    }

    /**
     * A missing config is replaced by a fresh instance, so callers can read fields without a null
     * check. That instance is not written back to the cache.
     */
    public AppConfig getCachedDefaultConfig() {
        AppConfig config = CacheDirs.cache.getObject("app_defaultConfig", AppConfig.class);
        if (config == null) {
            config = new AppConfig();
        }
        return config;
    }

    public void refreshDefaultConfig() {
        // Runs as a background refresh: a null callback means only the cache is updated.
        loadDefaultConfig(null);
    }

    public void loadDefaultConfig(final GlobalService.ServiceCallback<AppConfig> callback) {
        final String url = HttpConfig.BASE_URL + "v/sysConfig/getAppDefaultConfig.do";

        HttpClient.getInstance()
                .url(url)
                .enqueue(new PageCallback<AppConfig>(null) {
                    @Override
                    protected void onDataLoaded(@Nullable AppConfig newEntity) {
                        // A null body leaves the cached config untouched and never reaches the
                        // callback, so a waiting caller gets no answer in that case.
                        if (newEntity != null) {
                            CacheDirs.cache.put("app_defaultConfig", newEntity);

                            if (callback != null) {
                                callback.onResult(newEntity);
                            }
                        }
                    }

                    @Override
                    protected ViewState createViewState() {
                        return null;
                    }

                    @Override
                    protected boolean shouldShowEmpty() {
                        return false;
                    }

                    @Override
                    protected boolean isSilentRequest() {
                        return true;
                    }
                });
    }

    public void loadServiceView(PageCallback2<ServiceView> callback) {
        String url = HttpConfig.BASE_URL + "app/api/serviceView";
        // The caller's callback receives the whole outcome. Nothing is cached for this endpoint.
        HttpClient.getInstance().url(url).enqueue(callback);
    }
}
