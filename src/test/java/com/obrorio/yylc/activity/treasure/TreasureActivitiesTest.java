package com.obrorio.yylc.activity.treasure;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.trade.TradeResultActivity;
import com.obrorio.yylc.activity.trade.TradeTestSupport;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.obrorio.yylc.activity.trade.TradeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The treasure (cash product) screens, with the stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class TreasureActivitiesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TradeTestSupport.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    @Test
    public void holdingShowsTheContentAndItsFooterOpensTheProfitRecords() throws Exception {
        TreasureActivity activity = Robolectric.buildActivity(TreasureActivity.class).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        View content = activity.findViewById(R.id.content_layout);
        await(() -> content.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.footer_shadow_view).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TreasureProfitRecordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void transferOutToTheCardAsksThePasswordThenShowsTheResult() throws Exception {
        TreasureTransferOutActivity activity = Robolectric.buildActivity(TreasureTransferOutActivity.class,
                TreasureTransferOutActivity.newIntent(app, "000001")).setup().get();
        await(() -> activity.initInfo != null);
        activity.bankPanel.amountInput.setTextValue("100");
        activity.confirmListener.onClick(activity.bankPanel);
        await(() -> activity.passwordDialog.isShowing());
        Dialog dialog = activity.passwordDialog;
        ((EditText) dialog.findViewById(R.id.password_dialog_edit)).setText("123456");
        dialog.findViewById(R.id.password_dialog_confirm).performClick();
        await(() -> activity.isFinishing());
        assertEquals(TradeResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void transferOutAboveTheHoldingIsRefused() throws Exception {
        TreasureTransferOutActivity activity = Robolectric.buildActivity(TreasureTransferOutActivity.class,
                TreasureTransferOutActivity.newIntent(app, "000001")).setup().get();
        await(() -> activity.initInfo != null);
        activity.bankPanel.amountInput.setTextValue("600");
        activity.confirmListener.onClick(activity.bankPanel);
        assertEquals("最多可转出500.00元", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.passwordDialog.isShowing());
    }

    private static int rows(android.app.Activity activity) {
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.core_list_view);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void profitRecordsLoadTheNextPage() throws Exception {
        TreasureProfitRecordActivity activity = Robolectric.buildActivity(TreasureProfitRecordActivity.class,
                TreasureProfitRecordActivity.createIntent(app, "000001", 0)).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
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
    }
}
