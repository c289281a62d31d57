/*
 * Contract for sending requests. The four enqueue methods report to an HttpCallback, while
 * callRequest and callUpload return an HttpResult directly. Work is cancelled by a target object.
 * HttpClient hands itself over through attachClient when it is built.
 */
package com.syvilor.common.http;

import android.support.annotation.NonNull;

import com.syvilor.common.http.callback.HttpCallback;
import com.syvilor.common.http.request.DownloadRequest;
import com.syvilor.common.http.request.FileRequest;
import com.syvilor.common.http.request.HttpRequest;
import com.syvilor.common.http.request.UploadRequest;

import java.lang.reflect.Type;

/**
 * <p>请求发起类</p>.
 */
public interface Dispatcher {
    <T> void enqueueRequest(@NonNull HttpRequest request, @NonNull HttpCallback<T> callback);

    <T> void enqueueUpload(@NonNull UploadRequest upload, @NonNull HttpCallback<T> callback);

    <T> void enqueueDownload(@NonNull DownloadRequest download, @NonNull HttpCallback<T> callback);

    <T> void enqueueFileRequest(@NonNull FileRequest request, @NonNull HttpCallback<T> callback);

    /**
     * The Type argument tells the implementation what T is, because the generic parameter is
     * erased at run time.
     */
    @NonNull <T> HttpResult<T> callRequest(@NonNull HttpRequest request, @NonNull Type type);

    @NonNull <T> HttpResult<T> callUpload(@NonNull UploadRequest upload, @NonNull Type type);

    void cancel(@NonNull Object target);

    void attachClient(HttpClient client);
}
