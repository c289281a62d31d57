/*
 * Walks one new phone from SMS login, through a deposit that sends it to registration, across the
 * three legacy registration steps and on to the first-deposit confirmation. Each screen is built
 * by hand from the intent the previous one started, fetched with nextStarted, so the chain of
 * intents and their extras carries data between the steps. Every step is first fed input it must
 * refuse, with the message checked, and then valid input. The card step's pickers are answered
 * through pick, which delivers a result in place of the picker screen.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.Stand;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.trade.TradeDepositActivity;
import com.obrorio.yylc.common.AgreementView;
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

/** Registration steps 1-3 of the legacy stack, as a new phone's first deposit goes through them. */
@RunWith(RobolectricTestRunner.class)
public class RegisterStepsTest {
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
	 * Writes into the inner editText of an ExtendEditText field.
	 */
	private static void type(Activity screen, int id, String text) {
		((ExtendEditText) screen.findViewById(id)).editText.setText(text);
	}

	/**
	 * Waits for the screen to start an activity and then consumes that intent. Peeking first
	 * leaves it in place for the get, and consuming it means the next call waits for a newer
	 * intent.
	 */
	private static Intent nextStarted(Activity screen) throws Exception {
		final ShadowActivity shadow = shadowOf(screen);
		Stand.await(() -> shadow.peekNextStartedActivity() != null);
		return shadow.getNextStartedActivity();
	}

	/**
	 * Returns the message of the most recent AlertDialog, because step 1 reports its errors in
	 * dialogs rather than toasts.
	 */
	private static String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Answers the picker the card step opened with the row picked. */
	private static void pick(RegisterInfoStep2Activity step2, int row) throws Exception {
		Intent picker = nextStarted(step2);
		assertEquals(BankSelectActivity.class.getName(), picker.getComponent().getClassName());
		// The row index goes back in the select extra of a RESULT_OK result, delivered to the card
		// step as if the picker had returned it.
		shadowOf(step2).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select", row));
	}

	@Test
	public void newPhoneSignedInBySmsDepositsThroughTheRegistrationSteps() throws Exception {
		LoginPhoneNumActivity entry = Robolectric.buildActivity(LoginPhoneNumActivity.class, LoginPhoneNumActivity.createIntent(app)).setup().get();
		((AgreementView) entry.findViewById(R.id.agreementView)).setCheckState(true);
		entry.phoneInput.getEditText().setTextValue("13900000009");
		entry.findViewById(R.id.nextButton).performClick();
		final LoginBySmsActivity sms = Robolectric.buildActivity(LoginBySmsActivity.class, nextStarted(entry)).setup().get();
		((EditText) sms.findViewById(R.id.codeInput)).setText(BackendStandIn.smsCode("13900000009"));
		sms.findViewById(R.id.submitButton).performClick();
		Stand.await(() -> sms.isFinishing());
		// the deposit of a fund, as the mine tab opens it
		app.getSharedPreferences("fund_info", 0).edit().putInt("fund_number", 1).putString("jjdm1", "000002").putString("jjmc1", "月月盈")
				.putString("startBuy1", "100").commit();
		// Built with the fund code whose details were written to fund_info just above.
		TradeDepositActivity deposit = Robolectric.buildActivity(TradeDepositActivity.class,
				new Intent(app, TradeDepositActivity.class).putExtra("fund_code", "000002")).setup().get();
		type(deposit, R.id.ntd_et_money, "300");
		deposit.findViewById(R.id.ntd_btn_next).performClick();
		Intent next = nextStarted(deposit);
		// A user who has just signed in by SMS is sent from the deposit to registration step 1.
		assertEquals(RegisterInfoStep1Activity.class.getName(), next.getComponent().getClassName());
		RegisterInfoStep1Activity step1 = Robolectric.buildActivity(RegisterInfoStep1Activity.class, next).setup().get();
		// The name holds a digit while the card number is valid, so only the name message can
		// appear.
		type(step1, R.id.ris1_eet_person_name, "张3");
		type(step1, R.id.ris1_eet_person_card, "110101199202021239");
		step1.findViewById(R.id.ris1_btn_next).performClick();
		assertEquals(app.getString(R.string.ris1_validate_person_name_error), latestDialogMessage());
		type(step1, R.id.ris1_eet_person_name, "李四");
		// A ten-digit card number is refused.
		type(step1, R.id.ris1_eet_person_card, "1101011992");
		step1.findViewById(R.id.ris1_btn_next).performClick();
		assertEquals(app.getString(R.string.ris1_validate_person_card_error), latestDialogMessage());
		type(step1, R.id.ris1_eet_person_card, "110101199202021239");
		step1.findViewById(R.id.ris1_btn_next).performClick();
		next = nextStarted(step1);
		assertEquals(RegisterInfoStep2Activity.class.getName(), next.getComponent().getClassName());

		final RegisterInfoStep2Activity step2 = Robolectric.buildActivity(RegisterInfoStep2Activity.class, next).setup().get();
		// The card step loads its bank and province lists after opening, and waiting for three
		// banks and two provinces keeps the picks below in range.
		Stand.await(() -> step2.bankNames.size() == 3 && step2.provinceNames.size() == 2);
		step2.findViewById(R.id.ris2_rl_sub_bank).performClick();
		// The sub-branch picker needs a bank to be chosen first.
		assertEquals("请先选择银行", ShadowToast.getTextOfLatestToast());
		step2.findViewById(R.id.ris2_rl_bank_name).performClick();
		// Rows are zero-based: bank row 2, province row 1, city row 1 and sub-branch row 0 give
		// the names asserted below.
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
		// Eight digits are refused, while the nineteen-digit number below passes.
		type(step2, R.id.bind_bank_card_id_et, "62148300");
		step2.findViewById(R.id.bind_bank_bt).performClick();
		assertEquals(app.getString(R.string.ris2_validate_bank_numer_error), ShadowToast.getTextOfLatestToast());
		type(step2, R.id.bind_bank_card_id_et, "6214830000001234567");
		step2.findViewById(R.id.bind_bank_bt).performClick();
		next = nextStarted(step2);
		assertEquals(RegisterInfoStep3Activity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("return_back_comfirm", false));

		RegisterInfoStep3Activity step3 = Robolectric.buildActivity(RegisterInfoStep3Activity.class, next).setup().get();
		// Three characters fail the trade password check, while 135790 passes.
		type(step3, R.id.ris3_eet_trade_password, "ab1");
		step3.findViewById(R.id.ris3_btn_finish).performClick();
		assertEquals(app.getString(R.string.ris3_validate_password_error), ShadowToast.getTextOfLatestToast());
		type(step3, R.id.ris3_eet_trade_password, "135790");
		step3.findViewById(R.id.ris3_btn_finish).performClick();
		next = nextStarted(step3);
		assertEquals(NewUserDepositConfirmActivity.class.getName(), next.getComponent().getClassName());
		NewUserDepositConfirmActivity first = Robolectric.buildActivity(NewUserDepositConfirmActivity.class, next).setup().get();
		assertEquals("月月盈", ((TextView) first.findViewById(R.id.nutdc_top_info1_value)).getText().toString());
		// The confirmation shows the fund name from fund_info and the amount typed on the deposit
		// screen, so both carry through the three steps.
		assertEquals(app.getString(R.string.noutd_deposit_money, "300"), ((TextView) first.findViewById(R.id.nutdc_top_info2_value)).getText().toString());
	}

}
