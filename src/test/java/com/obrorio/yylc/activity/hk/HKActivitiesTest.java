package com.obrorio.yylc.activity.hk;

import android.content.Intent;
import android.widget.TextView;

import com.obrorio.yylc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The HK screens: the hesitation-period dialog and the security info page. */
@RunWith(RobolectricTestRunner.class)
public class HKActivitiesTest {

	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void hesitationDialogShowsTheTextOfItsTypeAndCloses() {
		HesitationPeriodActivity dialog = Robolectric.buildActivity(HesitationPeriodActivity.class,
				intent(HesitationPeriodActivity.class).putExtra("type", "2").putExtra("hesitation", "15")).setup().get();
		assertEquals("犹豫期", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("购买后15天为犹豫期，犹豫期内赎回不收取费用。", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		assertFalse(dialog.isFinishing());
		dialog.findViewById(R.id.ib_close).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void hesitationDialogWithoutTypeCloses() {
		HesitationPeriodActivity dialog = Robolectric.buildActivity(HesitationPeriodActivity.class,
				intent(HesitationPeriodActivity.class)).setup().get();
		assertTrue(dialog.isFinishing());
		assertEquals("参数错误，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void securityInfoShowsTheFundName() {
		HKSecurityInfoActivity page = Robolectric.buildActivity(HKSecurityInfoActivity.class,
				intent(HKSecurityInfoActivity.class).putExtra("fund_name", "香港保险A")).setup().get();
		assertEquals("香港保险A", ((TextView) page.findViewById(R.id.fund_title)).getText().toString());
	}
}
