package com.obrorio.yylc.activity.trade;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.server.BackendStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the trade and treasure tests: the stand-in, its signed-in seeded user, waiting for answers. */
public final class TradeTestSupport {
    private TradeTestSupport() {
    }

    public static Application startSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiUrls.init(app);
        BackendStandIn.start();
        app.getSharedPreferences("user_info", 0).edit().putString("userId", "1001")
                .putString("token", BackendStandIn.login("13800000000")).putString("user_key", String.format("%016d", 1001L)).commit();
        return app;
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time; toast " + ShadowToast.getTextOfLatestToast(), condition.call());
    }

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
