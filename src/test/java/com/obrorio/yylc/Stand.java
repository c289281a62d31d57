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

    public static void start() throws Exception {
        BackendStandIn.start();
        ModuleRegistry.init(RuntimeEnvironment.getApplication());
    }

    /** Starts the stand-in with fresh state, points the app at it and signs the seeded user in. */
    public static Application startSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiUrls.init(app);
        BackendStandIn.start();
        app.getSharedPreferences("user_info", 0).edit().putString("userId", "1001")
                .putString("token", BackendStandIn.login("13800000000")).putString("user_key", String.format("%016d", 1001L)).commit();
        return app;
    }

    /** Runs the main looper, its clock moving on, until the condition holds (the stand-in answers on other threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("condition not met in time; toast " + ShadowToast.getTextOfLatestToast(), done.call());
    }

    /** The texts a view and its children show, a line each. */
    public static String texts(android.view.View view) {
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
}
