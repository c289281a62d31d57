/*
 * Declares the face verification calls, a full pair and a lite pair, each pair with a start call
 * and a resume call. All four take the host activity, the certificate name and number, a capture
 * flag and a FaceResultCallback for the outcome; only the full pair also takes a requestId.
 */
package com.renvonia.module.face;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

public interface FaceVerifier {

    /*
     * 刷脸认证
     */
    void startFaceVerify(@NonNull FragmentActivity activity, String requestId,
                         @NonNull String certName, @NonNull String certNo, boolean isCapture, FaceResultCallback callback);


    /*
     * 极速版刷脸认证
     */
    void startFaceVerifyLite(@NonNull FragmentActivity activity,
                             @NonNull String certName, @NonNull String certNo, boolean isCapture, FaceResultCallback callback);

    /*
     * 恢复刷脸认证
     */
    void resumeFaceVerify(@NonNull FragmentActivity activity, String requestId,
                          @NonNull String certName, @NonNull String certNo, boolean isCapture, FaceResultCallback callback);


    /*
     * 恢复极速版刷脸认证
     */
    void resumeFaceVerifyLite(@NonNull FragmentActivity activity,
                              @NonNull String certName, @NonNull String certNo, boolean isCapture, FaceResultCallback callback);


}
