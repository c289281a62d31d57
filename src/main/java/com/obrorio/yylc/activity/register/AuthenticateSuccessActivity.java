/*
 * Confirms a submitted verification. It reads the AuthListInfo passed by the upload flow, tells
 * the user when the result will come using the matching type's workDay, and broadcasts so that the
 * bank management and verification list screens close.
 */
package com.obrorio.yylc.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.jsondata.AuthListInfo;
import com.obrorio.yylc.busi.jsondata.AuthTypeInfo;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;

import java.util.Iterator;

public class AuthenticateSuccessActivity extends BaseActivity
{
	private AuthListInfo authListInfo;
	private TextView statusText;
	private TextView detailText;
	private TextView noticeText;
	private Button confirmButton;

	private void bindViews() {
		setTitleText(getResources().getString(2131165215));
		this.statusText = ((TextView)findViewById(2131624295));
		this.detailText = ((TextView)findViewById(2131624297));
		this.noticeText = ((TextView)findViewById(2131624298));
		this.confirmButton = ((Button)findViewById(2131624296));
		this.statusText.setText("提交验证成功！");

		String authType = this.authListInfo.authType;
		// finish() does not return, so the code below still runs; an empty type then falls to the
		// empty detail text.
		if (AppUtils.isEmpty(authType)) {
			AppUtils.showToast(activity, 3, getString(2131165515));
			finish();
		}
		if ("Face_Auth".equals(authType)) {
			this.detailText.setText("正在与公安系统照片核对，结果将于" + getWorkDay(authType) + "以短信与站内信的方式提醒您，敬请查收。");
			this.noticeText.setVisibility(View.VISIBLE);
		} else if ("Cert_And_Bank_Auth".equals(authType)) {
			this.detailText.setText("正在与公安系统和银行系统核对，结果将于" + getWorkDay(authType) + "以短信与站内信的方式提醒您，敬请查收。");
		} else {
			this.detailText.setText("");
		}
		this.confirmButton.setOnClickListener(this.clickListener);
	}

	/**
	 * Returns the workDay of the first entry whose authTypeEnum equals authType, or "" when none
	 * matches; for "Face_Auth" that is the entry whose authTypeEnum is "Face_Auth".
	 */
	private String getWorkDay(String authType) {
		Iterator iterator = this.authListInfo.listAuthTypes.iterator();
		while (iterator.hasNext()) {
			AuthTypeInfo authTypeInfo = (AuthTypeInfo)iterator.next();
			if (authType.equals(authTypeInfo.authTypeEnum)) {
				return authTypeInfo.workDay;
			}
		}
		return "";
	}

	ClickListener clickListener = new AuthSuccessClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(2130903105);
		setTitleRightVisibility(View.GONE);
		// The list info travels under the key "authListInfo", as UploadPitureActivity receives it.
		this.authListInfo = ((AuthListInfo)getIntent().getSerializableExtra("authListInfo"));

		// Without list info the page exits and sends no broadcasts.
		if (this.authListInfo == null)
			AccountSecurity.exitPage(this);
		else {
			bindViews();
			sendBroadcast(new Intent("action_finish_manage_bank_activity"));
			// Received by AuthenticateListActivity's receiver, which listens for this action.
			sendBroadcast(new Intent("action_finish_auth_list_activity"));
		}
	}

}
