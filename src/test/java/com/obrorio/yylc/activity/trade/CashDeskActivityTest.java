/*
 * Pays orders at CashDeskActivity after reaching it the way a user does. openDesk fills a 500
 * order on OrderInfoActivity and builds the desk from the intent that form started; pay enters the
 * password in the desk's dialog and returns the next started intent. Every test signs in through
 * Stand.startSignedIn and stops BackendStandIn afterwards. The tests cover a refused and then
 * accepted trade password, and a red envelope that lowers the amount from 500.00 to 490.00.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.Stand;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.market.UseRedEnvelopeActivity;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cash desk reached from the order form: pays the order from the balance, and a red envelope, with the trade password. */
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

    /** The cash desk of a 500.00 order made on the order form, its agreement ticked. */
    private CashDeskActivity openDesk() throws Exception {
        // The wait below holds off the agreement tick and the amount until this form shows the
        // product name for 000002.
        OrderInfoActivity form = Robolectric.buildActivity(OrderInfoActivity.class, OrderInfoActivity.createIntent(app, "000002"))
                .setup().get();
        await(() -> "月月盈".contentEquals(((android.widget.TextView) form.findViewById(R.id.prod_name)).getText()));
        ((AgreementView) form.findViewById(R.id.agreement)).getCheckBox().performClick();
        form.amountInput.setTextValue("500");
        // Submission goes straight to the form's click listener, with the submit button as the
        // view.
        form.clickListener.onClick(form.findViewById(R.id.btn_submit));
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        CashDeskActivity desk = Robolectric.buildActivity(CashDeskActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        CashDeskPayToolView tool = (CashDeskPayToolView) desk.findViewById(R.id.cash_desk_pay_tool);
        // The pay tool counts as ready only once its title shows the balance, and the amount must
        // carry over from the form as 500.00.
        await(() -> "余额".equals(tool.getTitleText()));
        assertEquals("500.00", tool.getPayAmount());
        Button pay = (Button) desk.findViewById(R.id.cash_desk_pay_button);
        // The pay button stays disabled until the desk's own agreement is ticked, and that takes a
        // touch rather than performClick.
        assertFalse(pay.isEnabled());
        tap(((AgreementView) desk.findViewById(R.id.cash_desk_agreement)).getCheckBox());
        assertTrue(pay.isEnabled());
        return desk;
    }

    /** Pays with the trade password and gives the page that follows. */
    private static Intent pay(CashDeskActivity desk) throws Exception {
        desk.findViewById(R.id.cash_desk_pay_button).performClick();
        // The latest dialog after the click is the trade password dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password_dialog_edit)).setText("123456");
        dialog.findViewById(R.id.password_dialog_confirm).performClick();
        await(() -> shadowOf(desk).peekNextStartedActivity() != null);
        return shadowOf(desk).getNextStartedActivity();
    }

    @Test
    public void aWrongTradePasswordIsRefusedAndTheRightOnePaysFromTheBalance() throws Exception {
        CashDeskActivity desk = openDesk();
        desk.findViewById(R.id.cash_desk_pay_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.password_dialog_edit)).setText("654321");
        dialog.findViewById(R.id.password_dialog_confirm).performClick();
        TextView error = (TextView) dialog.findViewById(R.id.password_dialog_error);
        // A wrong password leaves the dialog open with the error text in it, and nothing is
        // started.
        await(() -> "交易密码错误".contentEquals(error.getText()));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(desk).getNextStartedActivity());

        // pay reads the latest dialog again, so the second, correct attempt works whether the same
        // dialog or a new one is shown.
        Intent next = pay(desk);
        assertFalse(dialog.isShowing());
        assertEquals("com.obrorio.yylc.activity.trade.TradeResultActivity", next.getComponent().getClassName());
        // After paying, the desk finishes itself and hands over to TradeResultActivity.
        assertTrue(desk.isFinishing());
        TradeResultActivity result = Robolectric.buildActivity(TradeResultActivity.class, next).setup().get();
        // The expected line has two spaces between the label and the amount.
        await(() -> Stand.texts(result.findViewById(R.id.trade_result_item_container)).contains("购买成功  500.00元"));
    }

    @Test
    public void aRedEnvelopePickedAmongThePayToolsTakesItsShareOfTheOrder() throws Exception {
        CashDeskActivity desk = openDesk();
        desk.findViewById(R.id.cash_desk_third_pay_tool).performClick();
        AlertDialog tools = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 of the third-pay-tool list is the red envelope, and the envelope page is told the
        // full 500.00 order amount.
        assertEquals("红包", tools.getListView().getAdapter().getItem(2).toString());
        shadowOf(tools.getListView()).performItemClick(2);
        Intent envelopes = shadowOf(desk).getNextStartedActivity();
        assertEquals(UseRedEnvelopeActivity.class.getName(), envelopes.getComponent().getClassName());
        assertEquals("500.00", envelopes.getStringExtra("amount"));

        UseRedEnvelopeActivity page = Robolectric.buildActivity(UseRedEnvelopeActivity.class, envelopes).setup().get();
        ListView list = (ListView) page.findViewById(R.id.core_list_view);
        // Waits until the list holds at least one row beyond its header and footer views, then
        // picks the first real row at index getHeaderViewsCount().
        await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        // No result is passed back through receiveResult, yet the desk's pay tool already shows
        // the reduced amount: 500.00 less a 10.00 envelope gives 490.00.
        assertEquals("490.00", ((CashDeskPayToolView) desk.findViewById(R.id.cash_desk_pay_tool)).getPayAmount());
        assertEquals("com.obrorio.yylc.activity.trade.TradeResultActivity", pay(desk).getComponent().getClassName());
    }

    /** A finger's tap: the agreement's check box tells its listener only on touch. */
    private static void tap(View view) {
        // A down and then an up at the same point (0, 0) inside the view, both with event time 0,
        // make up the tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
