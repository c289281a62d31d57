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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration steps 1-3 of the legacy stack, for a signed-in user. */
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
		Stand.await(() -> shadow.peekNextStartedActivity() != null);
		return shadow.getNextStartedActivity();
	}

	private static String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Answers the picker the card step opened with the row picked. */
	private static void pick(RegisterInfoStep2Activity step2, int row) throws Exception {
		Intent picker = nextStarted(step2);
		assertEquals(BankSelectActivity.class.getName(), picker.getComponent().getClassName());
		shadowOf(step2).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select", row));
	}

	@Test
	public void identityThenCardLeadToTheTradePassword() throws Exception {
		app.getSharedPreferences("user_info", 0).edit().putString("token", BackendStandIn.login("13900000009")).commit();
		// as the deposit form opens it for a new user
		RegisterInfoStep1Activity step1 = Robolectric.buildActivity(RegisterInfoStep1Activity.class).setup().get();
		type(step1, R.id.ris1_eet_person_name, "张3");
		type(step1, R.id.ris1_eet_person_card, "110101199202021239");
		step1.findViewById(R.id.ris1_btn_next).performClick();
		assertEquals(app.getString(R.string.ris1_validate_person_name_error), latestDialogMessage());
		type(step1, R.id.ris1_eet_person_name, "李四");
		type(step1, R.id.ris1_eet_person_card, "1101011992");
		step1.findViewById(R.id.ris1_btn_next).performClick();
		assertEquals(app.getString(R.string.ris1_validate_person_card_error), latestDialogMessage());
		type(step1, R.id.ris1_eet_person_card, "110101199202021239");
		step1.findViewById(R.id.ris1_btn_next).performClick();
		Intent next = nextStarted(step1);
		assertEquals(RegisterInfoStep2Activity.class.getName(), next.getComponent().getClassName());

		final RegisterInfoStep2Activity step2 = Robolectric.buildActivity(RegisterInfoStep2Activity.class, next).setup().get();
		Stand.await(() -> step2.bankNames.size() == 3 && step2.provinceNames.size() == 2);
		step2.findViewById(R.id.ris2_rl_sub_bank).performClick();
		assertEquals("请先选择银行", ShadowToast.getTextOfLatestToast());
		step2.findViewById(R.id.ris2_rl_bank_name).performClick();
		pick(step2, 2);
		step2.findViewById(R.id.ris2_rl_bank_province).performClick();
		pick(step2, 1);
		step2.findViewById(R.id.ris2_rl_bank_city).performClick();
		pick(step2, 1);
		step2.findViewById(R.id.ris2_rl_sub_bank).performClick();
		pick(step2, 0);
		assertEquals("招商银行", ((TextView) step2.findViewById(R.id.bank_name_tv)).getText().toString());
		assertEquals("深圳", ((TextView) step2.findViewById(R.id.bank_city_tv)).getText().toString());
		assertEquals("招商银行4403第1支行", ((TextView) step2.findViewById(R.id.bank_subbranch_tv)).getText().toString());
		type(step2, R.id.bind_bank_card_id_et, "62148300");
		step2.findViewById(R.id.bind_bank_bt).performClick();
		assertEquals(app.getString(R.string.ris2_validate_bank_numer_error), ShadowToast.getTextOfLatestToast());
		type(step2, R.id.bind_bank_card_id_et, "6214830000001234567");
		step2.findViewById(R.id.bind_bank_bt).performClick();
		next = nextStarted(step2);
		assertEquals(RegisterInfoStep3Activity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("return_back_comfirm", false));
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
