/*
 * Drives the share screens in Robolectric: ShareContentActivity opened directly for a channel, and
 * a forward share that starts from a loan result web page. The forward path runs from the result
 * page to ForwardShareActivity (started for a result), back to the result page with the picked
 * channel, then to ShareContentActivity and finally to an SMS intent. Each step is built from the
 * intent the previous activity started.
 */
package com.obrorio.yylc.activity.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.mydebt.BxWebResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share content (title by channel, the text is required) and forward share (the picked channel shares the text). */
@RunWith(RobolectricTestRunner.class)
public class ShareActivitiesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void shareContentNeedsText() {
		ShareContentActivity page = Robolectric.buildActivity(ShareContentActivity.class,
				ShareContentActivity.shareContentIntent(app, "wxhy")).setup().get();
		// The title is chosen by the channel code passed to shareContentIntent, here "wxhy".
		assertEquals(app.getString(R.string.share_wxhy), page.getTitleBar().getTitleText());
		// With the content left empty, the right-hand title button does not share; it asks for
		// text with a toast.
		page.getTitleBar().getRightView().performClick();
		assertEquals(app.getString(R.string.str_pls_input_share_title), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnknownChannelCloses() {
		ShareContentActivity page = Robolectric.buildActivity(ShareContentActivity.class,
				ShareContentActivity.shareContentIntent(app, "fax")).setup().get();
		// An unrecognised channel code makes the page finish during setup.
		assertTrue(page.isFinishing());
	}

	@Test
	public void forwardShareFromTheLoanResultSharesThroughThePickedChannel() {
		BxWebResultActivity result = Robolectric.buildActivity(BxWebResultActivity.class,
				BxWebResultActivity.newIntent(app, "page_bx_apply_succ", "L1001", "申请成功")).setup().get();
		WebView web = (WebView) result.findViewById(R.id.core_web_view);
		// The web client claims this URL by returning true instead of loading it, and starts the
		// forward share screen for a result.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/yylc&share&分享到"));
		Intent share = shadowOf(result).getNextStartedActivityForResult().intent;

		ForwardShareActivity page = Robolectric.buildActivity(ForwardShareActivity.class, share).setup().get();
		GridView grid = page.shareGrid.getGridView();
		// Position 0 in the channel grid is SMS, as the title check further down confirms.
		shadowOf(grid).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertTrue(page.isFinishing());
		// Hands the picker's result intent back to the result page, which then starts the content
		// page for that channel.
		shadowOf(result).receiveResult(share, Activity.RESULT_OK, shadowOf(page).getResultIntent());

		// the picked channel (SMS, the first) gets the text typed
		ShareContentActivity content = Robolectric.buildActivity(ShareContentActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
		assertEquals(app.getString(R.string.share_mms), content.getTitleBar().getTitleText());
		content.contentEdit.setText("变现宝，持有资产即可借款");
		content.getTitleBar().getRightView().performClick();
		Intent sms = shadowOf(content).getNextStartedActivity();
		// SMS is sent by an ACTION_SENDTO intent that carries the typed text in the sms_body
		// extra.
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("变现宝，持有资产即可借款", sms.getStringExtra("sms_body"));
	}
}
