package com.obrorio.yylc.activity.share;

import android.app.Activity;
import android.app.Application;
import android.widget.GridView;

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

/** Share content (title by channel, the text is required) and forward share (the channel goes back). */
@RunWith(RobolectricTestRunner.class)
public class ShareActivitiesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void shareContentNeedsText() {
		ShareContentActivity page = Robolectric.buildActivity(ShareContentActivity.class,
				ShareContentActivity.shareContentIntent(app, "wxhy")).setup().get();
		assertEquals(app.getString(R.string.share_wxhy), page.getTitleBar().getTitleText());
		page.getTitleBar().getRightView().performClick();
		assertEquals(app.getString(R.string.str_pls_input_share_title), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnknownChannelCloses() {
		ShareContentActivity page = Robolectric.buildActivity(ShareContentActivity.class,
				ShareContentActivity.shareContentIntent(app, "fax")).setup().get();
		assertTrue(page.isFinishing());
	}

	@Test
	public void forwardShareHandsThePickedChannelBack() {
		ForwardShareActivity page = Robolectric.buildActivity(ForwardShareActivity.class,
				ForwardShareActivity.forwardShareIntent(app, "分享到")).setup().get();
		GridView grid = page.shareGrid.getGridView();
		shadowOf(grid).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals(page.shareGrid.getShareArray().get(0), shadowOf(page).getResultIntent().getStringExtra("share_type"));
		assertTrue(page.isFinishing());
	}
}
