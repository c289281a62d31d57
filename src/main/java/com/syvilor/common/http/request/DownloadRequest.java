/*
 * Adds a target file to the shared builder, and enqueue hands the request to the dispatcher's
 * download path. The URL-connection dispatcher writes a successful body into that file and gives
 * the File back as data.
 */
package com.syvilor.common.http.request;

import com.syvilor.common.http.Dispatcher;
import com.syvilor.common.http.callback.HttpCallback;

import java.io.File;

/** Fetches the URL's body into a file. */
public class DownloadRequest extends BaseRequest<DownloadRequest> {

    private File target;

    public DownloadRequest(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public DownloadRequest target(File target) {
        this.target = target;
        return this;
    }

    public File getTarget() {
        return target;
    }

    public <T> void enqueue(HttpCallback<T> callback) {
        dispatcher.enqueueDownload(this, callback);
    }
}
