/*
 * Checks that the help detail screen loads the URL passed in the "help_url" extra into its web
 * view, and that the left toolbar button closes it. Without that extra, the screen shows the
 * system error toast and finishes during setup.
 */
package com.obrorio.yylc.activity.others;

import android.content.Intent;
import android.webkit.WebView;

import com.obrorio.yylc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help detail page: a web view of the given help URL. */
@RunWith(RobolectricTestRunner.class)
public class HelpDetailActivityTest {

	@Test
	public void showsTheHelpPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpDetailActivity.class)
				.putExtra("help_url", "http://localhost:18080/help1.htm");
		HelpDetailActivity page = Robolectric.buildActivity(HelpDetailActivity.class, intent).setup().get();
		WebView webView = (WebView) page.findViewById(R.id.webview);
		// The WebView shadow records the URL of the last load call, so this confirms the extra is
		// loaded unchanged.
		assertEquals("http://localhost:18080/help1.htm", shadowOf(webView).getLastLoadedUrl());
		page.findViewById(R.id.toolbar_left_bt).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void withoutUrlCloses() {
		// No "help_url" extra is given. The page finishes within setup() itself, before any click.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpDetailActivity.class);
		HelpDetailActivity page = Robolectric.buildActivity(HelpDetailActivity.class, intent).setup().get();
		assertTrue(page.isFinishing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_system_error), ShadowToast.getTextOfLatestToast());
	}
}
