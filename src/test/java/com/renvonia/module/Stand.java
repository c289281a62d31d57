package com.renvonia.module;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obrorio.yylc.server.BackendStandIn;
import com.renvonia.module.base.ModuleRegistry;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The stand-in server and the module start for the screen tests, and waiting on an answer. */
public final class Stand {
    private Stand() {
    }

    public static void start() throws Exception {
        BackendStandIn.start();
        ModuleRegistry.init(RuntimeEnvironment.getApplication());
    }

    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (done.call()) return;
            Thread.sleep(10);
        }
        assertTrue("answer arrived", done.call());
    }
}
