/*
 * Opens the recommended-apps page against the running backend. It waits for the page's own
 * appAdapter to hold the server's two apps, then builds a row from the adapter and clicks it; that
 * row's click is expected to start a VIEW intent for the app's page. A second test stops the
 * backend first and checks that the failure is toasted and the list stays empty.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The recommended apps page of the "more" tab: the server's list, a tap opens an app's download page. */
@RunWith(RobolectricTestRunner.class)
public class AppRecommendActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = Stand.startServer();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	private AppRecommendActivity open() {
		return Robolectric.buildActivity(AppRecommendActivity.class, new Intent(app, AppRecommendActivity.class)).setup().get();
	}

	@Test
	public void listsTheAppsAndOpensTheTappedOnesPage() throws Exception {
		final AppRecommendActivity page = open();
		// appAdapter fills only when the server answers, so the test waits for both apps.
		Stand.await(() -> page.appAdapter.getCount() == 2);
		ListView list = (ListView) page.findViewById(R.id.recommend_apps_lv);
		// Position 1 is the second app. The row view is built straight from the adapter, and its
		// own click starts the screen checked below.
		View row = page.appAdapter.getView(1, null, list);
		assertEquals("示例日历", ((TextView) row.findViewById(R.id.recommend_app_name_tv)).getText().toString());
		row.performClick();
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The expected address is BASE_URL joined with the app's relative path.
		assertEquals(ApiUrls.BASE_URL + "apps/calendar.htm", view.getDataString());
	}

	@Test
	public void noAnswerIsToldAndLeavesTheListEmpty() throws Exception {
		// With the backend stopped before the page opens, the load fails. Any toast counts as the
		// failure being told.
		BackendStandIn.stop();
		final AppRecommendActivity page = open();
		Stand.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(0, page.appAdapter.getCount());
	}
}
