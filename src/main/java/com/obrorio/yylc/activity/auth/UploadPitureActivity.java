/*
 * Captures, previews and uploads one verification photo for the auth type passed in the intent.
 * The system camera writes into validate.jpg in the app directory through a FileProvider URI, and
 * every other step reads or writes the same file by path, so getImagePath and getImageUri must
 * name one file. After a capture, loadPreview decodes the file, rotates it by its EXIF
 * orientation, shows it and starts a BitmapSaveThread with the result. uploadPicture sends the
 * file's path and the auth fields to ValidateUploader. Failures are posted to messageHandler as
 * what -1, and onDestroy releases the bitmap and deletes the file.
 */
package com.obrorio.yylc.activity.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseActivity;
import com.obrorio.yylc.busi.auth.ValidateUploader;
import com.obrorio.yylc.busi.jsondata.AuthListInfo;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadPitureActivity extends BaseActivity {
    /**
     * Read from the "authListInfo" extra; when it is null or its authType is empty, initViews
     * finishes before any view or listener is set up, so the click-driven methods can rely on it.
     */
    AuthListInfo authInfo;
    /**
     * 拍照按钮
     */
    private LinearLayout pictureLayoutOne;
    private LinearLayout pictureLayoutTwo;
    /**
     * 预览
     */
    private ImageView previewImage;
    /**
     * Rotated preview built by loadPreview; it is shown in previewImage and recycled and cleared
     * in onDestroy.
     */
    private Bitmap scaledBitmap;
    /**
     * 上传失败消息
     */
    private Handler messageHandler = new FailureHandler(this);
    /**
     * 按钮点击监听器
     */
    private View.OnClickListener clickListener = new UploadClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_picture);
        initViews();
    }

    private void initViews() {
        authInfo = (AuthListInfo) getIntent().getSerializableExtra("authListInfo");

        if (authInfo != null && !TextUtils.isEmpty(authInfo.authType)) {
            previewImage = (ImageView) findViewById(R.id.uploadpic_temp_view);
            pictureLayoutOne = (LinearLayout) findViewById(R.id.upload_pic_one);
            pictureLayoutTwo = (LinearLayout) findViewById(R.id.upload_pic_two);

            pictureLayoutOne.setOnClickListener(clickListener);
            pictureLayoutTwo.setOnClickListener(clickListener);

            loadPreview();
        } else {
            finish();
        }
    }

    /**
     * 读取预览图
     */
    private void loadPreview() {
        // With inSampleSize 4 the decoder keeps one pixel in four on each side: a 4000x3000 photo
        // decodes to 1000x750, one sixteenth of the memory, or 750x1000 once rotated by 90.
        final int MAX_SIZE = 4;

        // One try covers everything from reading EXIF to showing the preview; catching Throwable
        // rather than Exception also sends an OutOfMemoryError, or a null decode of a missing
        // file, to the failure message instead of crashing.
        try {
            ExifInterface exif = new ExifInterface(getImagePath());

            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped; any other orientation value, mirrored
            // ones included, leaves rotate at 0.
            int rotate = 0;

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = false;
            options.inInputShareable = false;
            options.inSampleSize = MAX_SIZE;
            // 创建旋转矩阵，主要用于拍摄时旋转处理
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            Bitmap bitmap = BitmapFactory.decodeFile(getImagePath(), options);
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            if (bitmap != null) {
                // createBitmap can return the source itself when the matrix changes nothing, as
                // with rotate 0, so the source is recycled only when a new bitmap was made;
                // recycling it otherwise would destroy the preview.
                if (!bitmap.equals(scaledBitmap)) {
                    bitmap.recycle();
                }
            }
            if (scaledBitmap != null) {
                previewImage.setImageBitmap(scaledBitmap);
                new BitmapSaveThread(UploadPitureActivity.this, scaledBitmap)
                        .start();
            }
        } catch (Throwable e) {
            // 出现异常，通知显示上传失败
            messageHandler.sendEmptyMessage(-1);
        }
    }

    /**
     * 保存Bitmap到Jpeg文件
     *
     * @param bitmap
     */
    final void saveBitmap(final Bitmap bitmap) {
        // Replaces the camera file in place, so after a successful save the upload path holds the
        // given bitmap as a quality-100 JPEG.
        File vFile = new File(getImagePath());
        if (vFile.exists()) {
            vFile.delete();
        }

        FileOutputStream vos = null;
        try {
            vos = new FileOutputStream(vFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, vos);
            vos.flush();
        } catch (Exception e) {
            // 保存失败，删除文件
            if (vFile.exists()) {
                vFile.delete();
            }

            // 通知上传失败
            messageHandler.sendEmptyMessage(-1);
        } finally {
            // Closed on both paths; a close error is ignored and posts no failure.
            if (vos != null) {
                try {
                    vos.close();
                } catch (IOException ioe) {
                    // do nothing
                }
            }
        }
    }

    /**
     * 拍照，图片保存到SD卡指定的URI
     */
    final void takePhoto() {
        // The request code follows authType: 2 for "Cert_And_Bank_Auth", 1 for "Face_Auth"; any
        // other type keeps -1, and a negative code makes startActivityForResult deliver no result,
        // so the preview is not reloaded.
        int requestCode = -1;
        if (authInfo.authType.equals("Cert_And_Bank_Auth")) {
            requestCode = 2;
        } else if (authInfo.authType.equals("Face_Auth")) {
            requestCode = 1;
        }
        if (StorageUtil.isSdCardAvailable()) {
            // 使用系统拍照
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
            // The camera writes straight into the file behind getImageUri; this flag lets it open
            // that content URI for writing.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(UploadPitureActivity.this, "抱歉，您的sd卡不可用，请插入sd卡后再试。",
                    Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 上传图片
     */
    final void uploadPicture() {
        File uploadFile = new File(getImagePath());
        if (!uploadFile.exists()) {
            AppUtils.showToast(this, 3, "抱歉，上传图片不存在，请重拍。");
        } else {
            // Progress shows before the request; UploadCallback receives the outcome.
            showProgress(false);
            new ValidateUploader(this).upload(new UploadCallback(this), authInfo.fundCode, authInfo.authType,
                    new File(getImagePath()).getAbsolutePath(), authInfo.thirdChannel);
        }
    }

    /**
     * 返回文件完整路径
     */
    private String getImagePath() {
        File appDir = AppUtils.getAppDir(this);
        File vFile = new File(appDir, "validate.jpg");
        return vFile.getAbsolutePath();
    }

    /**
     * Get the image URI storage: a content address of the app's file provider, which the camera app may write.
     */
    private Uri getImageUri() {
        File appDir = AppUtils.getAppDir(this);
        // getUriForFile needs a provider declared with exactly this authority and a path entry
        // that covers appDir; otherwise it throws IllegalArgumentException.
        return FileProvider.getUriForFile(this, getPackageName() + ".libs.fileprovider", new File(appDir, "validate.jpg"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 1 or 2 reloads the preview, and the superclass is
        // called only for RESULT_OK; that case then falls through into the shared break.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                    case 2:
                        loadPreview();
                        break;
                    default:
                        break;
                }
                super.onActivityResult(requestCode, resultCode, data);
            case RESULT_CANCELED:
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 结束之后回收预览图并删除临时图片
        if (scaledBitmap != null) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }

        File uploadFile = new File(getImagePath());
        if (uploadFile.exists()) {
            uploadFile.delete();
        }
    }
}
