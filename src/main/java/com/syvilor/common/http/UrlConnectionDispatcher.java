/*
 * Every request runs through execute. callRequest and callUpload run it directly on the caller's
 * thread. Queued requests run as a task on the pool, and deliver posts the task's result to the
 * main thread. Queued tasks are kept in running under the request's tag, so cancel can interrupt
 * all of them at once; each task removes its own future when it finishes. Downloads and file
 * requests pass a target file, which makes execute stream a successful body into that file instead
 * of parsing it. A file request whose cached file already exists skips the network and is
 * delivered straight away.
 */
package com.syvilor.common.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.syvilor.common.http.callback.HttpCallback;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.BaseRequest;
import com.syvilor.common.http.request.DownloadRequest;
import com.syvilor.common.http.request.FileRequest;
import com.syvilor.common.http.request.HttpRequest;
import com.syvilor.common.http.request.UploadRequest;
import com.syvilor.common.http.util.HttpUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Sends requests with HttpURLConnection on a small thread pool and answers callbacks on the main
 * thread. GET carries the parameters in the query, POST as a form; an upload is multipart. The
 * client's config adds its headers and parameters and sets the timeouts; its factory, when set,
 * parses bodies (else fastjson).
 */
public class UrlConnectionDispatcher implements Dispatcher {

    /**
     * Three worker threads, so at most three queued requests run at once and the rest wait.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each tag to the futures still in flight for it; every access synchronizes on the map
     * itself.
     */
    private final Map<Object, List<Future<?>>> running = new HashMap<Object, List<Future<?>>>();
    /**
     * Set by attachClient. While it is null, execute adds no config headers, params or timeouts,
     * parse falls back to fastjson, and deliver calls no response hook.
     */
    private HttpClient client;

    @Override
    public void attachClient(HttpClient client) {
        this.client = client;
    }

    @Override
    public <T> void enqueueRequest(HttpRequest request, HttpCallback<T> callback) {
        enqueue(request, callback, null);
    }

    @Override
    public <T> void enqueueUpload(UploadRequest upload, HttpCallback<T> callback) {
        enqueue(upload, callback, null);
    }

    @Override
    public <T> void enqueueDownload(DownloadRequest download, HttpCallback<T> callback) {
        enqueue(download, callback, download.getTarget());
    }

    @Override
    public <T> void enqueueFileRequest(FileRequest request, HttpCallback<T> callback) {
        File dir = request.getCacheDir();
        // The cache file is named by HttpUtils.md5 of the URL, so the same URL always maps to the
        // same file in that directory. With no cache directory there is no cache at all.
        File cached = dir == null ? null : new File(dir, HttpUtils.md5(request.getUrl()));
        // A hit is delivered as a 200 result whose data is the File itself, without touching the
        // network and without calling onStart.
        if (cached != null && cached.isFile()) {
            HttpResult<T> result = new HttpResult<T>();
            result.code = 200;
            result.data = (T) cached;
            deliver(request, callback, result);
            return;
        }
        // On a miss the cache file, possibly null, becomes the download target, so a successful
        // fetch fills the cache for next time.
        enqueue(request, callback, cached);
    }

    @Override
    public <T> HttpResult<T> callRequest(HttpRequest request, Type type) {
        // Blocks the calling thread until the response is read; no callback or main-thread posting
        // is involved.
        return execute(request, type, null);
    }

    @Override
    public <T> HttpResult<T> callUpload(UploadRequest upload, Type type) {
        return execute(upload, type, null);
    }

    @Override
    public void cancel(Object target) {
        List<Future<?>> futures;
        // Removing the whole list under the lock means tasks that finish later find no list and
        // skip their own removal.
        synchronized (running) {
            futures = running.remove(target);
        }
        if (futures != null) {
            for (Future<?> f : futures) {
                // cancel(true) stops tasks that have not started and interrupts running ones; a
                // task checks the interrupt flag after execute and skips delivery if it is set.
                f.cancel(true);
            }
        }
    }

