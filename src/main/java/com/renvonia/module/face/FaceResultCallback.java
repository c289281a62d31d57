package com.renvonia.module.face;

import android.support.annotation.Nullable;

public interface FaceResultCallback {

    /**
     * 获取刷脸认证结果
     *
     * @param resultCode      认证结果code
     * @param isFaceCompleted 刷脸是否已完成
     * @param data            刷脸结束后的认证信息
     * @param message         提示信息
     */
    void onFaceResult(int resultCode, boolean isFaceCompleted, @Nullable FaceResultInfo data, @Nullable String message);
}
