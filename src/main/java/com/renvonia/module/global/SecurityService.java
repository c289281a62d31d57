package com.renvonia.module.global;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

/**
 * 安全相关操作服务类
 *
 */
public interface SecurityService {

    /**
     * Callback for security requests. The result is declared non-null.
     */
    interface SecurityCallback<T> {
        /**
         * 获取请求结果
         * @param result 请求结果
         */
        void onResult(@NonNull T result);
    }

    /**
     * 设备信息上报
     */
    void reportDeviceInfo();

    /**
     * 启动语音验证码获取流程
     *
     * @param activity 当前页面
     * @param userId   用户 ID
     * @param token    用户登录信息
     */
    void requestVoiceCode(FragmentActivity activity, String userId, String token);


    /**
     * 获取缓存的安全相关信息
     *
     * @return 安全相关信息
     */
    SafetyInfo getSafetyInfo();

    /**
     * 获取最新的安全相关信息
     */
    void loadSafetyInfo();
}
