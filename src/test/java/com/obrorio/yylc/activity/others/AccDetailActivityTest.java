/*
 * Checks the legacy account-detail screen, which reads everything from shared preferences with no
 * backend running. setUp stores the name and ID number, encrypted with KEY, in user_info, and the
 * account totals as plain text in user_account_info. The first test adds the encrypted phone and
 * checks the shown values and the points row's target. The second leaves the phone out: the page
 * shows the system-error toast and finishes.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.Stand;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.CryptoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old account detail, opened from the mine tab once the account has been stored. */
@RunWith(RobolectricTestRunner.class)
public class AccDetailActivityTest {
	/**
	 * The user key. Every encrypted value in these tests is made with it and stored beside it, so
	 * the page can decrypt them.
	 */
	private static final String KEY = "0000000000001001";
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// as the account load stores it: the profile encrypted with the user key, the totals as they came
		app.getSharedPreferences("user_info", 0).edit().putString("userId", Stand.USER_ID).putString("user_key", KEY)
				.putString("user_name", CryptoUtils.encrypt(KEY, "张三")).putString("user_ic_card", CryptoUtils.encrypt(KEY, "110101199001011237"))
				.commit();
		// The totals are strings, as the account load keeps them, not numbers.
		app.getSharedPreferences("user_account_info", 0).edit().putInt("local_user_account_date", 20261214)
				.putString("corpus_all", "1000.00").putString("deposit_all", "200.50").putString("income_all", "12.3")
				.putString("point_avaiable", "500").commit();
	}

	private AccDetailActivity open() {
		return Robolectric.buildActivity(AccDetailActivity.class, new Intent(app, AccDetailActivity.class)).setup().get();
	}

	private static String text(AccDetailActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheAccountAndOpensThePoints() {
		// Storing the phone is the only difference from the second test, where its absence closes
		// the page.
		app.getSharedPreferences("user_info", 0).edit().putString("user_phone_num", CryptoUtils.encrypt(KEY, Stand.PHONE)).commit();
		AccDetailActivity page = open();
		assertEquals("张三", text(page, R.id.account_name_tv));
		assertEquals(Stand.PHONE, text(page, R.id.account_phone_tv));
		// 1000.00 + 200.50 + 12.3 = 1212.80, so the total asset shown is expected to be the sum of
		// the three stored amounts, to two decimals.
		assertEquals("1212.80元", text(page, R.id.account_all_asset_tv));
		assertEquals("500分", text(page, R.id.account_all_point_tv));

		page.findViewById(R.id.account_all_point).performClick();
		assertEquals(AccumulatePointsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void partOfTheProfileMissingClosesIt() {
		AccDetailActivity page = open();
		assertEquals(app.getString(R.string.msg_system_error), ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
	}
}
