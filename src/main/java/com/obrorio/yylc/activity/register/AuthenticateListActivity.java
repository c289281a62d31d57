/*
 * Shows the list of verification types a logged-in user can complete, either after a confirm
 * dialog or right away by asking AuthService for the list. The intent extras carry the order key,
 * product code, dispatch flag and a Gson-encoded JsonParamsInfo, and getJsonParamsInfo parses that
 * JSON again on each call. A camera capture writes to a fixed file through a file provider. A
 * successful result tags authListInfo with the matching type and opens the upload screen.
 * authListInfo survives recreation as JSON in the saved state, and onDestroy unregisters the
 * broadcast receiver and cancels pending service calls.
 */
package com.obrorio.yylc.activity.register;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrorio.yylc.activity.auth.UploadPitureActivity;
import com.obrorio.yylc.base.BaseActivity2;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.jsondata.AuthListInfo;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.busi.service.AuthService;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.StorageUtil;
import com.zennevo.appkit.dialog.ConfirmDialog;

import org.apache.commons.lang3.BooleanUtils;

import java.io.File;

public class AuthenticateListActivity extends BaseActivity2
{
	private BaseAdapter adapter = null;

	private ListView authTypeList;
	private String photoFileName = "";

	AuthListInfo authListInfo;
	private BroadcastReceiver receiver;
	private RelativeLayout containerLayout;

	private TextView actionText;
	private TextView titleView;
	private ImageView actionImage;
	private AuthService authService = new AuthService();

	/**
	 * Passes dispatch false, so onCreate requests the list at once instead of showing the dialog;
	 * order key, product type and product code are empty strings.
	 */
	public static Intent createSuccessIntent(Context context, JsonParamsInfo params)
	{
		return buildIntent(context, false, "", "", "", params, "event_user_auth_succ");
	}

	/**
	 * Sets no "dispatch" extra, so shouldDispatch sees it empty and the dialog is shown; the
	 * payload is stored as given and must be JsonParamsInfo JSON for getJsonParamsInfo to read it.
	 */
	public static Intent createIntent(Context context, String action, String payLoad)
	{
		ExtraParamsInfo params = new ExtraParamsInfo();
		params.addParam("jsonParams", payLoad);
		params.addParam("event_flow_action", action);

		return buildActivityIntent(context, AuthenticateListActivity.class, params);
	}

	/**
	 * Passes dispatch true, so the confirm dialog comes before the list request.
	 */
	public static Intent createDispatchIntent(Context context, String orderId, String prodType, String proCode, JsonParamsInfo params) {
		return buildIntent(context, true, orderId, prodType, proCode, params, "event_user_auth_succ");
	}

	/**
	 * buildIntent stores proCode under "proCode" and prodType under "action".
	 */
	public static Intent buildIntent(Context context, boolean dispatch, String orderId, String prodType, String proCode, JsonParamsInfo params, String successAction)
	{

		ExtraParamsInfo extraparams = new ExtraParamsInfo();
		extraparams.addParam("proCode", proCode);
		extraparams.addParam("action", prodType);
		extraparams.addParam("event_succ_action", successAction);
		// Stored as the string "true" or "false" and turned back into a boolean by shouldDispatch.
		extraparams.addParam("dispatch", String.valueOf(dispatch));

		// Null params serialize to "null", which getJsonParamsInfo parses to null and replaces
		// with an empty JsonParamsInfo.
		extraparams.addParam("jsonParams", new Gson().toJson(params));
		extraparams.addParam("orderKey", orderId);
		return buildActivityIntent(context, AuthenticateListActivity.class, extraparams);
	}

	// 认证界面
	ClickListener clickListener = new AuthListClickListener(this);

	@Override
	protected boolean usesDefaultTitleBar() {
		return false;
	}

	@Override
	protected boolean requiresLogin() {
		return true;
	}

	@Override
	protected boolean isParamsValid() {
		return true;
	}

