/*
 * Checks the album list, legacy fund list and legacy mine activities under Robolectric, with the
 * BackendStandIn server started before each test and stopped after it. Screens load over the
 * network, so each test polls the flattened screen text with await before asserting on it. Screens
 * are told apart by the product names and labels they show.
 */
package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.Stand;

import android.content.Intent;

import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.obrorio.yylc.activity.home.HomeTestSupport.app;
import static com.obrorio.yylc.activity.home.HomeTestSupport.texts;
import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The album list and the legacy fund list and mine screens of the home package. */
@RunWith(RobolectricTestRunner.class)
public class OtherHomeScreensTest {
	@Before
	public void setUp() throws Exception {
		Stand.startServer();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	@Test
	public void albumListsShowTheirOwnProducts() throws Exception {
		org.robolectric.android.controller.ActivityController<ProductAlbumListActivity> album = Robolectric.buildActivity(ProductAlbumListActivity.class,
				ProductAlbumListActivity.newIntent(app(), "精选", "A01")).setup();
		ProductAlbumListActivity activity = album.get();
		// The products arrive asynchronously, so the test first waits for one name and only then
		// checks that the A01 list holds 季季红 and not 活期宝.
		await(() -> texts(activity).contains("月月盈"));
		assertTrue(texts(activity), texts(activity).contains("季季红") && !texts(activity).contains("活期宝"));
		ProductAlbumListActivity turned = album.recreate().get(); // the screen turned
		// After recreate, the new instance must stay open and load its list again from the same
		// intent.
		assertFalse(turned.isFinishing());
		await(() -> texts(turned).contains("月月盈"));
		// A second album code gives a different list: A02 shows 活期宝 but not 月月盈, so the list
		// follows the code passed in.
		ProductAlbumListActivity other = Robolectric.buildActivity(ProductAlbumListActivity.class,
				ProductAlbumListActivity.newIntent(app(), "活期", "A02")).setup().get();
		await(() -> texts(other).contains("活期宝"));
		assertFalse(texts(other), texts(other).contains("月月盈"));
	}

	@Test
	public void albumListWithoutCodeCloses() throws Exception {
		// With a null album code, the activity is already finishing once setup returns.
		ProductAlbumListActivity activity = Robolectric.buildActivity(ProductAlbumListActivity.class,
				ProductAlbumListActivity.newIntent(app(), "精选", null)).setup().get();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void legacyFundListShowsTheFunds() throws Exception {
		FundListActivity activity = Robolectric.buildActivity(FundListActivity.class,
				new Intent(app(), FundListActivity.class)).setup().get();
		await(() -> texts(activity).contains("季季红"));
		assertTrue(texts(activity), texts(activity).contains("季季红"));
	}

	@Test
	public void legacyMineShowsTheAccountTotals() throws Exception {
		// The session is set before the screen is built, so its first load already has a user.
		Stand.signIn();
		MineActivity activity = Robolectric.buildActivity(MineActivity.class,
				new Intent(app(), MineActivity.class)).setup().get();
		await(() -> texts(activity).contains("12月15日总收益:"));
		assertTrue(texts(activity), texts(activity).contains("12月15日总收益:"));
	}
}
