package com.obrorio.yylc.activity.mydebt;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseWebViewActivity;
import com.obrorio.yylc.config.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The loan screens, with the backend stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class LoanActivitiesTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ApiUrls.init(app);
	}

	@Test
	public void scheduleResultPageOffersHelpAndBackCloses() {
		BxWebResultActivity page = Robolectric.buildActivity(BxWebResultActivity.class,
				BxWebResultActivity.newIntent(app, "page_bm_schedule", "L1000", "借款详情")).setup().get();
		TextView help = (TextView) page.findViewById(R.id.core_title_right_text);
		assertEquals("帮助", help.getText().toString());
		assertEquals(View.VISIBLE, ((View) help.getParent()).getVisibility());
		((View) help.getParent()).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(ApiUrls.BASE_URL + "loanHelp.htm", next.getStringExtra("url"));
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}
}
