package com.obrorio.yylc.activity.account.user;

import com.obrorio.yylc.Stand;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.register.RegisterTestSupport;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Login password, pay password and change of phone, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RegisterTestSupport.startServer();
		Stand.signIn();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * The reset comes before the click, so the wait needs a toast raised by this click, not one
	 * left from an earlier step.
	 */
	private static void toastAfter(Activity screen, int id, String toast) throws Exception {
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		Stand.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginPasswordIsSet() throws Exception {
		LoginPasswordActivity screen = Robolectric.buildActivity(LoginPasswordActivity.class,
				LoginPasswordActivity.createIntent(app, "modify", true, Stand.PHONE)).setup().get();
		type(screen, R.id.password_form_password, "newpwd1");
		type(screen, R.id.password_form_confirm, "newpwd2");
		// Differing passwords are refused with 两次输入的密码不一致 before anything is saved.
		toastAfter(screen, R.id.login_password_submit_button, "两次输入的密码不一致");
		type(screen, R.id.password_form_confirm, "newpwd1");
		// On success the screen closes itself.
		toastAfter(screen, R.id.login_password_submit_button, "登录密码设置成功");
		assertEquals(true, screen.isFinishing());
	}

	@Test
	public void payPasswordIsSet() throws Exception {
		PayPasswordActivity screen = Robolectric.buildActivity(PayPasswordActivity.class,
				PayPasswordActivity.createIntent(app, "设置交易密码", "yylc&goapp&accountCenter")).setup().get();
		type(screen, R.id.password_form_password, "12345a");
		type(screen, R.id.password_form_confirm, "12345a");
		// 12345a holds a letter, and the pay password must be 6 digits.
		toastAfter(screen, R.id.login_password_submit_button, "交易密码为6位数字");
		type(screen, R.id.password_form_password, "135790");
		type(screen, R.id.password_form_confirm, "135790");
		toastAfter(screen, R.id.login_password_submit_button, "交易密码设置成功");
	}

	@Test
	public void phoneIsChangedWithTheNewPhonesCode() throws Exception {
		ModifyPhoneNumberActivity screen = Robolectric.buildActivity(ModifyPhoneNumberActivity.class,
				ModifyPhoneNumberActivity.createIntent(app)).setup().get();
		type(screen, R.id.modify_phone_old_input, Stand.PHONE);
		type(screen, R.id.modify_phone_new_input, "13900000001");
		type(screen, R.id.modify_phone_image_code, "8888");
		type(screen, R.id.modify_phone_sms_code, "000000");
		// The first step with the old phone, image code 8888 and SMS code 000000 shows the success
		// string from resources.
		toastAfter(screen, R.id.modify_phone_old_submit, app.getString(R.string.modify_phone_success));
		toastAfter(screen, R.id.modify_phone_new_submit, "验证码已发送");
		type(screen, R.id.modify_phone_sms_code, "000000");
		toastAfter(screen, R.id.modify_phone_old_submit, "验证码错误");
		type(screen, R.id.modify_phone_sms_code, BackendStandIn.smsCode("13900000001"));
		toastAfter(screen, R.id.modify_phone_old_submit, "手机号修改成功");
		// After the change, the remembered login phone in user_remember_info is the new number.
		assertEquals("13900000001", app.getSharedPreferences("user_remember_info", 0).getString("login_phone", ""));
	}

	/** Name, ID number and the SMS code, then the next screen. */
	private static Intent passIdentityCheck(final BaseValidateActivity screen) throws Exception {
		// The form is filled only once the identity layout has become visible.
		Stand.await(() -> screen.findViewById(R.id.validate_identity_layout).getVisibility() == View.VISIBLE);
		// 李四 does not match the ID number 110101199001011237, so no code is sent. 张三 matches it,
		// and the code goes to the signed-in phone.
		type(screen, R.id.validate_name, "李四");
		type(screen, R.id.validate_cert_no, "110101199001011237");
		toastAfter(screen, R.id.validate_get_code, "身份信息不匹配");
		type(screen, R.id.validate_name, "张三");
		toastAfter(screen, R.id.validate_get_code, "验证码已发送");
		type(screen, R.id.validate_code, BackendStandIn.smsCode(Stand.PHONE));
		screen.findViewById(R.id.validate_submit).performClick();
		Stand.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void forgottenLoginPasswordNeedsTheIdentity() throws Exception {
		ModifyLoginPwdUserValidateActivity screen = Robolectric.buildActivity(ModifyLoginPwdUserValidateActivity.class,
				ModifyLoginPwdUserValidateActivity.createIntent(app, false, Stand.PHONE)).setup().get();
		Intent next = passIdentityCheck(screen);
		assertEquals(LoginPasswordActivity.class.getName(), next.getComponent().getClassName());
		// In the forgotten-password mode the next screen gets findBack in extra_info1.
		assertEquals("findBack", next.getStringExtra("extra_info1"));
	}

	@Test
	public void payPasswordChangeNeedsTheIdentity() throws Exception {
		ModifyPayPwdUserValidateActivity screen = Robolectric.buildActivity(ModifyPayPwdUserValidateActivity.class,
				ModifyPayPwdUserValidateActivity.createIntentForSource(app, "yylc&goapp&accountCenter")).setup().get();
		Intent next = passIdentityCheck(screen);
		assertEquals(PayPasswordActivity.class.getName(), next.getComponent().getClassName());
	}
}
