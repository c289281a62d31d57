/*
 * Tests the coupon screens under Robolectric after a logged-in user is stored in preferences. The
 * coupon list is opened through Router, and its rows are read from the adapter's data rather than
 * from the views on screen. The list test then exchanges codes in CouponExchangeDialog, and the
 * selection test opens UseUserCouponActivity through UseUserCouponRouter and checks the returned
 * result. The last test checks that a coupon's use opens its product, and that a special product
 * URL opens the fund detail page.
 */
package com.renvonia.module.financing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.obrorio.yylc.activity.home.ProductAlbumListActivity;
import com.obrorio.yylc.activity.trade.FundDetailActivity;
import com.obrorio.yylc.server.BackendStandIn;
import com.renvonia.common.adapter.BaseQuickRecyclerAdapter;
import com.renvonia.common.mis.ServiceLocator;
import com.renvonia.common.router.Router;
import com.obrorio.yylc.Stand;
import com.renvonia.module.financing.coupon.CouponExchangeDialog;
import com.renvonia.module.financing.coupon.UseUserCouponActivity;
import com.renvonia.module.financing.coupon.UseUserCouponRouter;
import com.renvonia.module.financing.coupon.UserCouponActivity;
import com.renvonia.module.financing.main.common.model.CouponListResult.CouponItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponActivitiesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Stand.start();
        app.getSharedPreferences("user_info", 0).edit().putString("userId", "1")
                .putString("token", BackendStandIn.login("13800000000")).commit();
    }

    /**
     * Reads the adapter's backing list, so rows not yet laid out are counted too. The cast
     * requires the page's RecyclerView to use a BaseQuickRecyclerAdapter of CouponItem.
     */
    @SuppressWarnings("unchecked")
    private static List<CouponItem> rows(Activity page) {
        RecyclerView list = page.findViewById(R.id.pull_refresh_recycle_view);
        return ((BaseQuickRecyclerAdapter<CouponItem, ?>) list.getAdapter()).getData();
    }

    private static int coupons(List<CouponItem> rows) {
        int count = 0;
        // Only itemType 0 rows are coupons. The tests below expect type 1 first and type 2 last,
        // so a list of those two plus two coupons gives 2.
        for (CouponItem row : rows) count += row.itemType == 0 ? 1 : 0;
        return count;
    }

    /**
     * The views belong to the shown dialog, so callers must let the fragment transaction run first
     * by idling the main looper after opening it.
     */
    private void exchange(CouponExchangeDialog dialog, String code) {
        ((EditText) dialog.getDialog().findViewById(R.id.edit_coupon_exchange_code)).setText(code);
        dialog.getDialog().findViewById(R.id.btn_coupon_exchange).performClick();
    }

    @Test
    public void userCouponsListAndExchangeACode() throws Exception {
        // Router.execute returns true when it handled the URL. The activity it started is then
        // taken from the application's shadow and built by hand.
        assertTrue(Router.execute(app, "yylc://router.example/bonus/list"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        final UserCouponActivity page = Robolectric.buildActivity(UserCouponActivity.class, intent).setup().get();
        Stand.await(() -> coupons(rows(page)) == 2);
        assertEquals(1, rows(page).get(0).itemType);
        assertEquals(2, rows(page).get(rows(page).size() - 1).itemType);

        page.findViewById(com.obrorio.yylc.R.id.in_toolbar_right).performClick();
        // Lets the fragment transaction that shows the exchange dialog run before the dialog is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        final CouponExchangeDialog dialog = (CouponExchangeDialog) page.getSupportFragmentManager().findFragmentByTag("CouponExchangeDialog");
        // The empty code's toast is checked right after an idle. The wrong and the valid code need
        // the server's answer, so they are awaited instead.
        exchange(dialog, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        exchange(dialog, "WRONG");
        Stand.await(() -> "兑换码无效或已使用".equals(ShadowToast.getTextOfLatestToast()));
        exchange(dialog, "HB2026");
        Stand.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful exchange removes the dialog fragment; the test then reloads page 1 itself
        // and expects 3 coupons instead of 2.
        assertEquals(null, page.getSupportFragmentManager().findFragmentByTag("CouponExchangeDialog"));
        page.getViewModel().loadPage(1);
        Stand.await(() -> coupons(rows(page)) == 3);
    }

    @Test
    public void useCouponReturnsTheChosenOne() throws Exception {
        UserCouponActivity host = Robolectric.buildActivity(UserCouponActivity.class).setup().get();
        // A one-element array lets the lambda store the chosen coupon number.
        final String[] chosen = new String[1];
        ServiceLocator.get(UseUserCouponRouter.class).openUseCoupon(host, "000001", "500.00", null,
                (activity, result) -> chosen[0] = result.couponNo);
        shadowOf(Looper.getMainLooper()).idle();
        // openUseCoupon starts the selection page for a result from host; that intent is used to
        // build the page.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        final UseUserCouponActivity page = Robolectric.buildActivity(UseUserCouponActivity.class, intent).setup().get();
        Stand.await(() -> rows(page).size() == 2);
        RecyclerView list = page.findViewById(R.id.pull_refresh_recycle_view);
        // A RecyclerView has no child views until it is measured and laid out; the short idle runs
        // any posted layout work.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));

        // The second row does not select: the page stays open. The first row finishes with
        // RESULT_OK and coupon number C1.
        list.getChildAt(1).performClick();
        assertEquals(false, page.isFinishing());
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("C1", shadowOf(page).getResultIntent().getStringExtra("couponNo"));
    }

    @Test
    public void aCouponsUseOpensTheProductItNames() throws Exception {
        assertTrue(Router.execute(app, "yylc://router.example/bonus/list"));
        final UserCouponActivity page = Robolectric.buildActivity(UserCouponActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Stand.await(() -> coupons(rows(page)) == 2);
        RecyclerView list = page.findViewById(R.id.pull_refresh_recycle_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Child 0 is the type-1 top row, so child 1 is the first coupon. Its use opens the album
        // list with product code 000001 as extra_info2.
        list.getChildAt(1).performClick();
        Intent product = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductAlbumListActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("000001", product.getStringExtra("extra_info2"));

        // a coupon of the special product opens that product's detail
        assertTrue(Router.execute(page, "yylc://page.ly/xybDetail?proType=007&proCode=1001"));
        // The proCode parameter is passed on as the fund_code extra.
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(FundDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("fund_code"));
    }
}
