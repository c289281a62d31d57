/*
 * Exercises OrderInfoActivity, FundWithdrawalActivity, FundDetailActivity and the profit screens
 * against BackendStandIn after Stand.startSignedIn. openOrderForm opens product 000002, waits for
 * its name and ticks the agreement, so each order test starts from a form ready to submit. holding
 * builds the AccountFundInfo that the withdrawal screen receives. Several screens fill only after
 * a delay, so the tests advance the main looper and then wait on a loaded field such as records or
 * profitItems; BackendStandIn.stop in tearDown ends each test's backend.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.account.AccountInfo;
import com.obrorio.yylc.common.AgreementView;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order form, the fund screens and the profit screens, with the stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class TradeActivitiesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Stand.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    private OrderInfoActivity openOrderForm() throws Exception {
        OrderInfoActivity activity = Robolectric.buildActivity(OrderInfoActivity.class, OrderInfoActivity.createIntent(app, "000002"))
                .setup().get();
        TextView name = (TextView) activity.findViewById(R.id.prod_name);
        await(() -> "月月盈".contentEquals(name.getText()));
        ((AgreementView) activity.findViewById(R.id.agreement)).getCheckBox().performClick();
        return activity;
    }

    @Test
    public void orderFormSendsAValidAmountToTheCashDesk() throws Exception {
        OrderInfoActivity activity = openOrderForm();
        // Typed one character at a time so that any input filters on the field see each keystroke.
        for (char c : "500.125".toCharArray()) {
            activity.amountInput.getEditText().append(String.valueOf(c));
        }
        // The input keeps two decimals, so the third digit typed after "500.12" is dropped.
        assertEquals("500.12", activity.amountInput.getTextValue());
        activity.clickListener.onClick(activity.findViewById(R.id.btn_submit));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.obrorio.yylc.activity.trade.CashDeskActivity", next.getComponent().getClassName());
        // The cash desk receives the product code as proCode.
        assertEquals("000002", next.getStringExtra("proCode"));
    }

    @Test
    public void orderFormRefusesAnAmountBelowTheMinimumAndOneAboveTheLimit() throws Exception {
        OrderInfoActivity activity = openOrderForm();
        activity.amountInput.setTextValue("50");
        activity.clickListener.onClick(activity.findViewById(R.id.btn_submit));
        // 100.00 and 50000.00 are this product's limits; each out-of-range amount gets a toast and
        // starts nothing.
        assertEquals("理财的金额必须≥100.00元", ShadowToast.getTextOfLatestToast());
        activity.amountInput.setTextValue("60000");
        activity.clickListener.onClick(activity.findViewById(R.id.btn_submit));
        assertEquals("理财的金额必须≤50000.00元", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void orderFormWithAnEmptyAmountCannotBeSubmitted() throws Exception {
        OrderInfoActivity activity = openOrderForm();
        activity.amountInput.setTextValue("");
        // An empty amount disables submit, so no toast is involved.
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void orderFormClosesOnASwipeToTheRight() throws Exception {
        OrderInfoActivity activity = openOrderForm();
        // The swipe starts at x = 10 and travels 290 px to the right, drifting only 10 px
        // vertically.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 150, 305, 0));
        // The move alone does not close the form; it closes only on the up event.
        assertFalse(activity.isFinishing());
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 300, 310, 0));
        assertTrue(activity.isFinishing());
    }

    private static AccountInfo.AccountFundInfo holding(String available, String minimum) {
        AccountInfo.AccountFundInfo info = new AccountInfo.AccountFundInfo();
        info.fundCode = "000001";
        info.fundName = "活期宝";
        info.availVol = available;
        // redeem carries the minimum withdrawal, and totalAmt mirrors availVol.
        info.redeem = minimum;
        info.totalAmt = available;
        info.income = "0.00";
        return info;
    }

    @Test
    public void withdrawalRedeemsWithThePassword() throws Exception {
        FundWithdrawalActivity activity = Robolectric.buildActivity(FundWithdrawalActivity.class,
                FundWithdrawalActivity.newIntent(app, holding("500.00", "10"))).setup().get();
        ((EditText) activity.findViewById(R.id.edit_withdraw)).setText("50");
        ((EditText) activity.findViewById(R.id.edit_password)).setText("123456");
        Button submit = (Button) activity.findViewById(R.id.btn_withdraw);
        // A valid amount and password enable the submit button with no other step.
        assertTrue(submit.isEnabled());
        submit.performClick();
        await(() -> activity.isFinishing());
    }

    @Test
    public void withdrawalOfAHoldingBelowTheMinimumMustBeWhole() throws Exception {
        FundWithdrawalActivity activity = Robolectric.buildActivity(FundWithdrawalActivity.class,
                FundWithdrawalActivity.newIntent(app, holding("30.00", "100"))).setup().get();
        EditText amount = (EditText) activity.findViewById(R.id.edit_withdraw);
        // A holding below the minimum opens with its whole 30.00 already filled in.
        assertEquals("30.00", amount.getText().toString());
        amount.setText("20");
        ((EditText) activity.findViewById(R.id.edit_password)).setText("123456");
        activity.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("您的余额少于100.00,仅支持全额赎回", ShadowToast.getTextOfLatestToast());
        // 20 is refused with a toast naming the 100.00 minimum, and the field is set back to the
        // whole 30.00.
        assertEquals("30.00", amount.getText().toString());
    }

    @Test
    public void withdrawalWithAWrongPasswordShowsTheFailure() throws Exception {
        FundWithdrawalActivity activity = Robolectric.buildActivity(FundWithdrawalActivity.class,
                FundWithdrawalActivity.newIntent(app, holding("500.00", "10"))).setup().get();
        ((EditText) activity.findViewById(R.id.edit_withdraw)).setText("50");
        ((EditText) activity.findViewById(R.id.edit_password)).setText("111111");
        activity.findViewById(R.id.btn_withdraw).performClick();
        await(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password shows the server's reason and keeps the page open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fundDetailShowsTheFundAndItsBuyState() throws Exception {
        Intent intent = new Intent(app, FundDetailActivity.class).putExtra("fund_code", "000003").putExtra("fund_type", "LC");
        FundDetailActivity activity = Robolectric.buildActivity(FundDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Button buy = (Button) activity.findViewById(R.id.btn_detail_buy);
        // The buy button of fund 000003 shows the suspended-purchase label, and its name is loaded
        // into fundInfo.
        await(() -> "暂停申购".contentEquals(buy.getText()));
        assertEquals("季季红", activity.fundInfo.jjmc);
    }

    @Test
    public void dayProfitListsTheDaysProfits() throws Exception {
        Intent intent = new Intent(app, DayProfitActivity.class).putExtra("profitDate", "20261214").putExtra("profitShowDate", "12月14日");
        DayProfitActivity activity = Robolectric.buildActivity(DayProfitActivity.class, intent).setup().get();
        // The list fills after the main looper has run 150 ms and the day's single profit record
        // has arrived.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        await(() -> activity.profitAdapter.getCount() == 1);
    }

    @Test
    public void totalProfitLoadsTheNextPage() throws Exception {
        // two funds held: ten days of profit each
        BackendStandIn.purchase("13800000000", "000002", 1000000);
        // With two holdings and pages of ten records, the first load gives 10 and startLoadMore
        // brings the total to 20.
        BackendStandIn.purchase("13800000000", "000003", 2000000);
        TotalProfitActivity activity = Robolectric.buildActivity(TotalProfitActivity.class, TotalProfitActivity.createIntent(app))
                .setup().get();
        await(() -> activity.profitTypeInfo != null);
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        await(() -> activity.records.size() == 10);
        activity.startLoadMore();
        await(() -> activity.records.size() == 20);
        // totalProfit comes from the record info and is 30.00 across both holdings.
        assertEquals("30.00", activity.recordInfo.totalProfit);
    }

    @Test
    public void oldTradeDetailShowsTheFundsProfitsOnItsTab() throws Exception {
        // The old detail screen reads the held funds from user_account_info: one fund, 000001.
        app.getSharedPreferences("user_account_info", 0).edit().putInt("user_fund_num", 1).putString("fund_code1", "000001")
                .putString("fund_name1", "活期宝").commit();
        TradeDetailActivity activity = Robolectric.buildActivity(TradeDetailActivity.class,
                new Intent(app, TradeDetailActivity.class).putExtra("selected", 1)).setup().get();
        // The profit tab is clicked only after the trade request has ended.
        await(() -> !activity.tradeRequesting);
        activity.findViewById(R.id.profit_detail).performClick();
        // Ten profit items arrive for the one fund, and the profit list becomes the visible one.
        await(() -> activity.profitItems.size() == 10);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profit_detail_list).getVisibility());
    }
}
