/*
 * Opens the follow-us screen with no backend and taps its three-channel grid. With no sina_weibo
 * token stored, taps on channels 1 and 2 each show the cancel toast. With a stored token that has
 * not expired, a tap on channel 1 shows the network-failure toast and clears the loading state.
 * The follow button closes the page.
 */
package com.obrorio.yylc.activity.others;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.obrorio.yylc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * "Follow us": the Weibo channels, each signing in first. The Weibo SDKs are stand-ins here: a sign-in
 * is refused and a follow fails, so these are the paths that can run.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionActivityTest {
	private Application app;
	private AttentionActivity page;
	private GridView channels;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		page = Robolectric.buildActivity(AttentionActivity.class, new Intent(app, AttentionActivity.class)).setup().get();
		channels = (GridView) page.findViewById(R.id.share_gv);
	}

	private void tap(int channel) {
		// performItemClick with no view, and with the position and the id both set to the channel
		// index.
		channels.performItemClick(null, channel, channel);
		// Runs what the tap posted to the main looper, so its toast exists before the assert reads
		// it.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void withoutSignInTheFollowIsCancelled() {
		assertEquals(3, channels.getAdapter().getCount());
		tap(1);
		assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
		tap(2);
		// Two toasts in all, one per tap, so channel 2 also ends in a toast.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void signedInFollowThatFailsIsToldAndTheCloseButtonCloses() {
		app.getSharedPreferences("sina_weibo", 0).edit().putString("access_token", "t1")
				.putLong("expires_time", System.currentTimeMillis() + 3600000L).commit();
		tap(1);
		assertEquals("网络异常，分享失败，请稍后试", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, page.findViewById(R.id.loading_layout).getVisibility());
		// After the failure, the loading flag is false and its layer is gone, so the page accepts
		// another tap.
		assertFalse(page.loading);
		assertFalse(page.isFinishing());

		page.findViewById(R.id.follow_button).performClick();
		assertTrue(page.isFinishing());
	}
}
