/*
 * Runs the limit-raise flow for a signed-in user against a running backend. The list of
 * verification ways leads either to the camera or to VerifyBankcardActivity. UploadPitureActivity
 * sends the photo kept as validate.jpg in the app directory and opens AuthenticateSuccessActivity.
 * That screen broadcasts an action that closes the list. The camera helper checks that every photo
 * capture targets the same file-provider address, and the tests write the JPEG that the camera
 * would leave behind.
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
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.auth.UploadPitureActivity;
import com.obrorio.yylc.busi.jsondata.AuthListInfo;
import com.obrorio.yylc.busi.jsondata.AuthTypeInfo;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.utility.ExtendEditText;
import com.obrorio.yylc.utility.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Raising the card limit: the list of ways, the photo upload, the small-deposit check and the success screen. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
	/**
	 * Set in setUp by RegisterTestSupport.startServer. A sign-in through Stand follows in the same
	 * setUp.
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

	/**
	 * Builds a Face_Auth request for fund 000001 with one way whose workDay text the success
	 * screen must show.
	 */
	private static AuthListInfo faceAuth() {
		// Upload and success screens read this object from the authListInfo extra, and they pass
		// it on unchanged.
		AuthListInfo info = new AuthListInfo();
		info.authType = "Face_Auth";
		info.fundCode = "000001";
		AuthTypeInfo type = new AuthTypeInfo();
		type.authTypeEnum = "Face_Auth";
		type.workDay = "3个工作日内";
		info.listAuthTypes.add(type);
		return info;
	}

	@Test
	public void takenPhotoIsUploaded() throws Exception {
		// The photo must already exist at validate.jpg in the app directory, because the upload
		// screen sends that file and does not take a new one.
		FileOutputStream out = new FileOutputStream(new File(AppUtils.getAppDir(app), "validate.jpg"));
		// A 40x30 JPEG is enough to be a real image file for the upload.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Intent intent = new Intent(app, UploadPitureActivity.class).putExtra("authListInfo", faceAuth());
		final UploadPitureActivity screen = Robolectric.buildActivity(UploadPitureActivity.class, intent).setup().get();
		// upload_pic_two sends the photo. The screen finishes when the backend answers.
		screen.findViewById(R.id.upload_pic_two).performClick();
		Stand.await(() -> screen.isFinishing());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(AuthenticateSuccessActivity.class.getName(), next.getComponent().getClassName());
		// The success screen gets the same authListInfo that the upload screen was opened with.
		assertEquals("Face_Auth", ((AuthListInfo) next.getSerializableExtra("authListInfo")).authType);
	}

	@Test
	public void successShowsTheWorkingDaysAndClosesTheLists() {
		Intent intent = new Intent(app, AuthenticateSuccessActivity.class).putExtra("authListInfo", faceAuth());
		AuthenticateSuccessActivity screen = Robolectric.buildActivity(AuthenticateSuccessActivity.class, intent).setup().get();
		assertTrue(((TextView) screen.findViewById(R.id.auth_success_detail)).getText().toString().contains("3个工作日内"));
		// Index 1 is the second broadcast sent during the test. The success screen sends the
		// close-list action as soon as it is created.
		assertEquals("action_finish_auth_list_activity", shadowOf(app).getBroadcastIntents().get(1).getAction());
		screen.findViewById(R.id.auth_success_confirm).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void limitListLeadsToTheSmallDepositCheck() throws Exception {
		JsonParamsInfo params = new JsonParamsInfo();
		params.thirdChannel = "HB";
		final AuthenticateListActivity screen = Robolectric.buildActivity(AuthenticateListActivity.class,
				AuthenticateListActivity.createSuccessIntent(app, params)).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.auth_type_list);
		// The list's adapter is set only after the auth types arrive, so a null adapter means the
		// answer is still pending.
		Stand.await(() -> list.getAdapter() != null);
		// auth_item_title is found on the whole screen, so the match is against the first row in
		// the view tree.
		assertEquals("身份验证", ((TextView) screen.findViewById(R.id.auth_item_title)).getText().toString());
		// The click listener sits on the row view itself, so the row built for position 1 is
		// clicked rather than an item click on the ListView.
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals(VerifyBankcardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Sends the same action that the success screen broadcasts. The list activity registered a
		// receiver for it.
		app.sendBroadcast(new Intent("action_finish_auth_list_activity"));
		// Broadcasts reach receivers on the main looper, so it is idled before finishing is
		// checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	/** The camera the screen opened, for a photo into a content address of the app's file provider. */
	private static Intent camera(Activity screen) {
		// The camera is started for a result, so it is taken from the for-result queue, and that
		// queue entry is what receiveResult answers.
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Every capture asks for the same provider address. The files written in these tests under
		// AppUtils.getAppDir as validate.jpg are the photo behind it.
		assertEquals("content://com.obrorio.yylc.libs.fileprovider/app/validate.jpg", output.toString());
		return camera;
	}

	@Test
	public void photoWayOpensTheCameraAndItsPhotoGoesToTheUpload() throws Exception {
		// a phone with its storage in place
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		JsonParamsInfo params = new JsonParamsInfo();
		params.thirdChannel = "HB";
		final AuthenticateListActivity screen = Robolectric.buildActivity(AuthenticateListActivity.class,
				AuthenticateListActivity.createSuccessIntent(app, params)).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.auth_type_list);
		Stand.await(() -> list.getAdapter() != null);
		// Position 0 is the photo way. With storage mounted, it starts the camera rather than the
		// next screen.
		list.getAdapter().getView(0, null, list).performClick();
		Intent camera = camera(screen);
		// the camera app writes the photo to the file behind that address
		FileOutputStream out = new FileOutputStream(new File(AppUtils.getAppDir(app), "validate.jpg"));
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The result carries no data, because the photo was written to the output address. The
		// screen then opens the upload with its own authListInfo.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(UploadPitureActivity.class.getName(), next.getComponent().getClassName());
		// The photo way's info comes from the backend's list, so its authType is
		// Cert_And_Bank_Auth and not the Face_Auth built above.
		assertEquals("Cert_And_Bank_Auth", ((AuthListInfo) next.getSerializableExtra("authListInfo")).authType);
		// the upload screen takes another one, then sends it
		final UploadPitureActivity upload = Robolectric.buildActivity(UploadPitureActivity.class, next).setup().get();
		// upload_pic_one starts the camera again. That request is only checked and never answered,
		// so the earlier validate.jpg stays the photo to send.
		upload.findViewById(R.id.upload_pic_one).performClick();
		camera(upload);
		upload.findViewById(R.id.upload_pic_two).performClick();
		Stand.await(() -> upload.isFinishing());
		AuthenticateSuccessActivity done = Robolectric.buildActivity(AuthenticateSuccessActivity.class,
				shadowOf(upload).getNextStartedActivity()).setup().get();
		// The working-day text comes from the backend's list entry for this way, which here says 1
		// working day.
		assertTrue(((TextView) done.findViewById(R.id.auth_success_detail)).getText().toString().contains("结果将于1个工作日内以短信"));
	}

	@Test
	public void smallDepositAmountIsChecked() throws Exception {
		final VerifyBankcardActivity screen = Robolectric.buildActivity(VerifyBankcardActivity.class,
				new Intent(app, VerifyBankcardActivity.class).putExtra("fundCode", "000001")).setup().get();
		final TextView title = (TextView) screen.findViewById(R.id.tips_text);
		// The title changes to the small-deposit check once the screen's data has loaded.
		Stand.await(() -> "小额打款验证".equals(title.getText().toString()));
		ExtendEditText amount = (ExtendEditText) screen.findViewById(R.id.amount_edit);
		// The first amount is checked against the backend, and the mismatch shows a dialog instead
		// of finishing.
		amount.editText.setText("0.25");
		screen.findViewById(R.id.next_button).performClick();
		Stand.await(() -> ShadowDialog.getLatestDialog() != null);
		// The second amount is accepted, and the screen finishes.
		amount.editText.setText("0.37");
		screen.findViewById(R.id.next_button).performClick();
		Stand.await(() -> screen.isFinishing());
	}
}
