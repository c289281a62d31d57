/*
 * Drives LoginRegisterActivity through its two steps against the server that setUp starts and
 * tearDown stops. A short phone number is refused with a toast, and a valid one makes the second
 * step show where the code was sent. A wrong SMS code is refused, and the code BackendStandIn
 * issued for the phone signs the user in, leaving userId and token in the user_info preferences.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.Stand;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.utility.ExtendEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The legacy two-step login/register screen. */
@RunWith(RobolectricTestRunner.class)
public class LegacyRegisterTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RegisterTestSupport.startServer();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	/**
	 * Sets text on the inner editText of an ExtendEditText; the cast fails if the id names any
	 * other kind of view.
	 */
	static void type(Activity screen, int id, String text) {
		((ExtendEditText) screen.findViewById(id)).editText.setText(text);
	}

	static void toastAfter(Activity screen, int id, String toast) throws Exception {
		// Clears earlier toasts first, so a toast left from a previous step cannot meet the wait
		// below.
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		Stand.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneThenSmsCodeLogsIn() throws Exception {
		// as the logout screen opens it
		final LoginRegisterActivity screen = Robolectric.buildActivity(LoginRegisterActivity.class,
				new Intent(app, LoginRegisterActivity.class).putExtra("enter_type", "5")).setup().get();
		// Seven digits, so the first step refuses it with the phone validation message.
		type(screen, R.id.lrs1_eet_phone, "1380000");
		toastAfter(screen, R.id.lrs1_btn_next, app.getString(R.string.lrs1_validate_phone_error));
		type(screen, R.id.lrs1_eet_phone, Stand.PHONE);
		screen.findViewById(R.id.lrs1_btn_next).performClick();
		final TextView info = (TextView) screen.findViewById(R.id.lrs2_tv_info);
		Stand.await(() -> info.getText().length() > 0);
		// The expected text shows Stand.PHONE with its middle four digits masked.
		assertEquals("验证码已发送至138****0000，请输入后登录", info.getText().toString());
		type(screen, R.id.lrs2_et_valide_code, "000000");
		toastAfter(screen, R.id.lrs2_btn_ok, "验证码错误");
		type(screen, R.id.lrs2_et_valide_code, BackendStandIn.smsCode(Stand.PHONE));
		screen.findViewById(R.id.lrs2_btn_ok).performClick();
		Stand.await(() -> screen.isFinishing());
		assertEquals(Stand.USER_ID, app.getSharedPreferences("user_info", 0).getString("userId", ""));
		assertFalse(app.getSharedPreferences("user_info", 0).getString("token", "").isEmpty());
	}
}
