/*
 * Adds a cache directory to the shared builder and enqueues through the dispatcher's file path.
 * With the URL-connection dispatcher, a missing directory means nothing is looked up or kept, and
 * the request is simply fetched.
 */
package com.syvilor.common.http.request;

import com.syvilor.common.http.Dispatcher;
import com.syvilor.common.http.callback.HttpCallback;

import java.io.File;

/** A request answered from a file kept for its URL when there is one, else fetched and kept. */
public class FileRequest extends BaseRequest<FileRequest> {

    private File cacheDir;

    public FileRequest(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public FileRequest cacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
        return this;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public <T> void enqueue(HttpCallback<T> callback) {
        dispatcher.enqueueFileRequest(this, callback);
    }
}
