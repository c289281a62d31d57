/*
 * Runs the find-trade-password screen against the signed-in backend in three steps. First the
 * name, ID number and phone are typed and an SMS code is sent. Then next_bt checks the code and
 * swaps user_infor_layout for user_operate_layout. Finally submit_bt sends the new password typed
 * twice. setUp builds the page every test uses. The rotation test replaces it with a page from its
 * own controller, so it can recreate that page.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Finding the trade password: identity and SMS code, the code's check, then the new password. */
@RunWith(RobolectricTestRunner.class)
public class GetBackTradePswActivityTest {
	private GetBackTradePswActivity page;

	@Before
	public void setUp() throws Exception {
		Application app = Stand.startSignedIn();
		page = Robolectric.buildActivity(GetBackTradePswActivity.class, new Intent(app, GetBackTradePswActivity.class)).setup().get();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	/** Clears the field and types the text a key at a time (the field puts its separators in as it goes). */
	private void type(int field, String text) {
		// The field wraps an inner editText, and all typing goes to that inner field.
		ExtendEditText input = (ExtendEditText) page.findViewById(field);
		// Clearing first lets a test type over a field it filled before, as the identity tests do.
		input.editText.setText("");
		for (char c : text.toCharArray()) {
			// Appending one character at a time fires the field's text watcher once per key, just
			// as typing does.
			input.editText.append(String.valueOf(c));
		}
	}

	private void identity(String name) {
		type(R.id.personal_name_et, name);
		type(R.id.person_id_card_et, "110101199001011237");
		type(R.id.phone_number_et, Stand.PHONE);
	}

	private void toastSays(final String text) throws Exception {
		Stand.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private void sendCode() throws Exception {
		identity("张三");
		page.findViewById(R.id.phone_validate_bt).performClick();
		toastSays("验证码已发送，请注意查收");
	}

	@Test
	public void smsCodeThenNewPasswordResetsIt() throws Exception {
		View send = page.findViewById(R.id.phone_validate_bt);
		// The send button starts disabled while the identity fields are empty. It is disabled
		// again right after a successful send.
		assertFalse(send.isEnabled());
		sendCode();
		assertFalse(send.isEnabled());
		// The hint shows the 18-character ID number split into groups of 6, 8 and 4, separated by
		// spaces.
		assertEquals("110101 19900101 1237", ((TextView) page.findViewById(R.id.gbtp_sbtv_big_hint)).getText().toString());

		// BackendStandIn.smsCode returns the code the backend sent to the phone.
		type(R.id.phone_validate_et, BackendStandIn.smsCode(Stand.PHONE));
		page.findViewById(R.id.next_bt).performClick();
		final View newPassword = page.findViewById(R.id.user_operate_layout);
		// A right code shows the new-password layout, and the identity layout is expected to be
		// gone.
		Stand.await(() -> newPassword.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.findViewById(R.id.user_infor_layout).getVisibility());

		type(R.id.personal_trade_psw_et, "654321");
		type(R.id.personal_trade_psw_second_et, "654321");
		page.findViewById(R.id.submit_bt).performClick();
		toastSays("交易密码重置成功");
		assertTrue(page.isFinishing());
	}

	@Test
	public void typedIdentityOutlivesTheScreenTurning() throws Exception {
		ActivityController<GetBackTradePswActivity> screen = Robolectric.buildActivity(GetBackTradePswActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GetBackTradePswActivity.class)).setup();
		page = screen.get();
		identity("张三");
		// recreate() runs the save and restore cycle. The typed name comes back, and the send
		// button is enabled from the restored input.
		page = screen.recreate().get();
		assertEquals("张三", ((ExtendEditText) page.findViewById(R.id.personal_name_et)).editText.getText().toString());
		assertTrue(page.findViewById(R.id.phone_validate_bt).isEnabled());
	}

	@Test
	public void badIdentityIsRefusedBeforeOrByTheServer() throws Exception {
		// A Latin name fails a local check before any request, so its toast can be read without
		// waiting.
		identity("zhang");
		page.findViewById(R.id.phone_validate_bt).performClick();
		assertEquals("请输入正确的姓名", ShadowToast.getTextOfLatestToast());

		// A well-formed name that does not match the account reaches the server. Its refusal is
		// toasted, and the button stays enabled for another try.
		identity("李四");
		page.findViewById(R.id.phone_validate_bt).performClick();
		toastSays("身份信息不匹配");
		assertTrue(page.findViewById(R.id.phone_validate_bt).isEnabled());
	}

	@Test
	public void codeMustBeSentAndRight() throws Exception {
		identity("张三");
		// Pressing next before any code was sent is refused locally.
		type(R.id.phone_validate_et, "123456");
		page.findViewById(R.id.next_bt).performClick();
		assertEquals("请先获取验证码,验证身份信息!", ShadowToast.getTextOfLatestToast());

		sendCode();
		// Picks a six-digit code certain to differ from the one sent: 123456, or 654321 if 123456
		// happens to be the real code.
		String wrong = "123456".equals(BackendStandIn.smsCode(Stand.PHONE)) ? "654321" : "123456";
		type(R.id.phone_validate_et, wrong);
		page.findViewById(R.id.next_bt).performClick();
		toastSays("验证码错误");
		// After a wrong code, the identity layout stays shown.
		assertEquals(View.VISIBLE, page.findViewById(R.id.user_infor_layout).getVisibility());
	}

	@Test
	public void newPasswordMustBeSixDigitsTypedTwice() throws Exception {
		sendCode();
		type(R.id.phone_validate_et, BackendStandIn.smsCode(Stand.PHONE));
		page.findViewById(R.id.next_bt).performClick();
		final View newPassword = page.findViewById(R.id.user_operate_layout);
		Stand.await(() -> newPassword.getVisibility() == View.VISIBLE);

		// A four-digit password fails the length check before the two entries are compared.
		type(R.id.personal_trade_psw_et, "1234");
		type(R.id.personal_trade_psw_second_et, "1234");
		page.findViewById(R.id.submit_bt).performClick();
		assertEquals("交易密码须为6-12位字母或数字", ShadowToast.getTextOfLatestToast());

		// Both entries now have a valid length but differ, so the match check is the one that
		// refuses.
		type(R.id.personal_trade_psw_second_et, "654320");
		type(R.id.personal_trade_psw_et, "654321");
		page.findViewById(R.id.submit_bt).performClick();
		assertEquals("两次输入的交易密码不一致", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());
	}
}
