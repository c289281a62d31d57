/*
 * Checks under Robolectric that financing URLs handed to Router open the right screens with the
 * right extras. setUp stores a logged-in user, because the auction order page goes on to load
 * order info from the backend. The trust URL needs no backend: only the intent it starts is
 * checked.
 */
package com.renvonia.module.financing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.obrorio.yylc.server.BackendStandIn;
import com.renvonia.common.router.Router;
import com.obrorio.yylc.Stand;
import com.renvonia.module.financing.trade.auction.AuctionOrderActivity;
import com.renvonia.module.financing.trust.sdk.TrustShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinancingRoutesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Stand.start();
        app.getSharedPreferences("user_info", 0).edit().putString("userId", "1")
                .putString("token", BackendStandIn.login("13800000000")).commit();
    }

    @Test
    public void auctionOrderUrlOpensTheOrderPageOfItsProduct() throws Exception {
        // The prodCode query parameter goes into the started intent, and the order page built from
        // it loads that product.
        assertTrue(Router.execute(app, "yylc://app.invest.example/auction/order?prodCode=000003"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AuctionOrderActivity.class.getName(), intent.getComponent().getClassName());

        final AuctionOrderActivity page = Robolectric.buildActivity(AuctionOrderActivity.class, intent).setup().get();
        // orderInfo stays null until the order info has arrived, so the shown value is read only
        // afterwards.
        Stand.await(() -> page.getViewModel().orderInfo.getValue() != null);
        assertEquals("1000.00", ((TextView) page.findViewById(R.id.tv_order_top_left_value)).getText().toString());
    }

    @Test
    public void trustUrlOpensTheTrustDisplayPageWithItsParameters() {
        // Each query parameter, including the comma-separated prods list, becomes a string extra
        // of the same name. Joining the five with spaces checks them all in one assertion.
        assertTrue(Router.execute(app, "yylc://app.example/sxtrust/show?channel=APP&prods=T01,T02&name=Li&cardNo=6222&env=prod"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TrustShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("APP T01,T02 Li 6222 prod", intent.getStringExtra("channel") + " " + intent.getStringExtra("prods") + " "
                + intent.getStringExtra("name") + " " + intent.getStringExtra("cardNo") + " " + intent.getStringExtra("env"));
    }
}
