/*
 * Lets the user take a photo or pick an image from the gallery for an avatar.
 * PickHeaderClickListener is built with this activity and set on both option layouts. startCamera
 * first checks that the SD card is available, then asks the camera app to write the image to
 * header.jpg in AppUtils.getPictureDir. startGalleryPick launches an image pick with request code
 * 2. onActivityResult finishes the page on RESULT_OK for any request code and leaves it open
 * otherwise.
 */
package com.obrorio.yylc.activity.others;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.StorageUtil;

import java.io.File;

/**
 * 用户头像选择界面：拍照或从相册选取
 */
public class PickUserHeaderActivity extends BaseActivity {
	/** 拍照 */
	private RelativeLayout takePhotoLayout;
	/** 相册选取 */
	private RelativeLayout pickPhotoLayout;
	/** 头像文件名 */
	private String headerFileName = "";

	/**
	 * 拍照、相册选项的单击事件
	 */
	private View.OnClickListener clickListener = new PickHeaderClickListener(this);

	/**
	 * 调用摄像头拍照
	 */
	final void startCamera(int requestCode) {
		// The camera intent is only built when storage is available; otherwise a toast explains
		// the problem.
		if (StorageUtil.isSdCardAvailable()) {
			try {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT set, the camera app writes the full image to that file URI
				// instead of returning it in the result data.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, buildOutputUri());
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				startActivityForResult(intent, requestCode);
			} catch (ActivityNotFoundException anfe) {
				AppUtils.showToast(this, 3, "调取摄像头失败，请重新操作或尝试其他提升额度方式！");
			}
		} else {
			AppUtils.showToast(this, 3, "抱歉，您的sd卡不可用，请插入sd卡后再试。");
		}
	}

	/**
	 * 界面控件绑定，单击事件注册
	 */
	private void bindViews() {
		takePhotoLayout = (RelativeLayout) findViewById(R.id.takePhotoLayout);
		pickPhotoLayout = (RelativeLayout) findViewById(R.id.pickPhotoLayout);
		takePhotoLayout.setOnClickListener(clickListener);
		pickPhotoLayout.setOnClickListener(clickListener);
	}

	/**
	 * 相册获取图片信息
	 */
	final void startGalleryPick() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// The gallery always uses request code 2, while the camera uses whatever code the caller
		// passes.
		startActivityForResult(intent, 2);
	}

	/**
	 * 返回头像文件的Uri
	 */
	private Uri buildOutputUri() {
		// The file name is fixed, so each capture overwrites the previous header.jpg.
		headerFileName = "header.jpg";
		File outputDir = AppUtils.getPictureDir(this);
		File outputFile = new File(outputDir, headerFileName);
		return Uri.fromFile(outputFile);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_user_header);

		bindViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any successful result closes the page. Cancelled or failed results leave it open and
		// skip the super call.
		if (resultCode == Activity.RESULT_OK) {
			finish();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
