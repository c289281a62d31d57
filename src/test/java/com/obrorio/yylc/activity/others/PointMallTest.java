/*
 * Covers the point centre and the point mall, each built from a plain intent against a signed-in
 * backend. The centre shows the total and opens the mall from its title bar; when the backend is
 * stopped it offers a retry view that reloads once the backend is back. The mall loads goods and
 * points, opens the exchange for a tapped item, and opens the centre from its points row. If its
 * points never arrive, it refuses an exchange even with goods cached for today.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The point centre (mine tab's points) and the point mall it opens. */
@RunWith(RobolectricTestRunner.class)
public class PointMallTest {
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
	 * Pops the next started intent and returns its class name; a test that calls it twice reads
	 * two different starts.
	 */
	private static String opened(android.app.Activity page) {
		return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void centreShowsTheTotalAndOpensTheMall() throws Exception {
		PointCenterActivity page = Robolectric.buildActivity(PointCenterActivity.class, new Intent(app, PointCenterActivity.class)).setup().get();
		final TextView total = page.rollingPointText;
		// The total arrives asynchronously; once "500" shows, the empty image is also visible,
		// since the centre lists no records here.
		Stand.await(() -> "500".equals(total.getText().toString()));
		assertEquals(View.VISIBLE, page.emptyImageView.getVisibility());

		((View) page.findViewById(R.id.core_title_right_text).getParent()).performClick();
		// The tap goes to the parent of the title's right text, because that parent is the view
		// that handles the click.
		assertEquals(PointMarketActivity.class.getName(), opened(page));
	}

	@Test
	public void centreWithoutAnAnswerOffersToTryAgain() throws Exception {
		// The backend is stopped before the centre opens, so its request fails, the no-data view
		// appears and a toast is shown.
		BackendStandIn.stop();
		final PointCenterActivity page = Robolectric.buildActivity(PointCenterActivity.class, new Intent(app, PointCenterActivity.class)).setup().get();
		Stand.await(() -> page.noDataView.getVisibility() == View.VISIBLE);
		assertNotNull(ShadowToast.getTextOfLatestToast());

		Stand.startSignedIn();
		page.noDataView.performClick();
		// Starting a signed-in backend again and tapping the no-data view retries the load;
		// success hides that view.
		Stand.await(() -> "500".equals(page.rollingPointText.getText().toString()));
		assertEquals(View.GONE, page.noDataView.getVisibility());
	}

	private PointMarketActivity openMall() {
		return Robolectric.buildActivity(PointMarketActivity.class, new Intent(app, PointMarketActivity.class)).setup().get();
	}

	/**
	 * The list is measured and laid out at 480 by 800 and the looper drained, so its rows exist
	 * before goodsButtons is used.
	 */
	private static void layOut(PointMarketActivity mall) {
		mall.listView.measure(0, 0);
		mall.listView.layout(0, 0, 480, 800);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void mallLoadsGoodsAndPointsAndOpensTheExchangeAndTheCentre() throws Exception {
		final PointMarketActivity mall = openMall();
		final TextView points = (TextView) mall.findViewById(R.id.tv_account_points_info);
		// Both goods and the points text ("500分") have to be loaded before the rows are laid out.
		Stand.await(() -> mall.goodsCount == 2 && "500分".equals(points.getText().toString()));
		layOut(mall);

		mall.goodsButtons[1].performClick();
		Intent exchange = shadowOf(mall).getNextStartedActivity();
		assertEquals(PointExchangeActivtity.class.getName(), exchange.getComponent().getClassName());
		// Tapping goodsButtons[1] passes select_goods 2, so the extra is one-based: index i sends
		// i + 1.
		assertEquals(2, exchange.getIntExtra("select_goods", -1));

		mall.findViewById(R.id.rl_account_points).performClick();
		assertEquals(PointCenterActivity.class.getName(), opened(mall));
	}

	@Test
	public void mallWithoutPointsAsksForThemBeforeAnExchange() throws Exception {
		// today's goods kept from an earlier load; the points don't come
		app.getSharedPreferences("point_goods_info", 0).edit().putInt("goods_num", 1).putString("goods_name1", "话费10元")
				.putString("goods_point1", "100").putInt("local_goods_date", Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())))
				.commit();
		// Today's goods are already cached under one-based keys, with local_goods_date holding
		// today as a yyyyMMdd integer, so the mall can show them without the server. Stopping the
		// backend therefore leaves only the points request to fail.
		BackendStandIn.stop();
		PointMarketActivity mall = openMall();
		layOut(mall);
		// Exactly one toast is awaited, the one from the failed points request, so the toast read
		// after the tap is the tap's own.
		Stand.await(() -> ShadowToast.shownToastCount() == 1);

		mall.goodsButtons[0].performClick();
		// Without points, the tap shows point_not_loaded and starts no exchange screen.
		assertEquals(app.getString(R.string.point_not_loaded), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(mall).getNextStartedActivity());
	}
}
