/*
 * Drives BalanceIndexActivity under Robolectric against the backend reached through Stand and
 * BackendStandIn. setUp logs in, stores the user id and token in the "user_info" preferences, and
 * registers a RecordingFlow instance in ServiceLocator so that flows the page starts are only
 * recorded. One test withdraws before the page opens, then checks the withdrawal detail panel, the
 * floating button's hand-off to the flow service, and the kind filter that empties the list. The
 * other expires every session before the page loads and expects the server's message as a toast.
 */
package com.renvonia.module.financing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.server.BackendStandIn;
import com.renvonia.common.mis.ServiceLocator;
import com.obrorio.yylc.Stand;
import com.renvonia.module.financing.balance.BalanceIndexActivity;
import com.renvonia.module.service.flow.FlowCallback;
import com.renvonia.module.service.flow.FlowService;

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
public class BalanceIndexActivityTest {
    /**
     * Written by RecordingFlow and read by the test, which holds no reference to the registered
     * instance. It is reset to null in setUp so an action recorded by an earlier test cannot
     * satisfy a later assertion.
     */
    static String started;

    public static class RecordingFlow implements FlowService {
        @Override
        public void startFlow(Activity activity, String action, String proCode, String proType, String proChannel,
                              String orderKey, String amount, FlowCallback callback) {
            // Only the action name is kept; product, order key and amount are dropped, so tests
            // here can check which flow started but not its arguments.
            started = action;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void setUp() throws Exception {
        // Started before the login below and before any request the page makes.
        Stand.start();
        ServiceLocator.register(FlowService.class, new RecordingFlow());
        started = null;
        token = BackendStandIn.login("13800000000");
        // commit() writes synchronously, so the user id and token are in place before any activity
        // is built.
        app.getSharedPreferences("user_info", 0).edit().putString("userId", "1001").putString("token", token).commit();
    }

    /** A withdrawal made before the page opens (as the withdraw screen makes it). */
    private void withdraw(String amount) throws Exception {
        // Uses the same token the test stored, so the withdrawal is made for the logged-in user
        // and appears in that user's records.
        Stand.post("remain/withdraw.do", "token=" + token + "&amount=" + amount + "&payPwd=123456");
    }

    private static int rows(ListView list) {
        // Header views are counted by a ListView's adapter, so they are subtracted: an adapter
        // count of 3 with 1 header gives 2 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void balanceRecordsWithdrawDetailsAndTheKindFilter() throws Exception {
        withdraw("1.00");
        final BalanceIndexActivity page = Robolectric.buildActivity(BalanceIndexActivity.class,
                new Intent(app, BalanceIndexActivity.class)).setup().get();
        final ListView list = page.findViewById(R.id.list_view);
        // The records load asynchronously; one row means the withdrawal posted before the page
        // opened has arrived.
        Stand.await(() -> rows(list) >= 1);
        assertEquals("全部", page.getTitleBar().getTitleView().getText().toString());

        // Tapping the withdrawal head expands the detail panel, whose first child shows the
        // applied amount with the unit appended, so "1.00" becomes "1.00元".
        page.findViewById(R.id.layout_remain_head_withdraw).performClick();
        ViewGroup details = page.findViewById(R.id.layout_remain_head_withdraw_detail);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("1.00元", ((TextView) details.getChildAt(0).findViewById(R.id.tv_remain_head_withdraw_detail_item_apply_amount)).getText().toString());

        ((ViewGroup) page.findViewById(R.id.view_remain_amount_float_button)).getChildAt(0).performClick();
        // The floating button's first child starts the "withdraw" flow through the registered
        // FlowService.
        assertEquals("withdraw", started);

        page.getTitleBar().getTitleView().performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.frameKinds).getVisibility());
        ListView kinds = page.findViewById(R.id.listKinds);
        // Position 1 selects the second kind. The title, the single header and the empty view
        // change only after the reload, so the wait checks all three together.
        kinds.performItemClick(kinds.getChildAt(1), 1, 1);
        Stand.await(() -> "充值".equals(page.getTitleBar().getTitleView().getText().toString()) && list.getHeaderViewsCount() == 1
                && page.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
        // With no rows for the chosen kind, the floating withdraw button is hidden as well.
        assertEquals(View.GONE, page.findViewById(R.id.view_remain_amount_float_button).getVisibility());
    }

    @Test
    public void expiredSessionShowsTheServerMessage() throws Exception {
        // Done before the activity is built, so the page's first request already meets an expired
        // session.
        BackendStandIn.expireSessions();
        Robolectric.buildActivity(BalanceIndexActivity.class, new Intent(app, BalanceIndexActivity.class)).setup();
        // The toast carries the server's exact message text.
        Stand.await(() -> "登录已超时，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
