/*
 * Shared set-up for the screen tests. startServer starts BackendStandIn with fresh state, points
 * ApiUrls at it and drops sticky EventBus events. signIn writes the seeded user's session into
 * prefs. await runs the main looper until a condition holds. The remaining helpers read view
 * texts, drive touch drags, post forms and feed web-view prompts. start() differs from
 * startServer: it also initialises ModuleRegistry but neither calls ApiUrls.init nor clears sticky
 * events.
 */
package com.obrorio.yylc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.server.BackendStandIn;
import com.renvonia.module.base.ModuleRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The stand-in server and the module start for the screen tests, its seeded user signed in, and waiting on an answer. */
public final class Stand {
    private Stand() {
    }

    /** The stand-in's seeded user: phone, user id, login password. */
    public static final String PHONE = "13800000000";
    public static final String USER_ID = "1001";
    public static final String PASSWORD = "abc123";

    public static void start() throws Exception {
        BackendStandIn.start();
        ModuleRegistry.init(RuntimeEnvironment.getApplication());
    }

    /** Starts the stand-in with fresh state and points the app at it, as in a fresh start of the app. */
    public static Application startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiUrls.init(app);
        BackendStandIn.start();
        // no sign-in of an earlier test is pending
        de.greenrobot.event.EventBus.getDefault().removeAllStickyEvents();
        return app;
    }

    /** Signs the seeded user in as a login does: user id, session token and user key in prefs user_info. */
    public static void signIn() {
        // Mode 0 is MODE_PRIVATE. "%016d" pads 1001 to the 16 digits "0000000000001001". commit
        // writes synchronously, so a screen started next reads these values.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("userId", USER_ID)
                .putString("token", BackendStandIn.login(PHONE)).putString("user_key", String.format("%016d", 1001L)).commit();
    }

    /** Starts the stand-in with fresh state, points the app at it and signs the seeded user in. */
    public static Application startSignedIn() throws Exception {
        Application app = startServer();
        signIn();
        return app;
    }

    /** Runs the main looper, its clock moving on, until the condition holds (the stand-in answers on other threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        // The condition is checked before each wait, so a condition already met returns at once.
        // At most 250 rounds of 20 ms real sleep and 50 ms of looper time allow about 5 s of wall
        // clock and 12.5 s of looper time.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more after the loop. The latest toast text goes into the failure message to
        // show what the screen reported.
        assertTrue("condition not met in time; toast " + ShadowToast.getTextOfLatestToast(), done.call());
    }

    /** The texts a view and its children show, a line each. */
    public static String texts(android.view.View view) {
        // A TextView, including subclasses such as Button, gives one line. Groups are walked depth
        // first in child order. Any other view, or an empty group, gives the empty string.
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** A finger dragged down a view by dy pixels (up when dy is negative), in ten steps. */
    public static void drag(android.view.View view, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts at the horizontal center, 10 px from the top for a downward drag or from
        // the bottom for an upward one, so the whole stroke begins inside the view.
        float x = view.getWidth() / 2f, y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves land every 10 ms at tenths of dy. Example: dy 300 from y 10 gives moves at 40, 70,
        // up to 310, and the up event comes at 110 ms.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A form post to the stand-in, as a step outside the screen under test would send it; the answer's body. */
    public static String post(String path, String form) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(ApiUrls.BASE_URL + path).openConnection();
        // Writing to the output stream turns the request into a POST.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        // Delimiter \A reads the whole body as one token. An empty body has no token, hence the
        // empty string. An error status makes getInputStream throw.
        java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        return in.hasNext() ? in.next() : "";
    }

    /** What a page's prompt(json, "labridge:") does in the web view; returns the script the page then runs. */
    public static String prompt(android.webkit.WebView web, String json) throws Exception {
        // JsPromptResult's constructor takes the hidden JsResult.ResultReceiver, so it is reached
        // by reflection.
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        java.lang.reflect.Constructor<android.webkit.JsPromptResult> c = android.webkit.JsPromptResult.class.getDeclaredConstructor(receiver);
        c.setAccessible(true);
        // The receiver is a proxy whose methods do nothing and return null, so confirm or cancel
        // on the result has no effect.
        android.webkit.JsPromptResult result = c.newInstance(java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(),
                new Class<?>[]{receiver}, (proxy, method, args) -> null));
        // json is the prompt message and "labridge:" its default value. The assertion requires the
        // chrome client to report the prompt handled.
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), json, "labridge:", result));
        shadowOf(Looper.getMainLooper()).idle();
        // The page's answer is read as the last URL the shadow saw loaded, so only the latest load
        // is returned.
        return shadowOf(web).getLastLoadedUrl();
    }
}
