/*
 * Static entry points that complete router URLs and hand them to Router, or start intents
 * directly. Calls that expect a result go through ResultFragment on a FragmentActivity, which
 * holds the listener until the result comes back.
 */
package com.renvonia.module.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.renvonia.common.router.Router;
import com.renvonia.module.base.AppContextHolder;

/**
 * Page opening for the modules: router URLs (host and path alone are taken as yylc://), intents,
 * and either of them for result.
 */
public class Router2 {
    static final String SCHEME = "yylc://";

    static String fullUrl(String url) {
        // Only a string without "://" gets SCHEME prefixed, so "user/home" becomes SCHEME +
        // "user/home". A string that already has a scheme, or null, passes through unchanged.
        return url != null && !url.contains("://") ? SCHEME + url : url;
    }

    private static Context current() {
        Activity top = AppContextHolder.getTopActivity();
        // Prefers the activity in front and falls back to the held context when no activity is
        // recorded.
        return top != null ? top : AppContextHolder.getContext();
    }

    public static boolean open(String url) {
        return Router.execute(current(), fullUrl(url));
    }

    public static boolean open(Context context, String url) {
        return Router.execute(context, fullUrl(url));
    }

    public static void open(Context context, Intent intent) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; without
        // it the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(FragmentActivity activity, Intent intent, RouterResultListener listener) {
        ResultFragment.of(activity).start(intent, listener);
    }

    /**
     * @return false when the URL names no page
     */
    public static boolean openForResult(FragmentActivity activity, String url, RouterResultListener listener) {
        Intent intent = Router.getIntent(activity, fullUrl(url));
        // A null intent means the URL maps to no page, so nothing is started and no listener is
        // kept.
        if (intent == null) return false;
        startForResult(activity, intent, listener);
        return true;
    }

    /** For result from the activity in front. */
    public static boolean openForResult(String url, RouterResultListener listener) {
        Activity top = AppContextHolder.getTopActivity();
        // False when no activity is in front, or when it is not a FragmentActivity, because the
        // result fragment needs a support fragment manager.
        return top instanceof FragmentActivity && openForResult((FragmentActivity) top, url, listener);
    }
}
