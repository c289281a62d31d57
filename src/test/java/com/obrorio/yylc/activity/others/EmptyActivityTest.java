/*
 * Opens yylcschemes links the way a browser does and checks which screens EmptyActivity starts
 * before finishing. follow() resolves the link through the package manager, runs the activity and
 * returns the started intents oldest first. openBrowser starts only the web view, carrying the url
 * extra. toProduct starts home and then a detail screen chosen by productType: 1 opens the P2C
 * detail with fund_code, and 2 opens the fund detail with fund_type CURRENCY. Any other controller
 * path starts home alone.
 */
package com.obrorio.yylc.activity.others;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.obrorio.yylc.activity.home.HomeTabActivity;
import com.obrorio.yylc.activity.p2c.P2CDetailActivity;
import com.obrorio.yylc.activity.trade.FundDetailActivity;
import com.obrorio.yylc.base.BaseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The deep-link trampoline: a yylcschemes:// link opened from a browser lands on a web page, a product or home. */
@RunWith(RobolectricTestRunner.class)
public class EmptyActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens the link as a browser does (a VIEW intent resolved through the manifest) and gives the screens it starts. */
	private Intent[] follow(String link) {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
		// Resolving through the package manager proves the manifest's intent filter matches the
		// link, not merely that the class exists.
		ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
		assertEquals(EmptyActivity.class.getName(), target.activityInfo.name);
		// Pins the intent to the resolved activity while keeping its data and category, so the
		// page sees what a browser would send.
		view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
		EmptyActivity page = Robolectric.buildActivity(EmptyActivity.class, view).setup().get();
		// The page is expected to finish as soon as it has set up.
		assertTrue(page.isFinishing());
		// Robolectric hands the started screens back newest first
		Intent last = shadowOf(page).getNextStartedActivity();
		Intent first = shadowOf(page).getNextStartedActivity();
		// If only one screen started, the second read returns null and the result is {that screen,
		// null}. If two started, the pair is swapped into {home, product}.
		return first == null ? new Intent[] {last, null} : new Intent[] {first, last};
	}

	@Test
	public void openBrowserLinkOpensTheWebPage() {
		// The target address is encoded so that its ':' and '/' travel as a single query value. It
		// comes back decoded in the url extra.
		Intent[] started = follow("yylcschemes://yylc_app_schemes/controller/openBrowser?url=" + Uri.encode("http://localhost:18080/act.htm"));
		assertEquals(BaseWebViewActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals("http://localhost:18080/act.htm", started[0].getStringExtra("url"));
		assertNull(started[1]);
	}

	@Test
	public void productLinkOpensHomeThenTheProduct() {
		Intent[] started = follow("yylcschemes://yylc_app_schemes/controller/toProduct?productType=1&productId=000002");
		assertEquals(HomeTabActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals(P2CDetailActivity.class.getName(), started[1].getComponent().getClassName());
		assertEquals("000002", started[1].getStringExtra("fund_code"));

		// The second follow builds a new page, whose started-screen queue is its own.
		started = follow("yylcschemes://yylc_app_schemes/controller/toProduct?productType=2&productId=000001");
		assertEquals(FundDetailActivity.class.getName(), started[1].getComponent().getClassName());
		assertEquals("CURRENCY", started[1].getStringExtra("fund_type"));
	}

	@Test
	public void anyOtherLinkOpensHome() {
		Intent[] started = follow("yylcschemes://yylc_app_schemes/controller/somethingNew");
		assertEquals(HomeTabActivity.class.getName(), started[0].getComponent().getClassName());
		assertNull(started[1]);
	}
}
