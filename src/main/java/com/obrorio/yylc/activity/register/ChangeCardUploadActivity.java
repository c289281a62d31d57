/*
 * Collects document photos for a card change request identified by an apply number. onCreate reads
 * the number from the intent or saved state, then queries the upload requirements; showUploadInfo
 * fills the header and builds a grid with one slot per required document type. Tapping an empty
 * slot opens a source chooser that leads to the camera or gallery, and the chosen path is stored
 * under selectedIndex in both the slot item and imagePathMap. The submit button is enabled once
 * each slot has an image, and uploadImages sends all of them, named by document type, through
 * PhotoUtils.
 */
package com.obrorio.yylc.activity.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.bank.ChangeCardUploadService;
import com.obrorio.yylc.busi.jsondata.UploadDataItem;
import com.obrorio.yylc.busi.jsondata.register.PreChangeCardUploadInfo;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.common.ListSelectActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.PhotoUtils;
import com.zennevo.appkit.util.CameraUtils;
import com.zennevo.appkit.toast.ToastUtil;
import com.obrorio.yylc.view.AutoImageView;
import com.obrorio.yylc.view.ExGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.bellavan.imagepick.ShowBigImageActivity;

/**
 * 更换银行卡上传材料
 */
public class ChangeCardUploadActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /*
     * 申请订单号，可通过传入参数，saveState等多种方式
     */
    String applyNo;
    /**
     * 上传材料信息
     */
    PreChangeCardUploadInfo uploadInfo;
    /**
     * 上传信息列表
     */
    ArrayList<UploadDataItem> uploadItems;
    /**
     * 当前选中的位置，用于设置选择的图片和点击图片查看
     */
    private int selectedIndex;
    /**
     * 记录已经选中的图片
     */
    HashMap<Integer, String> imagePathMap = new HashMap<Integer, String>();
    /**
     * 上传图片适配器
     */
    UploadImageAdapter uploadAdapter;

    private TextView auditTipText;

    /**
     * 银行卡 及卡银行信息
     */
    private AutoImageView bankLogo;
    private TextView bankAccountText;
    private TextView uploadDescText;
    /**
     * 查看标准
     */
    TextView standardDescText;
    /**
     * 上传框
     */
    private ExGridView gridView;
    /**
     * 完成按钮
     */
    Button submitButton;
    /**
     * 上传材料服务
     */
    ChangeCardUploadService uploadService = new ChangeCardUploadService();
    private String cameraImagePath;

    private ClickListener clickListener = new UploadClickListener(this);

    /**
     * The apply number travels under the "applyNo" extra, read by loadApplyNo.
     */
    public static Intent createUploadIntent(Context context, String bizNo) {
        Intent intent = new Intent();
        intent.setClass(context, ChangeCardUploadActivity.class);
        intent.putExtra("applyNo", bizNo);
        return intent;
    }

    /**
     * 读取申请单号
     *
     * @param savedInstanceState
     */
    private boolean loadApplyNo(Bundle savedInstanceState) {
        // Intent value first, replaced by saved state when present; the camera output path is
        // restored too so a photo taken before recreation can still be used. False when the number
        // is missing or empty.
        applyNo = getIntent().getStringExtra("applyNo");
        if (savedInstanceState != null) {
            applyNo = savedInstanceState.getString("applyNo");
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
        }
        return !AppUtils.isEmpty(applyNo);
    }

    /**
     * Image select
     * 
     * @param imagePath
     */
    private void onImageSelected(String imagePath) {
        // Fails with a toast if the upload info has not loaded yet.
        if (uploadItems == null || imagePathMap == null || uploadAdapter == null) {
            ToastUtil.show(getApplicationContext(), ToastUtil.TYPE_ERROR, "添加审核材料失败，请稍后再试。");
            return;
        }
        // Writes to the slot onItemClick chose before starting the chooser; map keys are slot
        // indices, so picking again for a slot replaces its entry.
        uploadItems.get(selectedIndex).imagePath = imagePath;
        imagePathMap.put(selectedIndex, imagePath);
        
        uploadAdapter.notifyDataSetChanged();
        updateSubmitState();
    }

    private void initViews() {
        gridView = (ExGridView) this.findViewById(R.id.gv_pic);
        bankLogo = (AutoImageView) this.findViewById(R.id.aiv_bank_logo_icon);
        bankAccountText = (TextView) this.findViewById(R.id.tv_bind_bankcard_account);
        uploadDescText = (TextView) this.findViewById(R.id.tv_change_bind_card_upload);

        standardDescText = (TextView) this.findViewById(R.id.tv_change_bind_card_view_instance);
        standardDescText.setOnClickListener(clickListener);

        auditTipText = (TextView) this.findViewById(R.id.tv_audit_failed_tip);
        gridView.setOnItemClickListener(this);
        submitButton = (Button) this.findViewById(R.id.bt_upload_submit);
        submitButton.setOnClickListener(clickListener);
    }

    /*
     * 加载上传材料信息
     */
    final void loadUploadInfo() {
        // Loading view stays until UploadInfoCallback handles the reply.
        showLoadingView(0, -1);

        uploadService.queryUploadInfo(this, applyNo, new UploadInfoCallback(this));
    }

    final void uploadImages() {
        showProgress(false);

        // Temporary files go under external storage in yylc/cache/tmppic; cachePath also goes to
        // the callback.
        String cachePath = Environment.getExternalStorageDirectory() + File.separator + "yylc" + File.separator + "cache";
        String cacheDir = cachePath + File.separator + "tmppic";
        ArrayList<String> uploadPath = new ArrayList<String>();
        ArrayList<String> uploadFiles = new ArrayList<String>();
        // Builds two parallel lists in slot order: each slot's image path and its upload name, the
        // type followed by ".jpg".
        for (int index = 0; index < uploadItems.size(); index++) {
            uploadPath.add(uploadItems.get(index).imagePath);
            uploadFiles.add(uploadItems.get(index).type + ".jpg");
        }

        PhotoUtils.uploadFiles(getApplicationContext(), cacheDir, uploadPath, uploadFiles,
                new UploadFilesCallback(this, cachePath));

    }

    final void showUploadInfo() {
        setTitleText(uploadInfo.title);

        if (!AppUtils.isEmpty(uploadInfo.bankImgUrl)) {
	        com.squareup.picasso.Picasso.with(getApplicationContext())
			.load(uploadInfo.bankImgUrl)
			.placeholder(R.drawable.bank_card_bg)
			.error(R.drawable.img_default)
			.into(bankLogo);
        }
        bankAccountText.setText(uploadInfo.bankAccount);
        uploadDescText.setText(uploadInfo.uploadDesc);
        standardDescText.setText(uploadInfo.standardDesc);

        // Shares the item objects of uploadInfo, so paths set later in onImageSelected land in the
        // same objects the adapter shows.
        uploadItems = uploadInfo.uploadTypeList;

        uploadAdapter = new UploadImageAdapter(this, getApplicationContext(), uploadItems);
        gridView.setAdapter(uploadAdapter);

        if (!AppUtils.isEmpty(uploadInfo.auditTip)) {
            auditTipText.setVisibility(View.VISIBLE);
            auditTipText.setText(uploadInfo.auditTip);
        } else {
            auditTipText.setVisibility(View.GONE);
        }
    }

    /**
     * 是否完成所有图片的选择
     */
    final void updateSubmitState() {
        // Counts map entries against slots, e.g. 3 of 3 enables and 2 of 3 disables; since keys
        // are slot indices, equality means each slot has a path.
        if (imagePathMap.size() == uploadItems.size()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // 相机
        if (11 == requestCode) {
            // Request code 11 is the camera capture started below; the file is announced to the
            // media scanner, then used as the slot image.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(cameraImagePath));
            intent.setData(uri);
            sendBroadcast(intent);

            onImageSelected(cameraImagePath);
        // 选择方式或相册返回
        } else if (data != null) {
            // Other results come from the source chooser (position 0 camera, 1 gallery) or from
            // the gallery picker, whose reply has no position and so falls to the last branch.
            int position = data.getIntExtra("return_extra_position", -1);
            if (position == 0) {
                // takePhoto returns the output path, kept in cameraImagePath and saved with
                // instance state for the code 11 branch.
                cameraImagePath = CameraUtils.takePhoto(this, 11);
            } else if (position == 1) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, 12);
            } else {
                // Turns the returned content URI into a file path for the selected slot.
                onImageSelected(PhotoUtils.getPath(this, data.getData()));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.aty_change_card_upload);

        // Without an apply number, hands off to AccountSecurity before any view or request is set
        // up.
        if (!loadApplyNo(savedInstanceState)) {
            AccountSecurity.handleInvalidParams(this);
            return;
        }

        initViews();
        loadUploadInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the apply number and camera path so they survive recreation of the activity.
        outState.putString("applyNo", applyNo);
        outState.putString("cameraImagePath", cameraImagePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        loadApplyNo(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (uploadService != null) {
            uploadService.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Positions outside the loaded list are ignored.
        if (pos >= uploadItems.size() || pos < 0) {
            return;
        }

        selectedIndex = pos;
        // A filled slot opens the viewer over all chosen images in slot order; e.g. slots 0 and 2
        // filled and slot 2 tapped gives [p0, p2] with showIndex 1, and equal paths resolve to the
        // first match.
        if (!AppUtils.isEmpty(uploadItems.get(selectedIndex).imagePath)) {
            ArrayList<String> showImagePaths = new ArrayList<String>();
            for (int i = 0; i < uploadItems.size(); i++) {
                if (!AppUtils.isEmpty(imagePathMap.get(i))) {
                    showImagePaths.add(imagePathMap.get(i));
                }
            }

            int showIndex = 0;
            for (int i = 0; i < showImagePaths.size(); i++) {
                if (org.apache.commons.lang3.StringUtils.equals(showImagePaths.get(i), imagePathMap.get(selectedIndex))) {
                    showIndex = i;
                    break;
                }
            }
            startActivity(ShowBigImageActivity.createIntent(getApplicationContext(), false, showImagePaths, showIndex));
        } else {
            // An empty slot opens the source chooser with selectedIndex as the request code.
            startActivityForResult(ListSelectActivity.createSelectIntent(getApplicationContext(), selectedIndex,
                    ListSelectActivity.photoSourceList()), selectedIndex);
        }
    }

    View.OnClickListener viewClickListener = new UploadViewClickListener(this);
}
