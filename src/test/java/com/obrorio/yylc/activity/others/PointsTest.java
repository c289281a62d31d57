/*
 * Drives the points mall and the exchange form through Robolectric against a signed-in session
 * that setUp starts and tearDown stops. The mall test waits for the goods and the points balance
 * to load, then follows the first exchange button to the exchange screen. The form tests put a
 * one-item goods cache in shared preferences before the exchange activity is built, then submit
 * the account fields until the exchange goes through.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.utility.ExtendEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The old points mall and the exchange form. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
	/**
	 * Comes from Stand.startSignedIn in setUp, so each test begins signed in. The preference
	 * writes and activity intents below all go through it.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = Stand.startSignedIn();
	}

	@After
	public void tearDown() {
		// Stops BackendStandIn after every test, so each setUp starts a fresh one.
		BackendStandIn.stop();
	}

	@Test
	public void mallLoadsGoodsAndPointsAndOpensTheExchange() throws Exception {
		final AccumulatePointsActivity mall = Robolectric.buildActivity(AccumulatePointsActivity.class,
				new Intent(app, AccumulatePointsActivity.class)).setup().get();
		final TextView points = (TextView) mall.findViewById(R.id.point_tv);
		// Both conditions are polled together because the goods count and the points text come
		// from separate answers, and either can arrive first.
		Stand.await(() -> mall.goodsNum == 2 && "500分".equals(points.getText().toString()));
		// A ListView builds its row views only after measure and layout. The 480x800 pass makes
		// the adapter create its rows, and the click below goes through a row's button.
		mall.goodsList.measure(0, 0);
		mall.goodsList.layout(0, 0, 480, 800);
		// Runs the posted main-thread work that the layout pass queued, so the rows are in place
		// before they are clicked.
		shadowOf(Looper.getMainLooper()).idle();

		mall.exchangeButtons[0].performClick();
		Intent exchange = shadowOf(mall).getNextStartedActivity();
		assertEquals(PointExchangeActivtity.class.getName(), exchange.getComponent().getClassName());
		// The exchange gets a 1-based index: the first button (index 0) sends select_goods 1. This
		// matches the "1" suffix on the cache keys in openExchange.
		assertEquals(1, exchange.getIntExtra("select_goods", -1));
	}

	/**
	 * The keys end in the item's 1-based position, so select_goods 1 reads goods_id1 and the other
	 * keys with that suffix. commit is synchronous, so the cache is written before onCreate reads
	 * it.
	 */
	private PointExchangeActivtity openExchange() {
		// The goods cache as the mall writes it.
		app.getSharedPreferences("point_goods_info", 0).edit().putInt("goods_num", 1).putString("goods_id1", "G01")
				.putString("goods_name1", "话费10元").putString("goods_point1", "100").putString("goods_type1", "1")
				.putString("goods_icon1", "").putString("goods_remainder1", "50").commit();
		return Robolectric.buildActivity(PointExchangeActivtity.class,
				new Intent(app, PointExchangeActivtity.class).putExtra("select_goods", 1)).setup().get();
	}

	/**
	 * ExtendEditText wraps its input, so text is set on its inner editText field rather than on
	 * the wrapper view.
	 */
	private static void type(PointExchangeActivtity page, int id, String text) {
		((ExtendEditText) page.findViewById(id)).editText.setText(text);
	}

	@Test
	public void exchangeNeedsTwoEqualAccountsThenSpendsThePoints() throws Exception {
		final PointExchangeActivtity page = openExchange();
		// Both account fields start empty. The first field alone is cleared so that the
		// empty-account check is the one that fires.
		type(page, R.id.iet_exchange_account1, "");
		page.findViewById(R.id.btn_exchange_confirm).performClick();
		assertEquals("充值账户不能为空", ShadowToast.getTextOfLatestToast());
		type(page, R.id.iet_exchange_account1, "12345");
		type(page, R.id.iet_exchange_account2, "12346");
		page.findViewById(R.id.btn_exchange_confirm).performClick();
		assertEquals("账户信息输入不一致", ShadowToast.getTextOfLatestToast());
		// After both rejected submits, submitting is still false. The checks stop the form before
		// any request is sent.
		assertFalse(page.submitting);

		type(page, R.id.iet_exchange_account2, "12345");
		page.findViewById(R.id.btn_exchange_confirm).performClick();
		// After the matching accounts are sent, the page finishes only once the backend has
		// answered. The success toast is read only after that.
		Stand.await(() -> page.isFinishing());
		assertEquals(app.getString(R.string.point_exchange_success), ShadowToast.getTextOfLatestToast());
	}
}
