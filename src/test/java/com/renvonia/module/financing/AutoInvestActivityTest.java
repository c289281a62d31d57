package com.renvonia.module.financing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.obrorio.yylc.server.BackendStandIn;
import com.renvonia.common.router.Router;
import com.obrorio.yylc.Stand;
import com.renvonia.module.financing.invest.AutoInvestActivity;
import com.renvonia.module.financing.invest.view.FlowLayout.FlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoInvestActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AutoInvestActivity page;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        app.getSharedPreferences("user_info", 0).edit().putString("userId", "1")
                .putString("token", BackendStandIn.login("13800000000")).commit();
        // execute returns true when it handles the route and starts the activity from the
        // application; the intent is taken and built here.
        assertTrue(Router.execute(app, "yylc://app.example/investaide/autoinvest"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        page = (AutoInvestActivity) Robolectric.buildActivity(AutoInvestActivity.class, intent).setup().get();
        Stand.await(() -> text(R.id.tv_auto_invest_status).equals("自动投资未开启"));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedSettingTurnsAutoInvestOnThenOff() throws Exception {
        View submit = page.findViewById(R.id.btn_auto_invest_submit);
        FlowLayout types = page.findViewById(R.id.fl_auto_invest_repay_types);
        assertEquals(2, types.getChildCount());
        assertFalse(submit.isEnabled());

        types.getChildAt(0).performClick();
        // Picking the first chip shows its name and its rate.
        assertEquals("已选：到期还本付息", text(R.id.tv_auto_invest_repay_type));
        assertEquals("5.10%", text(R.id.tv_auto_invest_rate));
        ((CheckBox) page.findViewById(R.id.cb_auto_invest_agreement)).setChecked(true);
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Saving switches the status to on and shows the saved toast.
        Stand.await(() -> text(R.id.tv_auto_invest_status).equals("自动投资已开启"));
        assertEquals("自动投资设置已保存", ShadowToast.getTextOfLatestToast());

        // Closing switches the status back to off and hides the close button.
        page.findViewById(R.id.btn_auto_invest_close).performClick();
        Stand.await(() -> text(R.id.tv_auto_invest_status).equals("自动投资未开启"));
        assertEquals(View.GONE, page.findViewById(R.id.btn_auto_invest_close).getVisibility());
    }

    @Test
    public void shortestPeriodLongerThanLongestCannotBeSaved() {
        ((FlowLayout) page.findViewById(R.id.fl_auto_invest_repay_types)).getChildAt(1).performClick();
        ((CheckBox) page.findViewById(R.id.cb_auto_invest_agreement)).setChecked(true);
        ((Spinner) page.findViewById(R.id.sp_auto_invest_min_period)).setSelection(2);
        ((Spinner) page.findViewById(R.id.sp_auto_invest_max_period)).setSelection(0);
        // Minimum period at index 2 with maximum at index 0 puts the shortest above the longest.
        // Idling the main looper delivers the spinners' selection callbacks before the hint is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("最短期限不能长于最长期限", text(R.id.tv_auto_invest_period_hint));
        assertFalse(page.findViewById(R.id.btn_auto_invest_submit).isEnabled());
    }
}
