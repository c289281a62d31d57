/*
 * Starts the fund, mine and more tab activities on their own, as the tab host would, against the
 * BackendStandIn server, and checks what each shows. The fund tab takes its product types from
 * DataCache. The mine tab needs a session and refreshes after a sign-in made on the password login
 * page. The more tab logs out through a confirm dialog. Besides the server, started and stopped
 * around each test, the tests share a preferences helper whose entry under MineActivity1's simple
 * name must be cleared for a first-open check.
 */
package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.Stand;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.register.LoginByPwdActivity;
import com.obrorio.yylc.busi.helper.DataCache;
import com.obrorio.yylc.busi.jsondata.product.ProductListTypesInfo;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.utility.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.obrorio.yylc.activity.home.HomeTestSupport.app;
import static com.obrorio.yylc.activity.home.HomeTestSupport.texts;
import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fund, mine and more tabs, each started as the tab host starts it. */
@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {
	@Before
	public void setUp() throws Exception {
		Stand.startServer();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	@Test
	public void fundTabShowsTheProductTypesAsTabsAndPages() throws Exception {
		// Two cached channels, RYT then HW, become two tabs and pages in that order, so page 1 is
		// titled with HW's channel name.
		ProductListTypesInfo types = new ProductListTypesInfo();
		for (String channel : new String[] {"RYT", "HW"}) {
			ProductListTypesInfo.FundTypeInfo type = new ProductListTypesInfo.FundTypeInfo();
			type.channel = channel;
			types.fundTypeInfos.add(type);
		}
		// Put in the cache before setup so the activity builds its tabs from these two types.
		DataCache.put(app(), "data_key_product_show_type_info", types);
		ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class,
				new Intent(app(), ProductListActivity.class)).setup().get();
		assertEquals(2, activity.viewPager.getAdapter().getCount());
		assertEquals(AccountSecurity.getChannelName("HW"), activity.viewPager.getAdapter().getPageTitle(1));
		// Each tab's page lists the products of its own channel.
		java.util.List<android.support.v4.app.Fragment> pages = activity.getSupportFragmentManager().getFragments();
		// The fragment list is in page order here: page 0 (RYT) lists 活期宝 and page 1 (HW) lists
		// 季季红, each without the other channel's products.
		await(() -> Stand.texts(pages.get(0).getView()).contains("活期宝") && Stand.texts(pages.get(1).getView()).contains("季季红"));
		assertFalse(Stand.texts(pages.get(0).getView()).contains("月月盈"));
		assertFalse(Stand.texts(pages.get(1).getView()).contains("活期宝"));
	}

	@Test
	public void mineTabShowsTheUsersTotalsAfterASignIn() throws Exception {
		Stand.signIn();
		// Left unlaid-out: the pull frame's header then has no height, so its refresh scroll ends at
		// once (a laid-out one reposts itself without end under the paused looper).
		ActivityController<MineActivity1> tab = Robolectric.buildActivity(MineActivity1.class,
				new Intent(app(), MineActivity1.class)).create().start().resume();
		MineActivity1 activity = tab.get();
		// Paused so that the later resume acts as a return to the tab, which is when it reloads
		// the totals.
		tab.pause();
		// The user signs in again on the password page, as the phone page opens it.
		LoginByPwdActivity login = Robolectric.buildActivity(LoginByPwdActivity.class, new Intent(app(), LoginByPwdActivity.class)
				.putExtra("phoneNumber", "13800000000").putExtra("userId", "1001").putExtra("go_tab", "mine")).setup().get();
		((EditText) login.findViewById(R.id.passwordInput)).setText("abc123");
		// The click sends the login; the await then waits for the login page to finish once the
		// server accepts it.
		login.findViewById(R.id.loginButton).performClick();
		await(() -> login.isFinishing());
		tab.resume();
		// The brackets match whole text views, so 1,500.00 must be a view's entire text, not part
		// of a longer number.
		await(() -> texts(activity).contains("[1,500.00]") && texts(activity).contains("[1.00个]") && texts(activity).contains("[500.00分]"));
	}

	@Test
	public void mineTabFirstOpenedAfterASignInShowsTheUsersTotals() throws Exception {
		// nothing cached yet (the helper outlives a test's application)
		com.obrorio.yylc.busi.helper.SharedPrefsHelper.getInstance(app()).remove(MineActivity1.class.getSimpleName());
		// The login that the signed-out tap on 我的 opens, on the password page.
		LoginByPwdActivity login = Robolectric.buildActivity(LoginByPwdActivity.class, new Intent(app(), LoginByPwdActivity.class)
				.putExtra("phoneNumber", Stand.PHONE).putExtra("userId", Stand.USER_ID).putExtra("go_tab", "mine")).setup().get();
		((EditText) login.findViewById(R.id.passwordInput)).setText(Stand.PASSWORD);
		login.findViewById(R.id.loginButton).performClick();
		await(() -> login.isFinishing());
		// Built only after the sign-in, with the cache cleared, so the totals must come from a
		// fresh load.
		MineActivity1 activity = Robolectric.buildActivity(MineActivity1.class, new Intent(app(), MineActivity1.class)).create().start()
				.resume().get();
		await(() -> texts(activity).contains("[1,500.00]") && texts(activity).contains("[1,000.00]"));
	}

	@Test
	public void mineTabClosesWhenLoggedOut() throws Exception {
		// No one is signed in, so the tab finishes itself during setup.
		MineActivity1 activity = Robolectric.buildActivity(MineActivity1.class,
				new Intent(app(), MineActivity1.class)).setup().get();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreTabLogsOutAfterConfirming() throws Exception {
		Stand.signIn();
		MoreActivity activity = Robolectric.buildActivity(MoreActivity.class,
				new Intent(app(), MoreActivity.class)).setup().get();
		// Signed in, the item_app row is hidden once the page settles; the wait covers that
		// change.
		await(() -> activity.findViewById(R.id.item_app).getVisibility() == View.GONE);
		assertTrue(texts(activity), texts(activity).contains("[关于我们]"));
		assertEquals(View.GONE, activity.findViewById(R.id.item_app).getVisibility());
		activity.findViewById(R.id.button_logout).performClick();
		// The logout button opens a confirm dialog, and pressing its positive button logs out.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Run the work posted to the main looper so the logout is done before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AppUtils.isLoggedIn(app()));
		// Once logged out, the page hides its logout button.
		assertEquals(View.GONE, activity.findViewById(R.id.button_logout).getVisibility());
	}
}
