/*
 * Drives SinglePayDeskActivity under Robolectric for product 000002 and an amount of 500. setUp
 * builds the page and waits until the three pay tools are listed. The confirm helper taps pay and
 * accepts the agreement dialog that appears because the agreement is unticked, and the password
 * helper types into the trade password AlertDialog and confirms it. These helpers must run in that
 * order. The tests cover a balance payment, refused short or wrong passwords, and the bank card
 * route into QuickPayActivity.
 */
package com.renvonia.module.financing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.Stand;
import com.renvonia.module.base.page.dialog.CommonDialog;
import com.renvonia.module.financing.paydesk.QuickPayActivity;
import com.renvonia.module.financing.paydesk.SinglePayDeskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SinglePayDeskActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SinglePayDeskActivity page;
    private LinearLayout tools;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        app.getSharedPreferences("user_info", 0).edit().putString("userId", "1001")
                .putString("token", BackendStandIn.login("13800000000")).commit();
        // productCode and amount are the extras the pay desk is opened with; the amount reappears
        // as the paid total "￥500.00".
        page = Robolectric.buildActivity(SinglePayDeskActivity.class, new Intent(app, SinglePayDeskActivity.class)
                .putExtra("productCode", "000002").putExtra("amount", "500")).setup().get();
        tools = page.findViewById(R.id.linear_single_pay_desk_pay_tools);
        // The tests index into the three tools: for example, child 1 is the bank card entry in the
        // last test.
        Stand.await(() -> tools.getChildCount() == 3);
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT compares lower-cased text with contains, so part of a view's text
        // is enough to match.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static EditText edit(View view) {
        // Depth-first search that returns the first EditText in the tree, or null if there is
        // none.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = edit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Pays: the unticked agreement is accepted in its dialog first. */
    private void confirm() throws Exception {
        page.findViewById(R.id.btn_single_pay_desk_confirm).performClick();
        // The unticked agreement makes pay raise a CommonDialog first. Its right button accepts,
        // and the idle lets the password dialog that follows be shown.
        Stand.await(() -> page.getSupportFragmentManager().findFragmentByTag("CommonDialog") != null);
        ((CommonDialog) page.getSupportFragmentManager().findFragmentByTag("CommonDialog")).getDialog()
                .findViewById(com.obrorio.yylc.R.id.dialog_btn_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void password(String password) {
        // Takes the most recently shown dialog, which must be the password AlertDialog raised by
        // confirm.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        edit(dialog.getWindow().getDecorView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void balancePaysAfterTheAgreementAndTheTradePassword() throws Exception {
        assertEquals("实付款：￥500.00", ((TextView) page.findViewById(R.id.tv_real_pay)).getText().toString());
        assertTrue(page.findViewById(R.id.btn_single_pay_desk_confirm).isEnabled());
        // Matched as part of a text in the tools list, so the remaining words on that line don't
        // matter.
        assertTrue(shows(tools, "您有2个红包可用"));

        confirm();
        password("123456");
        Stand.await(() -> {
            CommonDialog done = (CommonDialog) page.getSupportFragmentManager().findFragmentByTag("CommonDialog");
            return done != null && done.getDialog() != null && shows(done.getDialog().getWindow().getDecorView(), "支付成功");
        });
    }

    @Test
    public void wrongOrShortPasswordIsRefused() throws Exception {
        confirm();
        password("123");
        // A 3-digit password is refused at once with a toast, so no wait is needed.
        assertEquals("请输入6位交易密码", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100); // the confirm button takes one tap a second (wall clock)
        // Kept so the test can show that the next confirm opens a new password dialog.
        final AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm();
        assertTrue(ShadowDialog.getLatestDialog() != first);
        password("000000");
        Stand.await(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bankCardOpensTheQuickPayStep() throws Exception {
        ((ViewGroup) tools.getChildAt(1)).getChildAt(2).performClick();
        // Child 2 of the second tool selects the bank card. Paying then starts QuickPayActivity
        // instead of asking for a password, with an order key that begins with "S".
        confirm();
        // peek leaves the intent queued, so getNextStartedActivity can still take it afterwards.
        Stand.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent quick = shadowOf(app).getNextStartedActivity();
        assertEquals(QuickPayActivity.class.getName(), quick.getComponent().getClassName());
        assertTrue(quick.getStringExtra("orderKey").startsWith("S"));
    }
}
