/*
 * Checks two ways into screens through BuyNavigator without a server. openTarget starts
 * BaseWebViewActivity with a title and a URL, and the page built from that intent shows the title,
 * loads the URL and closes from its back button. handleUrl turns an app link found in a page URL
 * into a product detail intent. Class names are compared as strings.
 */
package com.obrorio.yylc.base;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.navigation.BuyNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a web page from anywhere, and following an app link from a page. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    @Test
    public void openUrlShowsThePage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // openTarget only records an intent on the source activity; the page is then built from
        // that same intent so its extras reach it.
        BuyNavigator.openTarget(from, "帮助中心", "http://localhost:18080/help.htm");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), intent.getComponent().getClassName());

        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        assertEquals("帮助中心", ((TextView) page.findViewById(R.id.core_title_text)).getText().toString());
        // The shadow web view records the last URL passed to it, so the load is checked without
        // any network.
        assertEquals("http://localhost:18080/help.htm", shadowOf(page.webView).getLastLoadedUrl());

        // The left title button finishes the page.
        page.findViewById(R.id.core_title_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void appLinkOpensTheProduct() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // handleUrl returns true when it takes the URL as an app link; the last &-separated part,
        // 000123, arrives as the fund_code extra.
        assertTrue(BuyNavigator.handleUrl(from, "http://localhost/x?yylc&detail&CURRENCY&000123"));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals("com.obrorio.yylc.activity.trade.FundDetailActivity", intent.getComponent().getClassName());
        assertEquals("000123", intent.getStringExtra("fund_code"));
    }
}
