/*
 * Drives the bank-card screens for a signed-in sample user against a running backend. Binding
 * looks the bank up from the card number, then region pickers must be filled in province, city,
 * subbranch order. A card change leads to uploading its materials. A new user's order walks
 * through real name, pay password, card binding and phone check before the card payment. The
 * reserved-phone check and card payment use backend SMS codes. A web check page reports back
 * through its JavaScript bridge. A custom WebView shadow keeps the posted form so the limit page's
 * request can be checked.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.Stand;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.service.TradeOrderService;
import com.obrorio.yylc.activity.others.ManageBankActivity;
import com.obrorio.yylc.activity.trade.OrderInfoActivity;
import com.obrorio.yylc.activity.widget.BindBankCardView;
import com.obrorio.yylc.common.AgreementView;
import com.obrorio.yylc.common.ListSelectActivity;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.view.YYInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.json.JSONObject;
import org.bellavan.imagepick.ShowBigImageActivity;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding and changing a bank card, its upload of materials, its checks and the bank limits, for the signed-in sample user. */
@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {
	/**
	 * Set by RegisterTestSupport.startServer, then signed in as the sample user in setUp.
	 */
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

	private static void toastAfter(View view, String toast) throws Exception {
		// Clears earlier toasts first. Otherwise an old toast would end the wait before the
		// click's own answer arrives.
		ShadowToast.reset();
		view.performClick();
		Stand.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** Opens a picker row and picks its first entry once the list is shown. */
	private static void pickFirst(final BindBankCardActivity screen, View row) throws Exception {
		row.performClick();
		// The picker list is found inside the form's pickerListView, not on the screen itself.
		final ListView list = (ListView) screen.bankViews.pickerListView.findViewById(R.id.common_ListView);
		// Waits until the picker is shown and its list has rows, because the entries may come from
		// the backend after the click.
		Stand.await(() -> screen.bankViews.isPickerShowing() && list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(list).performItemClick(0);
		// Picking an entry closes the picker. The next picker can only open after that.
		assertFalse(screen.bankViews.isPickerShowing());
	}

	private static void pickRegion(BindBankCardActivity screen) throws Exception {
		BindBankCardView form = screen.bankViews;
		// The order matters. The city picker refuses to open before a province is chosen, as the
		// cardBin test shows, and the subbranch comes after the city.
		pickFirst(screen, form.provinceSelector);
		pickFirst(screen, form.citySelector);
		pickFirst(screen, form.subbankSelector);
		// The first province and city entries give 北京 as the city name.
		assertEquals("北京", form.getCityName());
	}

	private static <T extends BindBankCardActivity> T open(Class<T> type, android.content.Intent intent) throws Exception {
		final T screen = Robolectric.buildActivity(type, intent).setup().get();
		// initInfo is filled from a background request. Until then the form has nothing to check
		// against.
		Stand.await(() -> screen.initInfo != null);
		return screen;
	}

	@Test
	public void cardBinPicksTheBankThenTheCardIsBound() throws Exception {
		// as the account centre opens it
		BindBankCardActivity screen = open(BindBankCardActivity.class, BindBankCardActivity.createBindCardIntent(app));
		BindBankCardView form = screen.bankViews;
		// Eight digits are too short, so submitting shows the length error from the app's strings.
		form.cardNumberInput.setText("62270012");
		toastAfter(form.submitButton, app.getString(R.string.bank_card_num_len_err));
		form.cardNumberInput.setText("6227001234567890");
		// The IME done action starts the bank lookup from the card's leading digits.
		form.cardNumberInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// 6227001234567890 resolves to the CCB code and its bank name.
		Stand.await(() -> "CCB".equals(form.getBankCode()));
		assertEquals("建设银行", ((TextView) form.bankSelector.findViewById(R.id.tv_bio_name)).getText().toString());
		// After a lookup, the bank row stops being clickable, so the bank can no longer be changed
		// by hand.
		assertFalse(form.bankSelector.isClickable());
		// Tapping city with no province chosen shows this toast and does not open the picker.
		toastAfter(form.citySelector, "请先选择省份");
		pickRegion(screen);
		form.submitButton.performClick();
		Stand.await(() -> screen.isFinishing());
	}

	/** The screen the given one started, opened as Android would. */
	private static <A extends Activity> A next(Activity from, Class<A> expected) throws Exception {
		// Waits with peek so that the intent stays queued for getNextStartedActivity below.
		Stand.await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	private OrderInfoActivity order(String amount) throws Exception {
		// Opens the order form for fund 000002 and waits for the product name, which shows that
		// the product has loaded.
		OrderInfoActivity form = Robolectric.buildActivity(OrderInfoActivity.class, OrderInfoActivity.createIntent(app, "000002")).setup().get();
		Stand.await(() -> ((TextView) form.findViewById(R.id.prod_name)).getText().length() > 0);
		((AgreementView) form.findViewById(R.id.agreement)).getCheckBox().performClick();
		((YYInputView) form.findViewById(R.id.amt_num)).setTextValue(amount);
		// Submitting requires the agreement box checked and an amount, both set above. The screen
		// it then starts depends on what the user still lacks.
		form.findViewById(R.id.btn_submit).performClick();
		return form;
	}

	@Test
	public void orderOfANewUserOpensEachStepItLacks() throws Exception {
		// a new phone signed in
		Stand.post("login/sendLoginSms.do", "phone=13900000009");
		// Signs a new phone in directly through the backend's SMS login. The token, userId and key
		// are then written where the app reads its session.
		JSONObject user = new JSONObject(Stand.post("login/smsLogin.do", "phone=13900000009&checkCode=" + BackendStandIn.smsCode("13900000009")));
		app.getSharedPreferences("user_info", 0).edit().putString("token", user.getString("token")).putString("userId", user.getString("userId"))
				.putString("user_key", user.getString("key")).commit();
		final RealNameActivity realName = next(order("500"), RealNameActivity.class);
		// The real-name form waits behind a loading layer until its data arrives.
		Stand.await(() -> realName.findViewById(R.id.core_loading_layer).getVisibility() != View.VISIBLE);
		((YYInputView) realName.findViewById(R.id.form_v2_item_name)).setTextValue("李四");
		((YYInputView) realName.findViewById(R.id.form_v2_item_cert_no)).setTextValue("110101199202021239");
		// Tapping the info layout submits the name and ID. The pay-password step follows because
		// this new user has none.
		realName.findViewById(R.id.form_v2_item_info_layout).performClick();
		SetPayPasswordActivity password = next(realName, SetPayPasswordActivity.class);
		((YYInputView) password.findViewById(R.id.password_input)).setTextValue("135790");
		password.findViewById(R.id.submit_button).performClick();
		// A card is still missing, so binding follows the password.
		final BindBankCardActivity card = next(password, BindBankCardActivity.class);
		Stand.await(() -> card.initInfo != null);
		card.bankViews.cardNumberInput.setText("6227001234567890");
		card.bankViews.cardNumberInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Stand.await(() -> "CCB".equals(card.bankViews.getBankCode()));
		pickRegion(card);
		card.bankViews.submitButton.performClick();
		// the new card is checked by its reserved phone
		final QuickCheckBankCardActivity check = next(card, QuickCheckBankCardActivity.class);
		final TextView account = (TextView) check.findViewById(R.id.bankAccountText);
		// The check screen shows only the card's last four digits: 6227001234567890 appears as
		// 7890.
		Stand.await(() -> "7890".equals(account.getText().toString()));
		// once checked, the same order goes on to be paid: the balance can't, so by card
		check.cardNumberInput.setText("13900000009");
		check.getCodeButton.performClick();
		// smsSendInfo is set only after the code request is answered, so the code is typed only
		// after that.
		Stand.await(() -> check.smsSendInfo != null);
		check.phoneInput.setText(BackendStandIn.smsCode("13900000009"));
		check.submitButton.performClick();
		final QuickPaymentActivity pay = next(check, QuickPaymentActivity.class);
		// The payment receives the orderKey of the draft saved when the order was submitted, so
		// the same order continues.
		assertEquals(TradeOrderService.getOrderDraft(app).orderKey, pay.getIntent().getStringExtra("orderKey"));
		assertTrue(check.isFinishing());
		Stand.await(() -> pay.payInfo != null);
	}

	@Test
	public void orderTheBalanceCannotPayGoesToTheCardPayment() throws Exception {
		// The sample user already has all the steps done, so a 2000 order goes straight to the
		// card payment.
		final QuickPaymentActivity pay = next(order("2000"), QuickPaymentActivity.class);
		Stand.await(() -> pay.payInfo != null);
		assertEquals("工商银行", ((TextView) pay.findViewById(R.id.quickPayToolTitle)).getText().toString());
	}

	@Test
	public void changedCardIsSubmitted() throws Exception {
		// as the bank list opens it with the answer of the change request
		ChangeCardActivity screen = open(ChangeCardActivity.class,
				ChangeCardActivity.createChangeCardIntent(app, "{\"bankCode\":\"ICBC\",\"bankName\":\"工商银行\"}", "change"));
		BindBankCardView form = screen.bankViews;
		assertEquals("ICBC", form.getBankCode());
		pickRegion(screen);
		form.cardNumberInput.setText("62220202000099990000");
		// The 20-digit number fails the card check, and the 16-digit one below passes.
		toastAfter(form.submitButton, "银行卡号不正确");
		form.cardNumberInput.setText("6222020200009999");
		toastAfter(form.submitButton, "银行卡信息已提交");
		// A submitted change finishes the form and opens the upload for that change.
		assertTrue(screen.isFinishing());
		// the change goes on to the upload of its materials
		Intent upload = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChangeCardUploadActivity.class.getName(), upload.getComponent().getClassName());
		// The applyNo comes from the backend's answer, and the check here is that it starts with
		// "CC".
		assertTrue(upload.getStringExtra("applyNo").startsWith("CC"));
	}

	private static File photo(File file) throws Exception {
		// Creates missing parent folders first, because the external pictures folder may not exist
		// yet.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** Taps a tile and answers the photo-source chooser it opens with the source picked. */
	private static Intent chooseSource(ChangeCardUploadActivity screen, GridView tiles, int tile, int source) {
		// The tile's view is passed to performItemClick, so the listener gets the same position
		// and id as a real tap.
		tiles.performItemClick(tiles.getAdapter().getView(tile, null, tiles), tile, tile);
		ShadowActivity shadow = shadowOf(screen);
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(ListSelectActivity.class.getName(), chooser.getComponent().getClassName());
		// Answers the chooser with the picked source position. The screen then starts the gallery
		// or the camera, which is returned.
		shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("return_extra_position", source));
		return shadow.getNextStartedActivity();
	}

	@Test
	public void changeCardMaterialsAreUploaded() throws Exception {
		final ChangeCardUploadActivity screen = Robolectric.buildActivity(ChangeCardUploadActivity.class,
				ChangeCardUploadActivity.createUploadIntent(app, "A1001")).setup().get();
		final GridView tiles = (GridView) screen.findViewById(R.id.gv_pic);
		Stand.await(() -> tiles.getAdapter() != null);
		// Two tiles, one per required photo. Submit stays disabled until both are filled.
		assertEquals(2, tiles.getAdapter().getCount());
		assertFalse(screen.submitButton.isEnabled());
		// Source 1 opens the gallery as ACTION_GET_CONTENT.
		Intent gallery = chooseSource(screen, tiles, 0, 1);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File picked = photo(new File(app.getCacheDir(), "picked.jpg"));
		// The gallery result returns a file URI in its data, which fills tile 0.
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// Source 0 opens the camera with an output address.
		Intent camera = chooseSource(screen, tiles, 1, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera's photo is written into the external pictures folder under the name at the
		// end of the output URI. The screen then reads it from there after the result.
		photo(new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
		// The camera result has no data, because the photo is already at its output address.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(screen.submitButton.isEnabled());
		// Tapping a filled tile opens ShowBigImageActivity instead of the chooser.
		tiles.performItemClick(tiles.getAdapter().getView(1, null, tiles), 1, 1);
		Intent big = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShowBigImageActivity.class.getName(), big.getComponent().getClassName());
		// Both photo paths go in datas, and curItem 1 is the tapped tile.
		assertEquals(2, big.getStringArrayListExtra("datas").size());
		assertEquals(1, big.getIntExtra("curItem", -1));
		// A successful submit shows this toast and finishes the screen.
		toastAfter(screen.submitButton, "材料已提交，请等待审核");
		assertTrue(screen.isFinishing());
	}

	/** A page script's call: only a bridge method marked @JavascriptInterface is open to it. */
	private static void callBridge(WebView page, String method, String arg) throws Exception {
		// The bridge is looked up under the name "demo", the name the page's script calls.
		Object bridge = shadowOf(page).getJavascriptInterface("demo");
		java.lang.reflect.Method call = bridge.getClass().getMethod(method, String.class);
		// A method without @JavascriptInterface is not exposed to page scripts, so the assertion
		// fails, with the method name as its message.
		assertTrue(method, call.isAnnotationPresent(android.webkit.JavascriptInterface.class));
		// The bridge's class may not be public, so reflection needs access to call the method.
		call.setAccessible(true);
		call.invoke(bridge, arg);
	}

	@Test
	public void cardCheckPageReportsItsResult() throws Exception {
		// With no tUserId stored, the check page finishes as soon as it is created.
		BindBankCardValidateActivity withoutIds = Robolectric.buildActivity(BindBankCardValidateActivity.class).setup().get();
		assertTrue(withoutIds.isFinishing());
		app.getSharedPreferences("user_info", 0).edit().putString("tUserId", Stand.USER_ID).commit();
		final BindBankCardValidateActivity screen = Robolectric.buildActivity(BindBankCardValidateActivity.class).setup().get();
		final WebView page = (WebView) screen.findViewById(R.id.webview);
		// The page loads bankValidate.htm with the session token in its query. The load is polled
		// because the URL is built after setup.
		Stand.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("bankValidate.htm?token="));
		// the page's form is sent, and its script hands the result page to the app's bridge
		String token = "token=" + app.getSharedPreferences("user_info", 0).getString("token", "");
		// Posts the page's form directly. The backend's reply is the result page that the page's
		// script would pass to the bridge.
		String result = Stand.post("bankaccverfysubmit.htm", token + "&bankAcc=6222020200009999");
		ShadowToast.reset();
		callBridge(page, "showBankValidateSource", result);
		Stand.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("银行卡验证失败", ShadowToast.getTextOfLatestToast());
		// A failed check only shows a toast and leaves the page open.
		assertFalse(screen.isFinishing());
		// The account ending in 1234 is the sample user's card, which is also shown in
		// cardIsCheckedByItsReservedPhone, and it passes.
		result = Stand.post("bankaccverfysubmit.htm", token + "&bankAcc=6222020200001234");
		callBridge(page, "showBankValidateSource", result);
		Stand.await(() -> screen.isFinishing());
		assertEquals("银行卡验证成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void orderIsPaidByCardWithTheSmsCode() throws Exception {
		// Switches the backend to accept card payment before the order is made.
		BackendStandIn.payByCard(true);
		String token = "token=" + app.getSharedPreferences("user_info", 0).getString("token", "");
		// Creates a 100 order for fund 000001 with the session token. Its orderKey ties the
		// payment screen to that order.
		String orderKey = new JSONObject(Stand.post("tradeDispatch.do", token + "&fundCode=000001&amount=100")).getString("orderKey");
		final QuickPaymentActivity screen = Robolectric.buildActivity(QuickPaymentActivity.class,
				QuickPaymentActivity.createIntent(app, orderKey, "000001", "buy", "G" + orderKey)).setup().get();
		Stand.await(() -> screen.payInfo != null);
		assertEquals("工商银行", ((TextView) screen.findViewById(R.id.quickPayToolTitle)).getText().toString());
		// Going by ids as they stand: finishButton pays and payButton sends the SMS code.
		View pay = screen.findViewById(R.id.finishButton);
		View sendCode = screen.findViewById(R.id.payButton);
		EditText phone = (EditText) screen.findViewById(R.id.quickPayPhone);
		EditText code = (EditText) screen.findViewById(R.id.quickPaySmsCode);
		// Paying before a code has been sent is refused by the screen itself.
		toastAfter(pay, "请先发送验证码");
		phone.setText("13911112222");
		// A phone that differs from the card's reserved phone is refused before any code is sent.
		toastAfter(sendCode, "预留手机号不正确");
		phone.setText(Stand.PHONE);
		toastAfter(sendCode, "验证码已发送");
		code.setText("000000");
		// Any code other than the one BackendStandIn issued is refused, and the screen stays open.
		toastAfter(pay, "验证码错误");
		code.setText(BackendStandIn.smsCode(Stand.PHONE));
		toastAfter(pay, "支付成功");
		Stand.await(() -> screen.isFinishing());
	}

	@Test
	public void cardIsCheckedByItsReservedPhone() throws Exception {
		final QuickCheckBankCardActivity screen = Robolectric.buildActivity(QuickCheckBankCardActivity.class,
				QuickCheckBankCardActivity.createDispatchIntent(app, false, "000001", "auth", new QuickCheckPassParams())).setup().get();
		final TextView account = (TextView) screen.findViewById(R.id.bankAccountText);
		// The account is shown as its last four digits, and the real name comes with the same
		// answer.
		Stand.await(() -> "1234".equals(account.getText().toString()));
		assertEquals("张三", ((TextView) screen.findViewById(R.id.realNameText)).getText().toString());
		screen.cardNumberInput.setText("1380000");
		// A seven-digit phone keeps the code button disabled.
		assertFalse(screen.getCodeButton.isEnabled());
		screen.cardNumberInput.setText("13911112222");
		toastAfter(screen.getCodeButton, "预留手机号不正确");
		screen.cardNumberInput.setText(Stand.PHONE);
		screen.getCodeButton.performClick();
		// The code is typed only after the send is answered, which sets smsSendInfo.
		Stand.await(() -> screen.smsSendInfo != null);
		screen.phoneInput.setText("000000");
		toastAfter(screen.submitButton, "验证码错误");
		screen.phoneInput.setText(BackendStandIn.smsCode(Stand.PHONE));
		toastAfter(screen.submitButton, "银行卡验证成功");
		// A passed check opens ManageBankActivity and finishes.
		assertEquals(ManageBankActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	/** Keeps what a page posts, which the stock WebView shadow drops. */
	@Implements(WebView.class)
	public static class PostKeepingWebView extends ShadowWebView {
		/**
		 * Stays null until postUrl is called. The test reads it only after the activity has
		 * posted.
		 */
		String postedUrl;
		/**
		 * The posted bytes decoded with the platform's default charset.
		 */
		String postedForm;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			postedUrl = url;
			// Keeps the form as text so that its fields can be matched with contains and
			// startsWith.
			postedForm = new String(postData);
		}
	}

	@Test
	@Config(shadows = PostKeepingWebView.class)
	public void bankLimitPageIsPostedForTheFund() {
		// as the raise-limit list opens it
		BankLimitDescActivity page = Robolectric.buildActivity(BankLimitDescActivity.class,
				new Intent(app, BankLimitDescActivity.class).putExtra("fundCode", "000001")).setup().get();
		// Shadow.extract returns the PostKeepingWebView that @Config placed on the page's WebView.
		PostKeepingWebView web = Shadow.extract(page.findViewById(R.id.core_web_view));
		// The limit page is posted to bankLimitDesc.do on the web base URL, not loaded with GET.
		assertEquals(ApiUrls.WEB_BASE_URL + "bankLimitDesc.do", web.postedUrl);
		// The fund code from the intent goes into the form as its own field.
		assertTrue(web.postedForm, web.postedForm.contains("&fundCode=000001"));
		// The form begins with the stored session token, and more fields follow after "&".
		assertTrue(web.postedForm, web.postedForm.startsWith("token=" + app.getSharedPreferences("user_info", 0).getString("token", "") + "&"));
	}
}
