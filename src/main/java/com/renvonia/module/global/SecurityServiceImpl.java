/*
 * Groups security features: a voice verification code with a 60-second cooldown, device reporting,
 * and cached safety figures. getSafetyInfo builds one process-wide SafetyInfo from the disk caches
 * the first time it is called. loadSafetyInfo then updates that same object in place as responses
 * arrive.
 */
package com.renvonia.module.global;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.renvonia.common.base.page.DialogPage;
import com.renvonia.common.base.page.view.PageView;
import com.renvonia.common.base.view.dialog.AgreementDialogs;
import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.common.model.HttpResult;
import com.renvonia.module.base.AppContextHolder;
import com.renvonia.module.base.page.BizActivity;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.base.page.dialog.CommonDialog;
import com.renvonia.module.base.page.toast.ToastUtils;
import com.renvonia.module.global.api.GlobalApi;
import com.renvonia.module.global.api.model.RealNameCount;
import com.renvonia.module.global.api.model.SafeDays;
import com.syvilor.common.http.request.HttpRequest;
import com.syvilor.common.util.AppUtil;
import com.syvilor.common.util.StringUtils;

/**
 * 安全服务实现类
 */
public class SecurityServiceImpl implements SecurityService {

    /**
     * 语音验证码两次请求之间的间隔（秒）
     */
    private static final int COOLDOWN_SECONDS = 60;

    /**
     * Static, so every instance shares one SafetyInfo. Once built, it is never rebuilt from disk.
     */
    private static SafetyInfo safetyInfoCache;
    /**
     * Starts at zero, so the first request in a process always passes the cooldown check.
     */
    private static long lastRequestTime;
    private GlobalApi api = new GlobalApi();

    @Override
    public void requestVoiceCode(final FragmentActivity activity, final String userId, final String token) {
        // Despite its name, this holds the seconds elapsed since the last call went through. For
        // example, a last call 25 s ago gives 25, which is below 60, so the prompt says to retry
        // in 35 seconds.
        long voiceCodeCooldownRemain = (System.currentTimeMillis() - lastRequestTime) / 1000;
        if (voiceCodeCooldownRemain >= COOLDOWN_SECONDS) {
            AgreementDialogs.show(activity, "获取语音验证码完成验证", new CommonDialog.DialogButton[]{
                    new CommonDialog.CancelButton(), new CommonDialog.ConfirmButton() {
                @Override
                public boolean canDismiss(DialogPage dialog) {
                    // The code request is sent only when the user confirms. Cancelling does
                    // nothing and leaves the timestamp untouched.
                    sendVoiceCode(activity, userId, token);
                    return super.canDismiss(dialog);
                }
            }
            });
        } else {
            // A plain notice with no buttons is shown while the cooldown is still running.
            AgreementDialogs.show(activity, "请" + (COOLDOWN_SECONDS - voiceCodeCooldownRemain) + "秒后再试",
                    new CommonDialog.DialogButton[0]);
        }
    }

    @Override
    public void reportDeviceInfo() {
        // The channel and version name are read from the application context, not from an
        // activity.
        String plateform = com.renvonia.module.base.util.ChannelUtil.getChannel(AppContextHolder.getContext());
        String softVersion = AppUtil.getVersionName(AppContextHolder.getContext());

        api.reportDevice(plateform, softVersion, new com.renvonia.module.base.http.BaseHttpCallback<HttpResult>(){
            @Override
            protected void onResponse(@NonNull HttpRequest httpRequest, @NonNull com.syvilor.common.http.HttpResult<HttpResult> response) {
                super.onResponse(httpRequest, response);
            }
        });
    }


    /**
     * 返回缓存的安全数据，如果没有，则返回空
     */
    @NonNull
    @Override
    public SafetyInfo getSafetyInfo() {
        // The object is built once. Fields default to empty, and only non-empty cached values
        // overwrite them. Later changes to the disk cache reach this object only through
        // loadSafetyInfo.
        if (safetyInfoCache == null) {
            safetyInfoCache = new SafetyInfo();

            RealNameCount realNameCount = api.getCachedRealNameCount();
            SafeDays safeDays = api.getCachedSafeDays();

            if (realNameCount != null && StringUtils.isNotEmpty(realNameCount.count))
                safetyInfoCache.realNamePeoples = realNameCount.count;

            if (safeDays != null) {
                if (safeDays.data != null && StringUtils.isNotEmpty(safeDays.data.safeDays))
                    safetyInfoCache.safeDays = safeDays.data.safeDays;
                if (safeDays.data != null && StringUtils.isNotEmpty(safeDays.data.safeDes))
                    safetyInfoCache.safeDes = safeDays.data.safeDes;
            }
        }
        return safetyInfoCache;
    }

    @Override
    public void loadSafetyInfo() {
        // Three requests run independently and may finish in any order. Each callback writes only
        // its own fields, so the order does not matter.
        api.loadRealNameCount(new SecurityCallback<RealNameCount>() {
            @Override
            public void onResult(@NonNull RealNameCount result) {
                // Going through getSafetyInfo makes sure the shared object exists before a field
                // is set, even if nothing has read it yet.
                if (result != null && StringUtils.isNotEmpty(result.count))
                    getSafetyInfo().realNamePeoples = result.count;
            }
        });

        api.loadSafeDays(new SecurityCallback<SafeDays>() {
            @Override
            public void onResult(@NonNull SafeDays result) {
                // Like getSafetyInfo, this only copies values that are present.
                if (result != null && result.data != null && StringUtils.isNotEmpty(result.data.safeDays))
                    getSafetyInfo().safeDays = result.data.safeDays;
                if (result != null && result.data != null && StringUtils.isNotEmpty(result.data.safeDes))
                    getSafetyInfo().safeDes = result.data.safeDes;
            }
        });

        // This also refreshes the default config that GlobalServiceImpl reads.
        api.refreshDefaultConfig();
    }


    private void sendVoiceCode(final FragmentActivity activity, String userId, String token) {
        // The request gets a page view only when the activity is a BizActivity. Otherwise it runs
        // with none.
        PageView vs = null;
        if (activity instanceof BizActivity) {
            vs = ((BizActivity) activity).getPageView();
        }
        api.requestVoiceCode(userId, token, new PageCallback2<HttpResult>(vs) {
            @Override
            protected ViewState createViewState() {
                return null;
            }

            @Override
            protected void onResponse(@NonNull HttpRequest httpRequest, @NonNull com.syvilor.common.http.HttpResult<HttpResult> response) {
                super.onResponse(httpRequest, response);
                ToastUtils.show("正在呼入中请等待...");
                // The cooldown starts when a response arrives, not when the user confirms, so
                // repeated taps before then are not blocked.
                lastRequestTime = System.currentTimeMillis();
            }

            @Override
            protected boolean shouldShowToast() {
                return false;
            }

            @Override
            protected boolean isSilentRequest() {
                return true;
            }

            @Override
            protected boolean isEmptyResult() {
                return false;
            }

            @Override
            protected void onSuccess(@NonNull HttpResult result) {
            }
        });
    }
}
