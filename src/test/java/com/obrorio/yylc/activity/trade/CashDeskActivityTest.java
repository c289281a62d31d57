package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obrorio.yylc.R;
import com.obrorio.yylc.common.AgreementView;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.view.CashDeskPayToolView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cash desk reached from the order form: pays the order from the balance with the trade password. */
@RunWith(RobolectricTestRunner.class)
public class CashDeskActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Stand.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    @Test
    public void orderPaidWithTradePasswordOpensTheTradeResult() throws Exception {
        OrderInfoActivity form = Robolectric.buildActivity(OrderInfoActivity.class, OrderInfoActivity.createIntent(app, "000002"))
                .setup().get();
        await(() -> "月月盈".contentEquals(((android.widget.TextView) form.findViewById(R.id.prod_name)).getText()));
        ((AgreementView) form.findViewById(R.id.agreement)).getCheckBox().performClick();
        form.amountInput.setTextValue("500");
        form.clickListener.onClick(form.findViewById(R.id.btn_submit));
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent deskIntent = shadowOf(form).getNextStartedActivity();

        CashDeskActivity desk = Robolectric.buildActivity(CashDeskActivity.class, deskIntent).setup().get();
        CashDeskPayToolView tool = (CashDeskPayToolView) desk.findViewById(R.id.cash_desk_pay_tool);
        await(() -> "余额".equals(tool.getTitleText()));
        assertEquals("500.00", tool.getPayAmount());
        Button pay = (Button) desk.findViewById(R.id.cash_desk_pay_button);
        assertFalse(pay.isEnabled());
        tap(((AgreementView) desk.findViewById(R.id.cash_desk_agreement)).getCheckBox());
        assertTrue(pay.isEnabled());

        pay.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.password_dialog_edit)).setText("123456");
        dialog.findViewById(R.id.password_dialog_confirm).performClick();
        await(() -> shadowOf(desk).peekNextStartedActivity() != null);
        Intent next = shadowOf(desk).getNextStartedActivity();
        assertEquals("com.obrorio.yylc.activity.trade.TradeResultActivity", next.getComponent().getClassName());
        assertTrue(desk.isFinishing());
    }

    /** A finger's tap: the agreement's check box tells its listener only on touch. */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
