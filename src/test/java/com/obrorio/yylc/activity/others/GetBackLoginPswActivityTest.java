/*
 * Opens the find-login-password page against the running backend and waits for the WebView to load
 * the server's findLoginPwd page. The first test posts the reset form itself, as the page would,
 * and plays the page's part: it fires onPageFinished for the answer address and hands the answer
 * markup to the bridge registered as "demo". The app then toasts the result and finishes. The
 * second test starts with the backend down, sees the error view, and after a restart taps it to
 * load the page.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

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
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding the login password (the old login's "forgot" link): the app asks a reset token and shows the
 * server's page, whose result it shows before closing.
 */
@RunWith(RobolectricTestRunner.class)
public class GetBackLoginPswActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = Stand.startServer();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	private GetBackLoginPswActivity open() {
		return Robolectric.buildActivity(GetBackLoginPswActivity.class, new Intent(app, GetBackLoginPswActivity.class)).setup().get();
	}

	private static void waitForPage(final GetBackLoginPswActivity page) throws Exception {
		// The page counts as loaded when the WebView's last loaded address is the find-password
		// page under BASE_URL.
		final ShadowWebView web = shadowOf(page.webView);
		Stand.await(() -> (ApiUrls.BASE_URL + "findLoginPwd.htm").equals(web.getLastLoadedUrl()));
	}

	/** Sends the page's form as the WebView does and gives the answer page's markup. */
	private static String submit(String form) throws Exception {
		// Posts the form to the reset address and strips the html tags, leaving the inner markup
		// that the bridge is given.
		return Stand.post("loginpwdreset.htm", form).replaceAll("</?html>", "");
	}

	@Test
	public void pageResetsThePasswordAndTheAppShowsTheResult() throws Exception {
		GetBackLoginPswActivity page = open();
		waitForPage(page);
		// The password is URL-encoded, as a form field in the body.
		String answer = submit("phone=" + Stand.PHONE + "&certNo=110101199001011237&password=" + URLEncoder.encode("abc456", "UTF-8"));

		// the answer page finishes loading: the app asks the page for its text, which the page hands over
		WebView web = page.webView;
		// Robolectric's WebView loads no pages, so the client's onPageFinished is called by hand
		// with the answer page's address.
		shadowOf(web).getWebViewClient().onPageFinished(web, ApiUrls.BASE_URL + "loginpwdreset.htm");
		// On that address, the app loads a javascript: URL that calls the bridge's
		// showGetBackPswSource with the page's contents.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.demo.showGetBackPswSource("));
		Object bridge = shadowOf(web).getJavascriptInterface("demo");
		Method hand = bridge.getClass().getMethod("showGetBackPswSource", String.class);
		// setAccessible lets reflection call the method whatever the access of the bridge class.
		hand.setAccessible(true);
		// Passes the answer markup to the bridge, as the page's script would. The app reads the
		// result from it.
		hand.invoke(bridge, answer);

		Stand.await(() -> "登录密码已重置".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(page.isFinishing());
	}

	@Test
	public void noAnswerShowsTheErrorViewWhoseTapTriesAgain() throws Exception {
		// With the backend stopped before the page opens, the first request fails. The error view
		// shows and a toast is given.
		BackendStandIn.stop();
		GetBackLoginPswActivity page = open();
		final View error = page.findViewById(R.id.network_error_layout);
		Stand.await(() -> error.getVisibility() == View.VISIBLE && ShadowToast.getTextOfLatestToast() != null);

		// After the restart, tapping the error view tries the load again, and the page address is
		// expected to load.
		Stand.startServer();
		error.performClick();
		waitForPage(page);
	}
}
