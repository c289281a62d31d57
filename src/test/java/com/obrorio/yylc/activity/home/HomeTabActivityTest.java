package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.Stand;
import android.content.Intent;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.others.SplashActivity;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.obrorio.yylc.activity.home.HomeTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab screen: its tabs, the tab an intent asks for, the login gate of "mine", and the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabActivityTest {
	@Before
	public void setUp() throws Exception {
		Stand.startServer();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	private static HomeTabActivity start(Intent intent) {
		return Robolectric.buildActivity(HomeTabActivity.class, intent).setup().get();
	}

	@Test
	public void currentTabExtraPicksTheTab() {
		HomeTabActivity activity = start(new Intent(app(), HomeTabActivity.class).putExtra("current_tab", 3));
		for (String tab : new String[] {"home", "fund", "mine", "more"}) {
			assertNotNull(tab, shadowOf(activity.getTabHost()).getSpecByTag(tab));
		}
		assertEquals("more", activity.getTabHost().getCurrentTabTag());
	}

	@Test
	public void loggedOutMineTapOpensPhoneLogin() {
		HomeTabActivity activity = start(new Intent(app(), HomeTabActivity.class));
		// The tab indicators' click listeners hand the tap to onTabSelected (Robolectric's TabHost
		// keeps its tabs apart from the layout's TabWidget, so the tap is made there).
		activity.onTabSelected(2);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.obrorio.yylc.activity.register.LoginPhoneNumActivity", next.getComponent().getClassName());
		assertEquals("mine", next.getStringExtra("go_tab"));
		assertEquals("home", activity.getTabHost().getCurrentTabTag());
	}

	@Test
	public void guideStartButtonGoesToTheHomeTabs() {
		SplashActivity guide = Robolectric.buildActivity(SplashActivity.class,
				SplashActivity.createIntent(app(), true)).setup().get();
		guide.findViewById(R.id.btn_start).performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(HomeTabActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
