package com.obrorio.yylc.utility;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.obrorio.yylc.Stand;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.common.ImageCropper;
import com.obrorio.yylc.common.OnCropImageResultListener;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The avatar crop and the change-card picture upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoUtilsTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ApiUrls.init(app);
		BackendStandIn.start();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	private File picture(int width, int height) throws Exception {
		File file = File.createTempFile("pic", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	@Test
	public void cropHandsOnTheCentreSquare() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Bitmap[] result = new Bitmap[1];
		ImageCropper cropper = new ImageCropper(activity);
		cropper.setOnCropImageResultListener(new OnCropImageResultListener() {
			@Override
			public void onCropResult(Bitmap bitmap) {
				result[0] = bitmap;
			}
		});
		cropper.crop(picture(300, 200).getPath());
		assertTrue(cropper.isShowing());
		ArrayList<View> found = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "使用照片", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		assertFalse(cropper.isShowing());
		assertEquals(200, result[0].getWidth());
		assertEquals(200, result[0].getHeight());
	}

	private static class Finish implements DataCallback<YYLCBaseResult> {
		boolean called;
		YYLCBaseResult data;
		String error;

		@Override
		public void onFinish(YYLCBaseResult data, String errorDesc) {
			called = true;
			this.data = data;
			error = errorDesc;
		}
	}

	@Test
	public void uploadSendsScaledCopiesAndHandsOnTheAnswer() throws Exception {
		String token = BackendStandIn.login("13800000000");
		app.getSharedPreferences("user_info", 0).edit().putString("token", token).putString("userId", "u1").commit();
		File cacheDir = new File(app.getCacheDir(), "tmppic");
		Finish finish = new Finish();
		PhotoUtils.uploadFiles(app, cacheDir.getPath(), new ArrayList<String>(Arrays.asList(picture(3000, 2000).getPath(), picture(200, 100).getPath())),
				new ArrayList<String>(Arrays.asList("CERT_HOLD.jpg", "NEW_CARD.jpg")), finish);
		Stand.await(() -> finish.called);
		assertNull(finish.error);
		assertTrue(finish.data.succ || finish.data.is_succ);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(new File(cacheDir, "CERT_HOLD.jpg").getPath(), options);
		assertEquals(750, options.outWidth);

		Finish missing = new Finish();
		PhotoUtils.uploadFiles(app, cacheDir.getPath(), new ArrayList<String>(Arrays.asList("/no/such.jpg")),
				new ArrayList<String>(Arrays.asList("IDCARD.jpg")), missing);
		assertEquals("照片读取失败，请重新选择", missing.error);
	}
}