	/**
	 * The request code decides the verification type in onActivityResult: 1 is face, 2 is
	 * certificate and bank card.
	 */
	final void startCameraCapture(int code) {
		if (StorageUtil.isSdCardAvailable()) {
			try {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				Uri photoUri = createPhotoUri();
				intent.putExtra("output", photoUri);
				// Lets the camera app write to the provider URI, which it could not otherwise open
				// for writing.
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

				intent.putExtra("android.intent.extra.videoQuality", 0);
				startActivityForResult(intent, code);
			} catch (ActivityNotFoundException e) {
				AppUtils.showToast(this, 3, "调取摄像头失败，请重新操作或尝试其他提升额度方式！");
			}
		} else
			AppUtils.showToast(this, 3, "抱歉，您的sd卡不可用，请插入sd卡后再试。");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// -1 is RESULT_OK; a cancelled capture does nothing here, not even the super call.
		// authListInfo must already be set, or restored from saved state, before the camera
		// returns.
		if (resultCode == -1)
		{
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), UploadPitureActivity.class);
			switch (requestCode)
			{
			case 1:
				authListInfo.authType = "Face_Auth";
				break;

			case 2:
				// Any other request code leaves authType as it was.
				authListInfo.authType = "Cert_And_Bank_Auth";
			}
			authListInfo.thirdChannel = getJsonParamsInfo().thirdChannel;
			// AuthenticateSuccessActivity reads the same key with getSerializableExtra.
			intent.putExtra("authListInfo", authListInfo);
			startActivity(intent);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Shared by onCreate and onRestoreInstanceState; a null bundle leaves authListInfo unchanged.
	 */
	private void restoreAuthInfo(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			String authListJson = savedInstanceState.getString("auth_list_info_str");
			this.authListInfo = new Gson().fromJson(authListJson, AuthListInfo.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(2130903104);
		// isParamsValid returns true here, so this exit is reached only if a subclass overrides
		// it.
		if (!isParamsValid()) {
			AccountSecurity.exitPage(this);
			return;
		}

		bindViews();
		registerReceivers();
		if (shouldDispatch())
			showAuthDialog();
		else {
			requestAuth();
		}
		restoreAuthInfo(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// The null check covers an early return from onCreate before registerReceivers ran.
		if (this.receiver != null) {
			unregisterReceiver(this.receiver);
		}
		if (this.authService != null) {
			this.authService.cancelAll();
		}
		super.onDestroy();
	}

	private void bindViews() {
		containerLayout = (RelativeLayout)findViewById(2131624283);
		actionText = (TextView)findViewById(2131624292);
		titleView = (TextView)findViewById(2131624293);
		actionImage = (ImageView)findViewById(2131624294);
		authTypeList = (ListView)findViewById(2131624149);
		actionText.setOnClickListener(clickListener);
		actionImage.setOnClickListener(clickListener);
	}

	/**
	 * 认证类型列表
	 */
	final void populateAuthList() {
		containerLayout.setVisibility(View.VISIBLE);
		// authListInfo must be non-null with its listAuthTypes and title filled before this runs.
		this.adapter = new AuthTypeListAdapter(this,getApplicationContext() , authListInfo.listAuthTypes);

		titleView.setText(AppUtils.toDisplayText(authListInfo.title));

		authTypeList.setAdapter(this.adapter);
		AccountSecurity.setListViewHeight(authTypeList, 3);
	}

	// 广播注册
	private void registerReceivers() {
		// AuthenticateSuccessActivity broadcasts "action_finish_auth_list_activity" when it opens.
		receiver = new AuthListReceiver(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_remove_little_auth");
		intentFilter.addAction("action_finish_auth_list_activity");
		registerReceiver(this.receiver, intentFilter);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Written under the key that restoreAuthInfo reads back with Gson.
		outState.putString("auth_list_info_str", new Gson().toJson(this.authListInfo));
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
		restoreAuthInfo(savedInstanceState);
	}

	/**
	 * 显示认证
	 */
	private void showAuthDialog() {
		ConfirmDialog.show(this, "",
				getString(2131165310), "取消", new AuthDialogCancelListener(this),
				"去认证", new AuthDialogConfirmListener(this), false);
	}

	/**
	 * 对鉴权的请求
	 */
	final void requestAuth() {
		showLoading(false);
		// orderKey and proCode are empty strings for createSuccessIntent and missing for
		// createIntent. Each getJsonParamsInfo call parses the extra anew.
		this.authService.requestAuthList(this, this.extraParams.getParam("orderKey"), this.extraParams.getParam("proCode"), getJsonParamsInfo().thirdChannel, getJsonParamsInfo().bizType, getJsonParamsInfo().bizData,new AuthRequestCallback(this));
	}

	final boolean shouldDispatch() {
		String dispatchVal = this.extraParams.getParam("dispatch");
		// A missing or empty value counts as true. Otherwise BooleanUtils decides: "true" gives
		// true and "false" gives false.
		return TextUtils.isEmpty(dispatchVal) ? true : BooleanUtils.toBoolean(dispatchVal);
	}

	private Uri createPhotoUri() {
		// The name is fixed, so each capture overwrites the previous photo in the app
		// directory; the camera app gets it as a content address of the app's file provider.
		photoFileName = "validate.jpg";
		File appDir = AppUtils.getAppDir(this);
		// The authority must match the FileProvider declared for this package, or getUriForFile
		// throws.
		return FileProvider.getUriForFile(this, getPackageName() + ".libs.fileprovider", new File(appDir, photoFileName));
	}

	private JsonParamsInfo getJsonParamsInfo() {
		String json = this.extraParams.getParam("jsonParams");
		// Gson returns null for a null or empty string, which the next line replaces with an empty
		// instance.
		JsonParamsInfo jsonParamsInfo = new Gson().fromJson(json, JsonParamsInfo.class);
		if (jsonParamsInfo == null)
			jsonParamsInfo = new JsonParamsInfo();
		return jsonParamsInfo;
	}


}
