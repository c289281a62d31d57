/*
 * Runs the older deposit path. TradeDepositActivity checks the amount and opens
 * OldUserTradeDepositActivity, which uses the fund, bank and amount seeded in shared preferences,
 * takes the trade password and ends on a success or fail page. setUp signs in and writes those
 * preferences; deposit builds the password step with no intent, waits for it to finish and returns
 * the page it started. Card payments fail until BackendStandIn.payByCard(true), so the same
 * password gives the fail page first and the success page after.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.home.FundListActivity;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.utility.ExtendEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The old deposit flow and the records of what it bought, with the stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class DepositActivitiesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Stand.startSignedIn();
        // The deposit pages are fed through these preferences rather than intent extras: one fund
        // 000002, the user's bank name, and a pending deposit of 500 under key K1.
        app.getSharedPreferences("fund_info", 0).edit().putInt("fund_number", 1).putString("jjdm1", "000002").putString("jjmc1", "月月盈")
                .commit();
        app.getSharedPreferences("user_info", 0).edit().putString("user_bank_name", "工商银行").commit();
        app.getSharedPreferences("trade_deposit_money_info", 0).edit().putString("trade_deposit_fund_code", "000002")
                .putString("trade_deposit_fund_money", "500").putString("trade_deposit_fund_key", "K1").commit();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    private Intent deposit(String password) throws Exception {
        // No intent is given, so everything this step shows comes from the preferences written in
        // setUp.
        OldUserTradeDepositActivity activity = Robolectric.buildActivity(OldUserTradeDepositActivity.class).setup().get();
        ((ExtendEditText) activity.findViewById(R.id.noutd_eet_trade_password)).editText.setText(password);
        activity.findViewById(R.id.noutd_btn_confirm).performClick();
        // Finishing marks the end of the step; the intent it started is the fail or success page.
        await(() -> activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void depositFormKeepsToTheFundsMinimumAndOpensThePasswordStep() throws Exception {
        // The fund list screen keeps the stand-in's funds, their minimums with them, where the deposit reads them.
        Robolectric.buildActivity(FundListActivity.class, new Intent(app, FundListActivity.class)).setup();
        // Opening FundListActivity replaces the seeded single fund with three, and the test waits
        // for fund_number to reach 3.
        await(() -> app.getSharedPreferences("fund_info", 0).getInt("fund_number", 0) == 3);
        // These user states are written before the deposit form is built, so it opens with them.
        app.getSharedPreferences("user_info", 0).edit().putString("yy_state", "ENABLED").putString("user_state", "FINISH")
                .putString("setPayPs", "1").commit();
        TradeDepositActivity activity = Robolectric.buildActivity(TradeDepositActivity.class,
                new Intent(app, TradeDepositActivity.class).putExtra("fund_code", "000002")).setup().get();
        ((ExtendEditText) activity.findViewById(R.id.ntd_et_money)).editText.setText("50");
        activity.findViewById(R.id.ntd_btn_next).performClick();
        // 50 is below the 100 minimum, so an alert is shown and no activity starts.
        assertEquals("购买金额不能低于100元", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((ExtendEditText) activity.findViewById(R.id.ntd_et_money)).editText.setText("300");
        activity.findViewById(R.id.ntd_btn_next).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.obrorio.yylc.activity.trade.OldUserTradeDepositActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The accepted 300 overwrites the seeded 500 in the pending deposit preferences before the
        // password step opens.
        assertEquals("300", app.getSharedPreferences("trade_deposit_money_info", 0).getString("trade_deposit_fund_money", null));
    }

    @Test
    public void aCardDepositIsLeftUnpaidUnlessTheCardPays() throws Exception {
        Intent next = deposit("123456");
        assertEquals("com.obrorio.yylc.activity.trade.TradeDepositFailActivity", next.getComponent().getClassName());
        // The fail page receives the reason in its message extra.
        assertEquals("银行卡支付未成功", next.getStringExtra("message"));
        BackendStandIn.payByCard(true);
        assertEquals("com.obrorio.yylc.activity.trade.TradeDepositSuccessActivity", deposit("123456").getComponent().getClassName());
    }

    @Test
    public void aWrongTradePasswordShowsTheFailPageWithTheReason() throws Exception {
        Intent next = deposit("654321");
        assertEquals("com.obrorio.yylc.activity.trade.TradeDepositFailActivity", next.getComponent().getClassName());
        assertEquals("交易密码错误", next.getStringExtra("message"));
    }

    @Test
    public void aDepositShowsInTheTradeRecordsAndOpensItsDetail() throws Exception {
        BackendStandIn.payByCard(true);
        deposit("123456");
        TradeRecordActivity records = Robolectric.buildActivity(TradeRecordActivity.class, TradeRecordActivity.newIntent(app, "ALL"))
                .setup().get();
        // Advances the main looper 100 ms before waiting for the single record.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        await(() -> records.records.size() == 1);
        android.widget.ListView list = (android.widget.ListView) records.findViewById(R.id.trade_record_list);
        // Clicks the first row after the headers, which is the deposit just made.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(records).getNextStartedActivity();
        TradeDetailInforActivity detail = Robolectric.buildActivity(TradeDetailInforActivity.class, next).setup().get();
        android.widget.TextView value = (android.widget.TextView) detail.findViewById(R.id.trade_detail_value_view);
        // The detail shows the 500 seeded in setUp as 500.00.
        await(() -> "500.00".contentEquals(value.getText()));
    }
}
