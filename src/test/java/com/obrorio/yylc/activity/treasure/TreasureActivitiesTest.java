/*
 * Drives the treasure screens (holding, transfer out, records, profit records, trend, product
 * detail and trade detail) against BackendStandIn, started signed in before each test and stopped
 * after it. Each test builds an activity through Robolectric and advances the main looper so
 * delayed start-up work runs. It then uses await to poll until the view or field that the
 * backend's answer fills is set. Some tests change the state first: buy() posts paid deposits, and
 * removing userId from the user_info preferences makes the screens treat the user as a guest.
 * rows() counts list data rows without their header and footer views.
 */
package com.obrorio.yylc.activity.treasure;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.home.MineActivity1;
import com.obrorio.yylc.activity.register.LoginPhoneNumActivity;
import com.obrorio.yylc.activity.trade.OrderInfoActivity;
import com.obrorio.yylc.activity.trade.TradeResultActivity;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.utility.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.obrorio.yylc.Stand.await;
import static com.obrorio.yylc.Stand.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The treasure (cash product) screens, with the stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class TreasureActivitiesTest {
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
    public void holdingShowsTheContentAndItsFooterOpensTheProfitRecords() throws Exception {
        TreasureActivity activity = Robolectric.buildActivity(TreasureActivity.class).setup().get();
        // Advancing the main looper 400 ms runs work posted with a delay during setup before the
        // test starts waiting on the content.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        View content = activity.findViewById(R.id.content_layout);
        await(() -> content.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.footer_shadow_view).performClick();
        // getNextStartedActivity only reads the intent Robolectric recorded for the footer click;
        // the profit records screen is never actually launched.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TreasureProfitRecordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void transferOutToTheCardShowsItsResultItsRecordAndTheMineTabsNewTotals() throws Exception {
        // The mine tab stays open behind, left unlaid-out so that its pull frame's refresh scroll ends at once.
        ActivityController<MineActivity1> mineTab = Robolectric.buildActivity(MineActivity1.class,
                new Intent(app, MineActivity1.class)).create().start().resume().pause();
        TreasureTransferOutActivity activity = Robolectric.buildActivity(TreasureTransferOutActivity.class,
                TreasureTransferOutActivity.newIntent(app, "000001")).setup().get();
        // The amount is typed only after initInfo arrives, so the amount check runs against the
        // loaded holding rather than an empty one.
        await(() -> activity.initInfo != null);
        activity.bankPanel.amountInput.setTextValue("100");
        // Calling the confirm listener directly, with the bank panel as the clicked view, goes
        // straight to the amount check and, if it passes, the password dialog.
        activity.confirmListener.onClick(activity.bankPanel);
        await(() -> activity.passwordDialog.isShowing());
        Dialog dialog = activity.passwordDialog;
        ((EditText) dialog.findViewById(R.id.password_dialog_edit)).setText("123456");
        // Confirming the password sends the transfer; the screen finishes once it succeeds and
        // leaves the trade result as its next started activity.
        dialog.findViewById(R.id.password_dialog_confirm).performClick();
        await(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TradeResultActivity.class.getName(), next.getComponent().getClassName());
        // The result screen is built from the recorded intent, so it gets the same extras and its
        // poll finds the finished transfer.
        TradeResultActivity result = Robolectric.buildActivity(TradeResultActivity.class, next).setup().get();
        await(() -> texts(result.findViewById(R.id.trade_result_item_container)).contains("转出成功  100.00元"));
        // Resuming the mine tab makes it show fresh totals: the treasure holding of 500.00 (the
        // limit the refusal test shows) less the 100 transferred gives 400.00.
        mineTab.resume();
        TextView total = (TextView) mineTab.get().findViewById(R.id.text_profit_total);
        TextView treasure = (TextView) mineTab.get().findViewById(R.id.text_mine_coupon);
        await(() -> "1,400.00".contentEquals(total.getText()) && "400.00".contentEquals(treasure.getText()));
        // The transfer out is among the transfers-out records.
        TreasureRecordActivity records = Robolectric.buildActivity(TreasureRecordActivity.class,
                TreasureRecordActivity.newIntent(app, "000001", 1, 0)).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // The 1, 0 arguments select the same list as the filter test, whose title reads 转出, so the
        // one transfer just made is the only row.
        await(() -> rows(records) == 1);
        assertTrue(texts(records.getWindow().getDecorView()), texts(records.getWindow().getDecorView()).contains("-100.00"));
    }

    @Test
    public void transferOutAboveTheHoldingIsRefused() throws Exception {
        TreasureTransferOutActivity activity = Robolectric.buildActivity(TreasureTransferOutActivity.class,
                TreasureTransferOutActivity.newIntent(app, "000001")).setup().get();
        await(() -> activity.initInfo != null);
        activity.bankPanel.amountInput.setTextValue("600");
        activity.confirmListener.onClick(activity.bankPanel);
        // The toast is checked right after the click with no await, so the holding check is made
        // on the screen without a request; 600 is above the 500.00 limit.
        assertEquals("最多可转出500.00元", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.passwordDialog.isShowing());
    }

    @Test
    public void transferOutAsksAGuestToLogInFirst() throws Exception {
        // With userId gone the screen sees a guest, so during setup it finishes itself and starts
        // the phone login screen instead of loading.
        app.getSharedPreferences("user_info", 0).edit().remove("userId").commit();
        TreasureTransferOutActivity activity = Robolectric.buildActivity(TreasureTransferOutActivity.class,
                TreasureTransferOutActivity.newIntent(app, "000001")).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(LoginPhoneNumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static int rows(android.app.Activity activity) {
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.core_list_view);
        // A HeaderViewListAdapter's count includes header and footer views, so for example a count
        // of 12 with one header and one footer gives 10 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void profitRecordsLoadTheNextPage() throws Exception {
        TreasureProfitRecordActivity activity = Robolectric.buildActivity(TreasureProfitRecordActivity.class,
                TreasureProfitRecordActivity.createIntent(app, "000001", 0)).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // The first page holds 10 rows and startLoadMore brings a second page of 10, so the total
        // doubles to 20.
        await(() -> rows(activity) == 10);
        activity.startLoadMore();
        await(() -> rows(activity) == 20);
    }

    @Test
    public void trendDrawsBothCharts() throws Exception {
        TreasureTrendActivity activity = Robolectric.buildActivity(TreasureTrendActivity.class,
                TreasureTrendActivity.newIntent("000001", Robolectric.buildActivity(TreasureActivity.class).get())).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        ScrollView scroll = (ScrollView) activity.findViewById(R.id.treasure_trade_detail_scrollview);
        await(() -> scroll.getVisibility() == View.VISIBLE);
        // The 万份收益 chart is scaled to the earnings per 10000 yuan (about 0.88), not to the yield (about 3.2).
        android.view.ViewGroup holder = (android.view.ViewGroup) activity.findViewById(R.id.wan_chart_holder);
        // The chart is laid out and drawn onto a 480 x 400 bitmap by the test itself, so the
        // shadow canvas records each piece of text drawn.
        holder.getChildAt(0).layout(0, 0, 480, 400);
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 400, android.graphics.Bitmap.Config.ARGB_8888));
        holder.getChildAt(0).draw(canvas);
        // The second drawn text, at event index 1, reads 0.9, which fits a scale near 0.88 and not
        // one near 3.2.
        assertEquals("0.9", shadowOf(canvas).getDrawnTextEvent(1).text);
    }

    @Test
    public void productDetailShowsTheProductAndBuysAfterTheLoginCheck() throws Exception {
        TreasureDetailActivity activity = Robolectric.buildActivity(TreasureDetailActivity.class,
                TreasureDetailActivity.createIntent(app, "000001")).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        View content = activity.findViewById(R.id.content_layout);
        await(() -> content.getVisibility() == View.VISIBLE);
        assertEquals("500.00元", ((TextView) activity.findViewById(R.id.invest_amount_text)).getText().toString());
        // texts puts a newline after each text, including the last, as the expected string shows.
        assertEquals("低风险\n1.00元起购\n", texts(activity.findViewById(R.id.type_flag_layout)));
        // While signed in, the buy button opens the order form; after userId is removed the same
        // button opens phone login, so the check is made on each click and not at start-up.
        activity.findViewById(R.id.treasure_detail_button).performClick();
        assertEquals(OrderInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        app.getSharedPreferences("user_info", 0).edit().remove("userId").commit();
        activity.findViewById(R.id.treasure_detail_button).performClick();
        assertEquals(LoginPhoneNumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void productDetailOfAnUnknownProductStaysHidden() throws Exception {
        TreasureDetailActivity activity = Robolectric.buildActivity(TreasureDetailActivity.class,
                TreasureDetailActivity.createIntent(app, "999999")).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // For the unknown code 999999 the screen toasts that the product does not exist and never
        // shows its content layout.
        await(() -> "产品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.content_layout).getVisibility());
    }

    /** Buys 100 yuan of the cash product at the stand-in, as a paid order would; gives the order number. */
    private String buy() throws Exception {
        BackendStandIn.payByCard(true);
        // The deposit goes straight to the backend with the app's token and a fixed pay password,
        // skipping the order screens; the order number is read from the JSON answer.
        return new org.json.JSONObject(Stand.post("trade/deposit.do", "token=" + AppUtils.getToken(app) + "&fundCode=000001&money=100&paypwd=123456")).getString("orderNo");
    }

    @Test
    public void recordsLoadTheNextPageAndOpenARecord() throws Exception {
        // Eleven purchases fill one page of 10 and leave one row for the second page.
        for (int i = 0; i < 11; i++) {
            buy();
        }
        TreasureRecordActivity activity = Robolectric.buildActivity(TreasureRecordActivity.class,
                TreasureRecordActivity.newIntent(app, "000001")).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        await(() -> rows(activity) == 10);
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.core_list_view);
        // the user scrolls to the end of the list
        Stand.drag(list, -list.getHeight());
        await(() -> rows(activity) == 11);
        // Item positions count the header view too; the clicked row is a purchase, so the detail
        // intent carries PURCHASE and the transfer-in title.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TreasureTradeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("转入详情", next.getStringExtra("title"));
        assertEquals("PURCHASE", next.getStringExtra("tradeType"));
    }

    @Test
    public void recordsFilterByTheDropDownAndShowWhenThereAreNone() throws Exception {
        buy();
        TreasureRecordActivity activity = Robolectric.buildActivity(TreasureRecordActivity.class,
                TreasureRecordActivity.newIntent(app, "000001", 1, 0)).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        View empty = activity.findViewById(R.id.core_list_empty);
        // With only a purchase made, the transfers-out list selected by 1, 0 is empty, so the
        // empty view shows.
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(texts(activity.getTitleBar()).contains("转出"));
        activity.getTitleBar().getRightView().performClick();
        // Item 2 of the drop-down switches to successful transfers in, which holds the one
        // purchase; the title bar then shows that choice.
        shadowOf(app).getLatestListPopupWindow().performItemClick(2);
        await(() -> rows(activity) == 1);
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(texts(activity.getTitleBar()).contains("转入成功"));
    }

    @Test
    public void tradeDetailShowsTheTransfersSteps() throws Exception {
        TreasureTradeDetailActivity activity = Robolectric.buildActivity(TreasureTradeDetailActivity.class,
                TreasureTradeDetailActivity.newIntent("转入详情", "PURCHASE", buy(), Robolectric.buildActivity(TreasureActivity.class).get()))
                .setup().get();
        TextView amount = (TextView) activity.findViewById(R.id.trade_amount_txt);
        // A transfer in is shown with a plus sign and two decimals, so 100 reads +100.00.
        await(() -> "+100.00".contentEquals(amount.getText()));
        assertEquals("转入", ((TextView) activity.findViewById(R.id.trade_type_txt)).getText().toString());
        assertEquals("份额确认", ((TextView) activity.findViewById(R.id.trade_second_progress_title)).getText().toString());
        assertEquals("开始计算收益", ((TextView) activity.findViewById(R.id.trade_third_progress_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.second_process_detail).getVisibility());
    }

    @Test
    public void tradeDetailOfAnUnknownVoucherShowsTheNoDataView() throws Exception {
        TreasureTradeDetailActivity activity = Robolectric.buildActivity(TreasureTradeDetailActivity.class,
                TreasureTradeDetailActivity.newIntent("转入详情", "PURCHASE", "X1", Robolectric.buildActivity(TreasureActivity.class).get()))
                .setup().get();
        await(() -> "交易不存在".equals(ShadowToast.getTextOfLatestToast()));
        // For the unknown voucher X1 the no-data hint shows, while the scroll view is made
        // INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_nodatahint_txt).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.treasure_trade_detail_scrollview).getVisibility());
    }
}
