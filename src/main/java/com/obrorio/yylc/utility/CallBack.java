/*
 * Base for network answer handlers: a worker thread calls post with a status code and text, and
 * post moves the call onto the main thread before choosing one of the three abstract methods, so
 * subclasses may update views directly. The context is kept for subclasses to use.
 */
package com.obrorio.yylc.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Answer of a NetworkTask, handed over on the main thread: SUCCESS with the body of an HTTP 200
 * answer, ERROR with the status and text of any other answer, FAILURE when no answer came.
 * Activities and services both pass themselves.
 */
public abstract class CallBack {

    protected final Context context;
    /**
     * Bound to the main looper when the callback is built, so it posts to the UI thread even if
     * the callback is created on a worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CallBack(Context context) {
        this.context = context;
    }

    public abstract void SUCCESS(String responseBody);

    public abstract void ERROR(int errorCode, String errorDesc);

    public abstract void FAILURE(String reason);

    /** Hands the answer to the main thread: 200 is SUCCESS, -1 (no answer) FAILURE, any other ERROR. */
    final void post(final int code, final String text) {
        handler.post(new Runnable() {
            public void run() {
                if (code == 200) {
                    SUCCESS(text);
                } else if (code < 0) {
                    FAILURE(text);
                } else {
                    ERROR(code, text);
                }
            }
        });
    }
}
