package com.obrorio.yylc.activity.register;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obrorio.yylc.R;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.utility.ExtendEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Registration step 3 of the legacy stack, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class RegisterStepsTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RegisterTestSupport.startServer();
		RegisterTestSupport.signIn(app);
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	private static void type(Activity screen, int id, String text) {
		((ExtendEditText) screen.findViewById(id)).editText.setText(text);
	}

	private static Intent nextStarted(Activity screen) throws Exception {
		final ShadowActivity shadow = shadowOf(screen);
		RegisterTestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);
		return shadow.getNextStartedActivity();
	}




	@Test
	public void tradePasswordLeadsToTheFirstDeposit() throws Exception {
		RegisterInfoStep3Activity screen = Robolectric.buildActivity(RegisterInfoStep3Activity.class).setup().get();
		type(screen, R.id.ris3_eet_trade_password, "ab1");
		screen.findViewById(R.id.ris3_btn_finish).performClick();
		assertEquals(app.getString(R.string.ris3_validate_password_error), ShadowToast.getTextOfLatestToast());
		type(screen, R.id.ris3_eet_trade_password, "135790");
		screen.findViewById(R.id.ris3_btn_finish).performClick();
		assertEquals(NewUserDepositConfirmActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
	}

}