    private <T> void enqueue(final BaseRequest<?> request, final HttpCallback<T> callback, final File target) {
        // onStart runs on the calling thread, before the task is queued.
        callback.onStart(request);
        final Object tag = request.getTag();
        // A one-element array lets the task refer to its own Future, which exists only after
        // submit returns.
        final Future<?>[] self = new Future<?>[1];
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HttpResult<T> result = execute(request, callback.getType(), target);
                // Read after execute, so an interrupt from cancel during the request suppresses
                // delivery.
                boolean cancelled = Thread.currentThread().isInterrupted();
                // Drops this future from the tag's list; the list may already be gone if cancel
                // removed it.
                synchronized (running) {
                    List<Future<?>> list = running.get(tag);
                    if (list != null) {
                        list.remove(self[0]);
                    }
                }
                if (!cancelled) {
                    deliver(request, callback, result);
                }
            }
        };
        // Submitting and registering under one lock means the task, which also takes this lock,
        // cannot look for self[0] before it is set and added to the list.
        synchronized (running) {
            self[0] = executor.submit(task);
            List<Future<?>> list = running.get(tag);
            if (list == null) {
                running.put(tag, list = new ArrayList<Future<?>>());
            }
            list.add(self[0]);
        }
    }

    private <T> void deliver(final BaseRequest<?> request, final HttpCallback<T> callback, final HttpResult<T> result) {
        // Always posts, even from the main thread, so callbacks never run inside the caller's own
        // call stack.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccess()) {
                    callback.onSuccess(request, result);
                } else {
                    // A non-2xx status with no exception becomes a network error named after the
                    // code; for example, a 404 gives "HTTP 404".
                    callback.onFailure(request, result.exception != null ? result.exception
                            : new HttpException(HttpException.ERROR_NET, "HTTP " + result.code, null));
                }
                // The config's response hook runs after success or failure, once for each
                // delivered request.
                RequestConfig config = client == null ? null : client.getConfig();
                if (config != null && config.getCallback() != null) {
                    config.getCallback().onResponse(request);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    <T> HttpResult<T> execute(BaseRequest<?> request, Type type, File target) {
        HttpResult<T> result = new HttpResult<T>();
        RequestConfig config = client == null ? null : client.getConfig();
        Map<String, Object> params = new HashMap<String, Object>();
        // Config params go in first and the request's own params after, so a request parameter
        // with the same name overrides the shared one.
        if (config != null && config.getParams() != null) {
            params.putAll(config.getParams());
        }
        params.putAll(request.getParams());
        HttpURLConnection conn = null;
        try {
            String query = encode(params);
            boolean post = request.getMethod() == Method.POST;
            String url = request.getUrl();
            // Only non-POST requests carry parameters in the URL, appended with & when it already
            // has a query; for example, a?x=1 with y=2 becomes a?x=1&y=2.
            if (!post && query.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (config != null) {
                // The config's timeout values are narrowed to int for HttpURLConnection.
                conn.setConnectTimeout((int) config.getConnectTimeout());
                conn.setReadTimeout((int) config.getReadTimeout());
                if (config.getHeaders() != null) {
                    for (Map.Entry<String, String> h : config.getHeaders().entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
            }
            // Request headers are set after the config's, so a header with the same name takes the
            // request's value.
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            // Uploads are checked before the method, so they always go out as multipart with the
            // merged params as form fields.
            if (request instanceof UploadRequest) {
                writeMultipart(conn, params, ((UploadRequest) request).getFiles());
            } else if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            result.code = conn.getResponseCode();
            // Status 400 and above reads the error stream, which may be null; that case gives an
            // empty body below.
            InputStream in = result.code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // Only a status below 300 is streamed into the target; an error response to a download
            // falls through and is read as text.
            if (target != null && result.code < 300) {
                HttpUtils.copyToFile(in, target);
                result.data = (T) target;
                return result;
            }
            result.body = in == null ? "" : HttpUtils.readToString(in);
            if (result.code < 300) {
                // A 2xx with an empty body fails with ERROR_EMPTY_CONTENT rather than yielding
                // null data.
                if (result.body.length() == 0) {
                    result.exception = new HttpException(HttpException.ERROR_EMPTY_CONTENT, "empty body", null);
                } else {
                    result.data = parse(result.body, type);
                }
            }
        } catch (HttpException e) {
            result.exception = e;
        } catch (Exception e) {
            result.exception = new HttpException(HttpException.ERROR_NET, String.valueOf(e.getMessage()), e);
        } finally {
            // The connection is closed on every path, including the early return after a download.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private <T> T parse(String body, Type type) throws HttpException {
        try {
            // String and Object targets get the raw body without going through any parser.
            if (type == String.class || type == Object.class) {
                return (T) body;
            }
            HttpFactory factory = client == null ? null : client.getFactory();
            // The client's factory wins when present; otherwise fastjson parses the body into the
            // given type.
            return factory != null ? factory.<T>parse(body, type) : (T) JSON.parseObject(body, type);
        } catch (Exception e) {
            // Any parser failure becomes ERROR_SERIALIZE, so callers can tell a bad body from a
            // network error.
            throw new HttpException(HttpException.ERROR_SERIALIZE, "bad body", e);
        }
    }

    /**
     * Builds key=value pairs joined by &, with both sides URL-encoded in UTF-8 and a null value
     * sent as empty; for example, {q: "a b"} gives q=a+b. The order follows the map's iteration.
     */
    private static String encode(Map<String, Object> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> p : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(p.getValue() == null ? "" : String.valueOf(p.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private static void writeMultipart(HttpURLConnection conn, Map<String, Object> params, Map<String, File> files) throws Exception {
        // The current time in the boundary makes it differ between requests.
        String boundary = "----syvilor" + System.currentTimeMillis();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        for (Map.Entry<String, Object> p : params.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey() + "\"\r\n\r\n"
                    + p.getValue() + "\r\n").getBytes("UTF-8"));
        }
        // Each file part is named by its map key, carries the file's own name, and is streamed in
        // 8 KB chunks rather than read whole.
        for (Map.Entry<String, File> f : files.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey() + "\"; filename=\""
                    + f.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(f.getValue());
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The closing boundary with two trailing dashes ends the multipart body.
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }
}
