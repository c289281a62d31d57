/*
 * Follows a first launch. WelcomeActivity shows its splash layout, starts SplashActivity after a
 * delay and finishes. SplashActivity's four-page pager shows the start button only on the last
 * page, and that button opens HomeTabActivity.
 */
package com.obrorio.yylc.activity.others;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.home.HomeTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start on a first run: the splash, 2.5 s later the guide, whose start button opens the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void firstRunShowsTheSplashThenTheGuide() {
		// A launcher intent (ACTION_MAIN with CATEGORY_LAUNCHER) makes the activity start as the
		// app's entry point.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, main).setup().get();
		// Before the delay, the splash layout is visible and the guide layout is gone.
		assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_top_layout).getVisibility());
		assertEquals(View.GONE, splash.findViewById(R.id.guide_layout).getVisibility());
		// Advances the paused main looper by 2600 ms. That is past the 2.5 s delay, so the posted
		// switch to the guide has run.
		shadowOf(Looper.getMainLooper()).idleFor(2600, TimeUnit.MILLISECONDS);
		Intent guide = shadowOf(splash).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), guide.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		SplashActivity guidePage = Robolectric.buildActivity(SplashActivity.class, guide).setup().get();
		// The pager is not looked up by id. It is the first child of ll_index_container.
		ViewPager pager = (ViewPager) ((LinearLayout) guidePage.findViewById(R.id.ll_index_container)).getChildAt(0);
		assertEquals(4, pager.getAdapter().getCount());
		View start = guidePage.findViewById(R.id.btn_start);
		// The start button stays hidden on pages 0 to 2 and shows only on index 3, the last of the
		// four pages.
		assertEquals(View.GONE, start.getVisibility());
		pager.setCurrentItem(3);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertEquals(HomeTabActivity.class.getName(), shadowOf(guidePage).getNextStartedActivity().getComponent().getClassName());
	}
}
