/*
 * Drives the account-centre screen under Robolectric against a running backend. Each test signs in
 * through Stand, opens the activity, and checks three things: what the rows show and which screens
 * they start, the enter_type the gesture switch sends, and the pick, crop and upload path of the
 * avatar. The UriImageView shadow stands in for ImageView's setImageURI, so a test can read back
 * the address the page set. setUp stores the phone, encrypted with the stored user key, before any
 * page opens, because the phone row reads it. tearDown stops the backend after every test.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.Stand;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.account.user.LoginPasswordActivity;
import com.obrorio.yylc.activity.account.user.ModifyLoginPwdUserValidateActivity;
import com.obrorio.yylc.activity.account.user.ModifyPayPwdUserValidateActivity;
import com.obrorio.yylc.activity.home.MoreActivity;
import com.obrorio.yylc.activity.register.RealNameActivity;
import com.obrorio.yylc.common.ListSelectActivity;
import com.obrorio.yylc.common.MoreCommonView;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.utility.CryptoUtils;
import com.obrorio.yylc.view.YYInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account centre, as the mine tab opens it: its rows and what is set from them, the gesture switch and the avatar upload. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccCenterActivityTest.UriImageView.class)
public class AccCenterActivityTest {
	/** Robolectric's ImageView can't decode a picture file: this one keeps the address it is given. */
	@Implements(ImageView.class)
	public static class UriImageView extends ShadowView {
		/**
		 * The last address passed to setImageURI. It stays null until the page sets one.
		 */
		Uri uri;

		/**
		 * Only records the address and decodes nothing. The avatar test reads it back through
		 * Shadow.extract.
		 */
		@Implementation
		protected void setImageURI(Uri uri) {
			this.uri = uri;
		}
	}

	private Application app;

	@Before
	public void setUp() throws Exception {
		// startSignedIn gives the application with a session already stored. Its user_key is read
		// next so that the phone is encrypted with the same key the page decrypts with.
		app = Stand.startSignedIn();
		String key = app.getSharedPreferences("user_info", 0).getString("user_key", "");
		// commit writes synchronously, so the value is already in place when open() creates the
		// page.
		app.getSharedPreferences("user_info", 0).edit().putString("user_phone_num", CryptoUtils.encrypt(key, Stand.PHONE)).commit();
	}

	@After
	public void tearDown() {
		// Stops the backend after each test, so the next test's start brings up its own.
		BackendStandIn.stop();
	}

	private AccCenterActivity open() {
		// setup() takes the page through create, start and resume, so it has drawn its views and
		// begun its loads before the test reads anything.
		return Robolectric.buildActivity(AccCenterActivity.class, new Intent(app, AccCenterActivity.class)).setup().get();
	}

	private static String opened(Activity page, int row) {
		// Clicks the row and returns the class of the screen that click started.
		// getNextStartedActivity also removes that intent from the queue, so each call in a row
		// sees only its own click's screen.
		page.findViewById(row).performClick();
		return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void rowsShowTheAccountAndOpenTheirScreens() throws Exception {
		// a first visit draws the account when it is loaded
		AccCenterActivity page = open();
		// The phone row shows the number masked in the middle, built from the encrypted value
		// setUp stored.
		assertEquals("138****0000", ((MoreCommonView) page.findViewById(R.id.profile_phone_row)).getRightInfoText());
		MoreCommonView realName = (MoreCommonView) page.findViewById(R.id.profile_real_name_row);
		// The real-name row fills in asynchronously. Once a name is known, the row is expected to
		// stop being clickable, unlike the unverified user in the next test.
		Stand.await(() -> realName.getRightInfoText().startsWith("张三") && !realName.isClickable());
		assertEquals(app.getString(R.string.modify_trade_password), ((MoreCommonView) page.findViewById(R.id.profile_trade_pwd_row)).getTitleText());
		assertEquals(ManageBankActivity.class.getName(), opened(page, R.id.profile_bank_row));
		assertEquals(ModifyPayPwdUserValidateActivity.class.getName(), opened(page, R.id.profile_trade_pwd_row));
		assertEquals(ModifyLoginPwdUserValidateActivity.class.getName(), opened(page, R.id.profile_login_pwd_row));
		assertEquals(MoreActivity.class.getName(), opened(page, R.id.profile_setting_row));
		page.findViewById(R.id.core_title_left).performClick(); // the title's back arrow
		assertTrue(page.isFinishing());
	}

	@Test
	public void centreShowsTheRealNameTheUserGaveFromIt() throws Exception {
		// a new phone signed in by SMS: no name, no login password
		Stand.post("login/sendLoginSms.do", "phone=13900000009");
		// A fresh phone signs in by SMS. BackendStandIn.smsCode supplies the code the backend sent
		// to it.
		org.json.JSONObject user = new org.json.JSONObject(Stand.post("login/smsLogin.do", "phone=13900000009&checkCode=" + BackendStandIn.smsCode("13900000009")));
		// Replaces the stored token and key with the new user's, so the centre loads that account
		// rather than the one setUp signed in.
		app.getSharedPreferences("user_info", 0).edit().putString("token", user.getString("token")).putString("user_key", user.getString("key")).commit();
		// The controller is kept so that pause() and resume() can later play the return from
		// another screen.
		org.robolectric.android.controller.ActivityController<AccCenterActivity> centre =
				Robolectric.buildActivity(AccCenterActivity.class, new Intent(app, AccCenterActivity.class)).setup();
		AccCenterActivity page = centre.get();
		MoreCommonView realName = (MoreCommonView) page.findViewById(R.id.profile_real_name_row);
		// For an unverified user, the right column shows the prompt text and the row stays
		// tappable, which lets the click below open the form.
		Stand.await(() -> "立即认证".equals(realName.getRightInfoText()));
		realName.performClick();
		// The form is built from the exact intent the row started, so it receives whatever extras
		// the centre sent.
		final RealNameActivity form = Robolectric.buildActivity(RealNameActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		// The fields are filled only once the form's loading layer is no longer visible.
		Stand.await(() -> form.findViewById(R.id.core_loading_layer).getVisibility() != View.VISIBLE);
		((YYInputView) form.findViewById(R.id.form_v2_item_name)).setTextValue("李四");
		((YYInputView) form.findViewById(R.id.form_v2_item_cert_no)).setTextValue("110101199202021239");
		// The info layout acts as the form's submit. The wait below expects the form to finish
		// once the server accepts.
		form.findViewById(R.id.form_v2_item_info_layout).performClick();
		Stand.await(() -> form.isFinishing());
		// back in the centre
		centre.pause().resume();
		// After the pause and resume above, the row is expected to show the name just submitted.
		Stand.await(() -> realName.getRightInfoText().startsWith("李四"));
		// the user sets a login password from it too, after the centre's own delayed refresh
		org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		MoreCommonView loginPwd = (MoreCommonView) page.findViewById(R.id.profile_login_pwd_row);
		// With no login password, the row offers to set one. The wait at the end expects the title
		// to switch to the modify wording once a password exists.
		assertEquals("设置登录密码", loginPwd.getTitleText());
		loginPwd.performClick();
		final Activity set = Robolectric.buildActivity(LoginPasswordActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		((EditText) set.findViewById(R.id.password_form_password)).setText("newpwd1");
		((EditText) set.findViewById(R.id.password_form_confirm)).setText("newpwd1");
		set.findViewById(R.id.login_password_submit_button).performClick();
		Stand.await(() -> set.isFinishing());
		centre.pause().resume();
		Stand.await(() -> "修改登录密码".equals(loginPwd.getTitleText()));
	}

	/**
	 * Drives the switch with a raw ACTION_UP event at (1,1), not with performClick, and returns
	 * the enter_type extra of the screen it started.
	 */
	private static String toggle(AccCenterActivity page) {
		long t = SystemClock.uptimeMillis();
		page.findViewById(R.id.profile_gestures_iv).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		return shadowOf(page).getNextStartedActivity().getStringExtra("enter_type");
	}

	@Test
	public void gestureSwitchTurnsTheLockOnOrOffAndTheRowChangesIt() {
		AccCenterActivity page = open();
		// With no stored gesture, the row is invisible and switching on asks for enter_type "2".
		assertEquals(View.INVISIBLE, page.findViewById(R.id.profile_gestures_row).getVisibility());
		assertEquals("2", toggle(page));

		// Storing a locus password makes a newly opened page show the row. Switching then asks for
		// "3", and tapping the row asks for "4".
		app.getSharedPreferences("user_info", 0).edit().putString("user_locus_psw", "0,1,2,5").commit();
		page = open();
		assertEquals(View.VISIBLE, page.findViewById(R.id.profile_gestures_row).getVisibility());
		assertEquals("3", toggle(page));
		page.findViewById(R.id.profile_gestures_row).performClick();
		assertEquals("4", shadowOf(page).getNextStartedActivity().getStringExtra("enter_type"));
	}

	/** Taps the avatar, picks the gallery in the list, and comes back with the picture. */
	private static void pick(AccCenterActivity page, Uri picture) {
		page.findViewById(R.id.avatar_iv).performClick();
		ShadowActivity.IntentForResult list = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(ListSelectActivity.class.getName(), list.intent.getComponent().getClassName());
		// Position 1 of the list is the gallery choice. The page answers it by starting an
		// ACTION_GET_CONTENT request.
		shadowOf(page).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("return_extra_position", 1));
		ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		// The chosen picture comes back as the data of the result intent.
		shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
	}

	@Test
	public void pickedPictureIsCroppedAndUploaded() throws Exception {
		final AccCenterActivity page = open();
		File picture = new File(app.getFilesDir(), "photo.png");
		// Writes a real 400 by 300 PNG into the files directory, so the page has a readable file
		// to decode and crop.
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
		pick(page, Uri.fromFile(picture));
		// The cropper is the first child of the dialog's content. Its second child holds the
		// buttons, and the second of those is the confirm button, identified by its text below.
		ViewGroup crop = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		Button use = (Button) ((ViewGroup) crop.getChildAt(1)).getChildAt(1);
		assertEquals(app.getString(R.string.image_cropper_ok), use.getText().toString());
		use.performClick();
		// The upload finishes asynchronously, so the test waits for the success toast before
		// checking the page.
		Stand.await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, page.avatarHint.getVisibility());
		// The avatar is set from a local file named smallPhoto.jpg, whose address the shadow kept.
		assertEquals("smallPhoto.jpg", ((UriImageView) Shadow.extract(page.avatarView)).uri.getLastPathSegment());

		// the mine tab shows the picture the server kept
		com.obrorio.yylc.activity.home.MineActivity1 mine = Robolectric.buildActivity(com.obrorio.yylc.activity.home.MineActivity1.class,
				new Intent(app, com.obrorio.yylc.activity.home.MineActivity1.class)).setup().get();
		// Calling onRefresh with a null view makes the mine tab reload the user, including the
		// picture address the server stored.
		mine.onRefresh(null);
		ImageView avatar = (ImageView) mine.findViewById(R.id.image_mine_avatar);
		// Picasso's drawable replaces the placeholder once the picture came
		Stand.await(() -> avatar.getDrawable() != null && avatar.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
	}

	@Test
	public void pictureThatCantBeReadIsRefused() {
		AccCenterActivity page = open();
		// No provider serves this content address, so opening it fails. The page shows the failure
		// toast and keeps the hint visible.
		pick(page, Uri.parse("content://com.example.gone/images/1"));
		assertEquals("选择照片失败，请重试", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, page.avatarHint.getVisibility());
	}
}
