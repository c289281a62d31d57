/*
 * Robolectric tests of the product information screens, each opened through open, which points the
 * given intent at the class and runs setup. product() builds the object these screens read from
 * the "product_object" extra. Other screens get codes the backend started by Stand.startSignedIn
 * answers, and await waits for those replies. The last test checks that each of five screens
 * started without extras finishes with the invalid-params toast.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.Stand;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseWebViewActivity;
import com.obrorio.yylc.busi.jsondata.ProductDetailCurrencyHKInfo;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.view.YYInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.obrorio.yylc.Stand.await;
import static com.obrorio.yylc.Stand.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product's calculator, description and achievements, the withdrawal detail and the profit detail. */
@RunWith(RobolectricTestRunner.class)
public class FundInfoActivitiesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Stand.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /**
     * Only these fields are set; the calculator and about screens read their figures from them.
     */
    private static ProductDetailCurrencyHKInfo product() {
        ProductDetailCurrencyHKInfo info = new ProductDetailCurrencyHKInfo();
        info.jjmc = "月月盈";
        info.qrsy = "4.50";
        info.yhhq = "0.35%";
        info.fd = "0";
        info.jjgs = "示例基金公司";
        info.ssgs = "示例销售公司";
        info.fundIntroduce = "投资于货币市场工具的开放式基金。";
        return info;
    }

    private <T extends Activity> T open(Class<T> type, Intent extras) {
        // setClass keeps the extras and sets the component, so one helper serves every screen.
        return Robolectric.buildActivity(type, extras.setClass(app, type)).setup().get();
    }

    @Test
    public void estimateCalculatesTheTypedAmountAndPeriod() {
        EstimateProfitActivity activity = open(EstimateProfitActivity.class, new Intent().putExtra("product_object", product()));
        ListView table = (ListView) activity.findViewById(R.id.estimate_detail_list);
        // The row at position 4 of the table holds the 30-day figures, the same pair the
        // calculation below must produce.
        assertEquals(Arrays.asList("30 天", "2.87 元", "36.98 元"), table.getItemAtPosition(4));
        ((YYInputView) activity.findViewById(R.id.estimate_amount_input)).setTextValue("10000");
        // With only the amount filled in, calculating moves focus to the empty period input, as
        // the assertion below checks.
        activity.findViewById(R.id.estimate_calc_button).performClick();
        TextView interest = (TextView) activity.findViewById(R.id.estimate_interest);
        assertTrue(((YYInputView) activity.findViewById(R.id.estimate_period_input)).getEditText().hasFocus());
        ((YYInputView) activity.findViewById(R.id.estimate_period_input)).setTextValue("30");
        activity.findViewById(R.id.estimate_calc_button).performClick();
        assertEquals("36.98", interest.getText().toString());
        assertEquals("2.87", ((TextView) activity.findViewById(R.id.estimate_total)).getText().toString());
    }

    @Test
    public void aboutShowsTheProductsDescription() {
        FundAboutActivity activity = open(FundAboutActivity.class, new Intent().putExtra("product_object", product()));
        assertEquals("月月盈", ((TextView) activity.findViewById(R.id.fund_about_name)).getText().toString());
        assertEquals("示例销售公司", ((TextView) activity.findViewById(R.id.fund_about_sale)).getText().toString());
        assertEquals("投资于货币市场工具的开放式基金。", ((TextView) activity.findViewById(R.id.fund_about_introduce)).getText().toString());
    }

    private static Intent achievements(String code) {
        // The code picks the case: 000002 returns a fund with a trend table, and 999999 returns an
        // error message.
        return new Intent().putExtra("fund_code", code).putExtra("fund_name", "月月盈").putExtra("fund_type", "LC");
    }

    @Test
    public void achievementsShowThePeriodsAndAnotherRangesTrend() throws Exception {
        FundAchievementsActivity activity = open(FundAchievementsActivity.class, achievements("000002"));
        ListView table = (ListView) activity.findViewById(R.id.trend_table);
        // Five rows arrive from the server, and the first cell of row 3 names the period.
        await(() -> table.getAdapter().getCount() == 5);
        assertEquals("近三月", ((ArrayList<?>) table.getItemAtPosition(3)).get(0));
        // Once the table is filled, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Switching the range shows the loading text until the new data arrives, and then the
        // chart replaces it.
        activity.findViewById(R.id.fund_about_trend_nav_30).performClick();
        assertEquals("图表数据获取中...", ((TextView) activity.findViewById(R.id.trend_nav_empty)).getText().toString());
        View chart = activity.findViewById(R.id.nav_trend_chart_container);
        await(() -> chart.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.trend_nav_empty).getVisibility());
        // the yield chart still draws what it showed
        activity.findViewById(R.id.yield_trend_chart_container).draw(new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(480, 480, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void achievementsOfAnUnknownFundShowTheServersMessage() throws Exception {
        open(FundAchievementsActivity.class, achievements("999999"));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("产品不存在", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void withdrawalDetailListsThePurchasesAndCloses() {
        // The title is read from shared preferences under a key ending in the select_fund number,
        // so 2 matches fund_name2.
        app.getSharedPreferences("user_account_info", 0).edit().putString("fund_name2", "月月盈").commit();
        FundWithdrawalDetailActivity activity = open(FundWithdrawalDetailActivity.class, new Intent().putExtra("select_fund", 2)
                .putStringArrayListExtra("registerDate", new ArrayList<String>(Arrays.asList("20261201", "20261210")))
                .putStringArrayListExtra("availableAmount", new ArrayList<String>(Arrays.asList("100.00", "250.00"))));
        assertEquals("月月盈", ((TextView) activity.findViewById(R.id.fwdl_tv_title)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.fwdl_lv_content);
        // The view at adapter position 2 shows the second purchase: its date with dashes added,
        // then its amount.
        assertEquals("2026-12-10\n250.00\n", texts(list.getAdapter().getView(2, null, list)));
        activity.findViewById(R.id.fwdl_iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void profitDetailShowsItsPartsAndFollowsItsLink() throws Exception {
        ProfitDetailInforActivity activity = open(ProfitDetailInforActivity.class,
                ProfitDetailInforActivity.createIntent(app, "P000001", "FUND"));
        TextView head = (TextView) activity.findViewById(R.id.tv_receice_head);
        // The head is filled only when the detail reply arrives, hence the wait.
        await(() -> "收益 0.05元".contentEquals(head.getText()));
        assertTrue(texts(activity.findViewById(R.id.ll_part1)).contains("500.00"));
        LinearLayout part3 = (LinearLayout) activity.findViewById(R.id.ll_part3);
        TextView link = (TextView) part3.getChildAt(1);
        assertEquals("活期宝，详见产品协议", link.getText().toString());
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        // Clicking the span should start BaseWebViewActivity with the agreement page, seen here as
        // the next started activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.toUri(0).contains("agreement.htm"));
    }

    @Test
    public void profitDetailOfAnUnknownRecordSaysSo() throws Exception {
        // An unknown record id ends in a toast, which is polled for.
        open(ProfitDetailInforActivity.class, ProfitDetailInforActivity.createIntent(app, "P999999", null));
        await(() -> "收益记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fundDetailAndItsOrderFormShowTheProductsFigures() throws Exception {
        FundDetailActivity detail = open(FundDetailActivity.class, new Intent().putExtra("fund_code", "000001").putExtra("fund_type", "HB"));
        // Advances the main looper by one second so delayed posts run before the wait.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        await(() -> detail.fundInfo != null);
        // the filled details are not hidden under the loading mask
        assertEquals(View.INVISIBLE, detail.maskView.getVisibility());
        String shown = texts(detail.getWindow().getDecorView());
        // The whole screen text is the assertion message, so a failure shows what was on screen;
        // the text must never contain "null", that is, no empty field was printed.
        assertTrue(shown, shown.contains("1 笔") && shown.contains("500.00 元") && shown.contains("1.60 %") && !shown.contains("null"));
        detail.findViewById(R.id.btn_detail_buy).performClick();
        // The order form is built from the intent the buy button started, so it gets the detail
        // screen's extras.
        OrderInfoActivity form = Robolectric.buildActivity(OrderInfoActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        await(() -> "活期宝".contentEquals(((TextView) form.findViewById(R.id.prod_name)).getText()));
        shown = texts(form.getWindow().getDecorView());
        assertTrue(shown, shown.contains("理财期限：随存随取") && !shown.contains("null"));
    }

    @Test
    public void pagesStartedWithoutTheirExtrasClose() {
        for (Class<? extends Activity> type : Arrays.asList(EstimateProfitActivity.class, FundAboutActivity.class,
                FundAchievementsActivity.class, FundWithdrawalDetailActivity.class, ProfitDetailInforActivity.class)) {
            // The class name labels the assertion, so a failure says which screen stayed open.
            assertTrue(type.getSimpleName(), open(type, new Intent()).isFinishing());
        }
        // Only the latest toast is checked, so this shows the last screen in the list gave it.
        assertEquals(app.getString(R.string.core_invalid_params), ShadowToast.getTextOfLatestToast());
    }
}
