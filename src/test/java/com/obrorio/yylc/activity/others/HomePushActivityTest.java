/*
 * Checks the pushed-page screen. It loads the URL from its "url" extra and keeps links under
 * ApiUrls.BASE_URL inside its WebView. Other links go to a browser through ACTION_VIEW, and the
 * toolbar's left button finishes the screen.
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
		// No backend is started here; Robolectric's WebView only records the URLs it is asked to
		// load and fetches nothing.
		Application app = RuntimeEnvironment.getApplication();
		String url = ApiUrls.BASE_URL + "community.htm";
		HomePushActivity page = Robolectric.buildActivity(HomePushActivity.class,
				new Intent(app, HomePushActivity.class).putExtra("url", url)).setup().get();
		WebView web = page.findViewById(R.id.webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// a link on the app's own site opens in the page; one to another site goes to the browser
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiUrls.BASE_URL + "help.htm");
		assertEquals(ApiUrls.BASE_URL + "help.htm", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/page.html");
		// The last loaded URL is unchanged, which shows the outside link was not loaded in the
		// page.
		assertEquals(ApiUrls.BASE_URL + "help.htm", shadowOf(web).getLastLoadedUrl());
		Intent browser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://other.example/page.html", browser.getDataString());
		page.findViewById(R.id.toolbar_left_bt).performClick();
		assertTrue(page.isFinishing());
	}
}
