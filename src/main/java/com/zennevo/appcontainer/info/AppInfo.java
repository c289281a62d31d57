/*
 * Builds the JavaScript strings the bridge sends to a page, runs them in a WebView, and answers
 * file and version questions about the install. Command answers go through buildCallbackResult and
 * then evaluateJs, events go through fireEvent, and scripts the page supplied go through
 * invokeJsFunction. Every path ends in evaluateJs, which posts loadUrl to the view's thread.
 * createImageInfo turns an image file into the string a page receives, using a PhotoParamsInfo for
 * size and quality.
 */
package com.zennevo.appcontainer.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zennevo.appcontainer.business.jsondata.ResponseDataInfo;
import com.zennevo.appcontainer.business.jsondata.plugininfo.PhotoParamsInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * The container's app facts (offline app folder, version) and the page side of the bridge.
 * A page loads the bridge object {@code window.LABridge}; native code answers a command with
 * {@code LABridge.onCallback({callbackId, responseData:{code,response,message}})} and tells of
 * events with {@code LABridge.fireEvent(name, data)}.
 */
public final class AppInfo {

    /**
     * Every generated script is guarded by window.LABridge, so on a page without it the &&
     * short-circuits and nothing runs.
     */
    public static final String JS_OBJECT = "LABridge";
    private static final String APPS_FOLDER = "apps";

    /**
     * Filled on the first successful lookup and cleared by reset.
     */
    private static String sVersionName;

    private AppInfo() {
    }

    /** Forgets what was read of an older install: its unpacked offline apps and version. */
    public static void reset(Context context) {
        sVersionName = null;
        // Removes the whole apps folder depth-first, so every path from getAppPath points at
        // nothing afterwards.
        delete(new File(context.getFilesDir(), APPS_FOLDER));
    }

    /**
     * Gives filesDir/apps/<appId> as an absolute path without creating it; appId is used as a path
     * segment exactly as given.
     */
    public static String getAppPath(Context context, String appId) {
        return new File(new File(context.getFilesDir(), APPS_FOLDER), appId).getAbsolutePath();
    }

    public static String getVersionName(Context context) {
        if (sVersionName == null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sVersionName = info.versionName;
            } catch (Exception e) {
                // A failed lookup returns an empty string and caches nothing, so the next call
                // tries again.
                return "";
            }
        }
        return sVersionName;
    }

    /** The script that answers the page's command {@code callbackId}. */
    public static String buildCallbackResult(String callbackId, int code, Object response, String message) {
        Gson gson = new Gson();
        JsonObject json = new JsonObject();
        json.addProperty("callbackId", callbackId);
        // ResponseDataInfo is turned into a JSON tree first so it sits under responseData as a
        // nested object, not as an escaped string.
        json.add("responseData", gson.toJsonTree(new ResponseDataInfo(code, response, message)));
        // Example: callbackId "7" gives
        // window.LABridge&&LABridge.onCallback({"callbackId":"7","responseData":{...}}). JSON text
        // is valid JavaScript, so it goes in unquoted.
        return "window." + JS_OBJECT + "&&" + JS_OBJECT + ".onCallback(" + gson.toJson(json) + ")";
    }

    /**
     * buildResult, buildCallback and buildResponse only forward to buildCallbackResult, so all
     * three give the same script.
     */
    public static String buildResult(String callbackId, int code, Object response, String message) {
        return buildCallbackResult(callbackId, code, response, message);
    }

    public static String buildCallback(String callbackId, int code, Object response, String message) {
        return buildCallbackResult(callbackId, code, response, message);
    }

    public static String buildResponse(String callbackId, int code, Object response, String message) {
        return buildCallbackResult(callbackId, code, response, message);
    }

    /**
     * sendCallback and sendToJs only forward to evaluateJs.
     */
    public static void sendCallback(WebView webView, String script) {
        evaluateJs(webView, script);
    }

    public static void sendToJs(WebView webView, String script) {
        evaluateJs(webView, script);
    }

    /** Runs a script in the page, on the view's thread. */
    public static void evaluateJs(final WebView webView, final String script) {
        // A null view or script is dropped without error.
        if (webView == null || script == null) {
            return;
        }
        // post queues loadUrl on the view's thread, so the script runs later, not before this
        // method returns.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + script);
            }
        });
    }

    /** Tells the page of an event (onpageshow, ondeviceshake, LoginEvent, ...). */
    public static void fireEvent(WebView webView, String event, Object data) {
        Gson gson = new Gson();
        // gson.toJson quotes and escapes the event name as a string literal and turns null data
        // into null. Example: "onpageshow" with null data gives
        // LABridge.fireEvent("onpageshow",null).
        evaluateJs(webView, "window." + JS_OBJECT + "&&" + JS_OBJECT + ".fireEvent(" + gson.toJson(event)
                + "," + gson.toJson(data) + ")");
    }

    public static void fireJsEvent(WebView webView, String event, Object data) {
        fireEvent(webView, event, data);
    }

    /** Runs a script the page gave (a title or menu onclick), with args as its JSON argument. */
    public static void invokeJsFunction(WebView webView, String script, Object args) {
        if (script == null || script.length() == 0) {
            return;
        }
        if (args == null) {
            evaluateJs(webView, script);
        } else {
            // With args the script must be a function expression: "function(a){...}" with args
            // {"x":1} becomes (function(a){...})({"x":1}). Without args it runs as a plain
            // statement.
            evaluateJs(webView, "(" + script + ")(" + new Gson().toJson(args) + ")");
        }
    }

    /**
     * A picked or taken image as the page gets it: a JPEG data URL, scaled down to the page's
     * bounds when it gave them.
     */
    public static String createImageInfo(String path, PhotoParamsInfo params) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass reads only the width and height and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        if (params != null && params.maxWidth > 0 && params.maxHeight > 0) {
            // Doubles the sample while halving again would leave either side at or above its
            // bound. Example: 4000x3000 with bounds 1000x1000 gives 2, then 4, then stops at 500
            // and 375, so it decodes at 1000x750.
            while (opts.outWidth / (sample * 2) >= params.maxWidth || opts.outHeight / (sample * 2) >= params.maxHeight) {
                sample *= 2;
            }
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        // An unreadable file gives an empty string instead of a data URL.
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = params != null && params.quality > 0 ? params.quality : 80;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Frees the pixels at once; only the compressed bytes are used after this.
        bitmap.recycle();
        // NO_WRAP keeps the base64 on one line, so the data URL has no line breaks.
        return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Children go before their folder, because a folder that still has files cannot be deleted.
     * listFiles gives null for a plain file or a missing path, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
