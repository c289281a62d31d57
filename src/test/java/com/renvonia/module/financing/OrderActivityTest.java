/*
 * Drives the purchase OrderActivity under Robolectric. setUp stores a logged-in user and registers
 * RecordingFlow by class, so that applying only records the flow it would start. The first test
 * checks that the amount tip and the apply button react to the entered amount and the ticked
 * protocol, then that applying passes action, product, amount and order key to the flow service.
 * The second opens an unknown product and checks that the server's error dialog survives a
 * recreate of the activity.
 */
package com.renvonia.module.financing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrorio.yylc.server.BackendStandIn;
import com.renvonia.common.base.view.input.CommonInputMoneyView;
import com.renvonia.common.mis.ServiceLocator;
import com.renvonia.module.base.page.dialog.CommonDialog;
import com.obrorio.yylc.Stand;
import com.renvonia.module.financing.trade.order.purchase.OrderActivity;
import com.renvonia.module.service.flow.FlowCallback;
import com.renvonia.module.service.flow.FlowService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderActivityTest {
    /**
     * Static because ServiceLocator creates the recorder from its class, and the test never holds
     * that instance.
     */
    static String started;

    public static class RecordingFlow implements FlowService {
        @Override
        public void startFlow(Activity activity, String action, String proCode, String proType, String proChannel,
                              String orderKey, String amount, FlowCallback callback) {
            // Joins the four values with spaces: "purchase", "000002", "1000" and "O000002" give
            // the single string asserted below.
            started = action + " " + proCode + " " + amount + " " + orderKey;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Stand.start();
        ServiceLocator.register(FlowService.class, RecordingFlow.class);
        started = null;
        app.getSharedPreferences("user_info", 0).edit().putString("userId", "1")
                .putString("token", BackendStandIn.login("13800000000")).commit();
    }

    private static String tip(CommonInputMoneyView input) {
        // Child 2 of the money input view is the tip line, so this depends on the input view's
        // child order.
        return ((TextView) ((ViewGroup) input).getChildAt(2)).getText().toString();
    }

    @Test
    public void amountIsCheckedThenThePurchaseFlowStarts() throws Exception {
        final OrderActivity page = Robolectric.buildActivity(OrderActivity.class,
                OrderActivity.getIntent(app, "000002", 0L)).setup().get();
        Stand.await(() -> page.getViewModel().orderInfo.getValue() != null);
        CommonInputMoneyView input = page.findViewById(R.id.view_order_input);
        TextView apply = page.findViewById(R.id.btn_order_apply);

        // 50 is below the 100.00 minimum, so the tip names the minimum and apply stays disabled.
        input.setTextValue("50");
        assertEquals("100.00元起投", tip(input));
        assertEquals(false, apply.isEnabled());

        input.setTextValue("1000");
        ((android.widget.LinearLayout) page.findViewById(R.id.view_order_protocols)).getChildAt(0).performClick();
        assertEquals(true, apply.isEnabled());
        assertEquals("45.00元", ((TextView) page.findViewById(R.id.tv_order_estimated_profit_value)).getText().toString());
        apply.performClick();
        // The amount is passed as typed ("1000", not "1000.00"), and the order key here is O
        // followed by the product code.
        assertEquals("purchase 000002 1000 O000002", started);
    }

    @Test
    public void unknownProductShowsTheServerMessage() throws Exception {
        org.robolectric.android.controller.ActivityController<OrderActivity> screen = Robolectric.buildActivity(OrderActivity.class,
                OrderActivity.getIntent(app, "999999", 0L)).setup();
        final OrderActivity page = screen.get();
        // The backend answers 999999 with an error, which the page shows in a CommonDialog found
        // by its tag.
        Stand.await(() -> page.getSupportFragmentManager().findFragmentByTag("CommonDialog") != null);
        CommonDialog dialog = (CommonDialog) page.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        assertEquals("产品不存在", ((TextView) dialog.getDialog().findViewById(com.obrorio.yylc.R.id.textView)).getText().toString());
        final OrderActivity turned = screen.recreate().get(); // the screen turned with the message open
        // After recreate, the wait covers both the dialog fragment coming back and its message
        // being set on the new dialog.
        Stand.await(() -> {
            CommonDialog again = (CommonDialog) turned.getSupportFragmentManager().findFragmentByTag("CommonDialog");
            return again != null && again.getDialog() != null
                    && "产品不存在".equals(((TextView) again.getDialog().findViewById(com.obrorio.yylc.R.id.textView)).getText().toString());
        });
    }
}
