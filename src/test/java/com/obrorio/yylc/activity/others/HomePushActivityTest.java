/*
 * Opens the pushed-page screen with a "url" extra, confirms its web view loads exactly that URL,
 * and confirms the left toolbar button finishes the activity.
 */
package com.obrorio.yylc.activity.others;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.config.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pushed page: the page named by the "url" extra, and back. */
@RunWith(RobolectricTestRunner.class)
public class HomePushActivityTest {

	@Test
	public void showsThePushedPageAndBackCloses() {
		Application app = RuntimeEnvironment.getApplication();
		// The URL is built on ApiUrls.BASE_URL, which makes it an address the app itself serves
		// pages from.
		String url = ApiUrls.BASE_URL + "community.htm";
		HomePushActivity page = Robolectric.buildActivity(HomePushActivity.class,
				new Intent(app, HomePushActivity.class).putExtra("url", url)).setup().get();
		// getLastLoadedUrl is read right after setup, so the load has to happen during creation.
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		page.findViewById(R.id.toolbar_left_bt).performClick();
		assertTrue(page.isFinishing());
	}
}
