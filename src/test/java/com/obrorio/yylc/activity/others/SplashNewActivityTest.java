/*
 * Checks SplashNewActivity, the three-page guide, against a running backend. Opened plainly, it
 * stores fund info in the "fund_info" preferences, shows one indicator dot per page, and its open
 * button starts HomeTabActivity and finishes. With the splash_enter extra set to 1, the same
 * button only finishes.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.home.HomeTabActivity;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older three-page guide: it keeps the fund info, its dots follow the pages, "open" goes home. */
@RunWith(RobolectricTestRunner.class)
public class SplashNewActivityTest {
	/**
	 * Set by Stand.startServer in setUp. No user is signed in for these tests.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = Stand.startServer();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	private SplashNewActivity open(Intent intent) {
		return Robolectric.buildActivity(SplashNewActivity.class, intent).setup().get();
	}

	@Test
	public void pagesMoveTheDotAndOpenGoesHome() throws Exception {
		SplashNewActivity page = open(new Intent(app, SplashNewActivity.class));
		// The guide fetches fund info in the background. The wait ends only when the stored
		// fund_info string contains the expected fund name.
		Stand.await(() -> app.getSharedPreferences("fund_info", 0).getString("fund_info", "").contains("活期宝"));
		// One indicator view per guide page goes into viewGroup, so there are three children.
		assertEquals(3, ((ViewGroup) page.findViewById(R.id.viewGroup)).getChildCount());

		((ViewPager) page.findViewById(R.id.guidePages)).setCurrentItem(2);
		// Moving the pager to index 2 gives that dot the focused drawable and gives the others the
		// plain one. Dots 2 and 0 are checked as one example of each.
		assertEquals(R.drawable.page_indicator_focused, shadowOf(page.indicators[2].getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator, shadowOf(page.indicators[0].getBackground()).getCreatedFromResId());

		page.openButton.performClick();
		assertEquals(HomeTabActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void openedFromInsideTheAppOpenOnlyCloses() {
		// splash_enter 1 marks an entry from inside the app. The open button then starts nothing.
		SplashNewActivity page = open(new Intent(app, SplashNewActivity.class).putExtra("splash_enter", 1));
		page.openButton.performClick();
		assertNull(shadowOf(page).getNextStartedActivity());
		assertTrue(page.isFinishing());
	}
}
