package com.obrorio.yylc.common;

import android.os.Looper;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A screen that loads its data on opening, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivity2Test {

    public static class Screen extends BaseActivity2 {
        String json;

        @Override
        protected void initLayout() {
            setContentLayout(android.R.layout.simple_list_item_1);
        }

        @Override
        protected String getRequestUrl() {
            return ApiUrls.BASE_URL + "fund/list.do";
        }

        @Override
        protected void onDataLoaded(String result) {
            json = result;
        }
    }

    @Before
    public void startServer() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void stopServer() {
        BackendStandIn.stop();
    }

    private static void waitFor(Screen screen, int id) throws InterruptedException {
        for (int i = 0; i < 100 && screen.json == null && screen.findViewById(id).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadsDataOnOpening() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        waitFor(screen, R.id.core_no_data_layer);
        assertNotNull(screen.json);
        assertTrue(screen.json.startsWith("{"));
        assertEquals(View.GONE, screen.findViewById(R.id.core_loading_layer).getVisibility());
    }

    @Test
    public void failedLoadOffersRetry() throws Exception {
        BackendStandIn.stop();
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        waitFor(screen, R.id.core_no_data_layer);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.core_no_data_layer).getVisibility());

        BackendStandIn.start();
        screen.findViewById(R.id.core_no_data_layer).performClick();
        waitFor(screen, R.id.core_no_data_layer);
        assertNotNull(screen.json);
    }
}
