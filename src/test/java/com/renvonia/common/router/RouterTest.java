package com.renvonia.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renvonia.common.router.annotation.Param;
import com.renvonia.common.router.annotation.Path;
import com.renvonia.common.router.annotation.RouterHandler;
import com.renvonia.common.router.annotation.RouterHost;
import com.renvonia.common.router.annotation.RouterScheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {

    public static class OrderPage extends Activity {
    }

    public static class GlobalMarketHandler implements RouteHandler {
        static Uri handled;

        @Override
        public void handle(Context context, Uri uri) {
            handled = uri;
        }
    }

    @RouterScheme("yylc")
    @RouterHost("app.invest.example")
    public interface OrderRouter {
        @Path("auction/order")
        @com.renvonia.common.router.annotation.Activity(OrderPage.class)
        void openOrder(Context context, @Param("prodCode") String prodCode);

        @Path("globalMarketWeb")
        @RouterHandler(GlobalMarketHandler.class)
        void openGlobalMarket(@Param("url") String url, @Param("disablePullRefresh") boolean disablePullRefresh);
    }

    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.register(OrderRouter.class);
    }

    @Test
    public void urlOpensItsPageWithTheQueryAsExtras() {
        assertTrue(Router.execute(host, "yylc://app.invest.example/auction/order?prodCode=P100"));

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderPage.class.getName(), started.getComponent().getClassName());
        assertEquals("P100", started.getStringExtra("prodCode"));
    }

    @Test
    public void routerInterfaceCallOpensTheSamePage() {
        Router.create(OrderRouter.class).openOrder(host, "P200");

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderPage.class.getName(), started.getComponent().getClassName());
        assertEquals("P200", started.getStringExtra("prodCode"));
    }

    @Test
    public void handlerRouteGoesToItsHandlerAndUnknownUrlOpensNothing() {
        Router.create(OrderRouter.class).openGlobalMarket("https://h5.example/a", true);
        assertEquals("true", GlobalMarketHandler.handled.getQueryParameter("disablePullRefresh"));

        assertFalse(Router.execute(host, "yylc://app.invest.example/nowhere"));
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
