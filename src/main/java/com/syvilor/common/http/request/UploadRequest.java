/*
 * Collects named files alongside the shared builder's params and sends them through the
 * dispatcher's upload paths, either queued or direct.
 */
package com.syvilor.common.http.request;

import com.syvilor.common.http.Dispatcher;
import com.syvilor.common.http.HttpResult;
import com.syvilor.common.http.Method;
import com.syvilor.common.http.callback.HttpCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/** A multipart POST of files (with the request's parameters as form fields). */
public class UploadRequest extends BaseRequest<UploadRequest> {

    /**
     * Insertion-ordered, so parts go out in the order the files were added; a repeated name
     * replaces the earlier file.
     */
    private final Map<String, File> files = new LinkedHashMap<String, File>();

    public UploadRequest(Dispatcher dispatcher) {
        super(dispatcher);
        // POST is only a default here and a later method() call can change it, though the
        // URL-connection dispatcher still sends uploads as multipart POST.
        method(Method.POST);
    }

    public UploadRequest file(String name, File file) {
        files.put(name, file);
        return this;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public <T> void enqueue(HttpCallback<T> callback) {
        dispatcher.enqueueUpload(this, callback);
    }

    public <T> HttpResult<T> call(Type type) {
        return dispatcher.callUpload(this, type);
    }
}
