/*
 * Web page for loan results and loan schedules. newIntent packs the loan code, title and page code
 * into ExtraParamsInfo. loadPostPage posts the common request parameters plus loanCode to one of
 * two endpoints, chosen by page code, and then sets up the help button. Links containing the share
 * or detail markers go to BuyNavigator, the goapp mine marker is consumed, and every other URL is
 * left to the WebView. Activity results are also passed to BuyNavigator's share-result handler.
 */
package com.obrorio.yylc.activity.mydebt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.obrorio.yylc.base.WebBaseActivity;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.utility.HttpRequestTask;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.util.EncodingUtils;

public class BxWebResultActivity extends WebBaseActivity{

	/**
	 * loanCode, title and pageCode are stored as extra_info1, 2 and 3 (the title also as "title",
	 * which the web page base shows). Page loading, back handling and the help button all branch
	 * on extra_info3.
	 */
	public static Intent newIntent(Context context, String pageCode, String loanCode, String title){
		ExtraParamsInfo extraParamsInfo = new ExtraParamsInfo();
		extraParamsInfo.addParam("extra_info1", loanCode);
		extraParamsInfo.addParam("extra_info2", title);
		extraParamsInfo.addParam("extra_info3", pageCode);
		extraParamsInfo.addParam("title", title);
		return buildIntent(context, BxWebResultActivity.class, extraParamsInfo);
	}

	@Override
	protected void loadPostPage(WebView webView) {
		// Only page_bm_schedule and page_bx_apply_succ load a page; any other page code posts
		// nothing and only hides help.
		if (StringUtils.equals("page_bm_schedule", getExtraInfo3())){
			String url = ApiUrls.BASE_URL + "queryLoanDetail.do";
			// The body is form-style text: the common parameters followed by &loanCode= and the
			// code from extra_info1.
			String postData = HttpRequestTask.buildCommonParams(getApplicationContext())
					+ "&loanCode="+getExtraInfo1();
			byte[] data = EncodingUtils.getBytes(postData, "BASE64");
			contentWebView.postUrl(url, data);
		}else if (StringUtils.equals("page_bx_apply_succ", getExtraInfo3())){
			String url = ApiUrls.BASE_URL + "sendCashSuc.do";
			String postData = HttpRequestTask.buildCommonParams(getApplicationContext())
					+"&loanCode="+getExtraInfo1();
			byte[] data = EncodingUtils.getBytes(postData, "BASE64");
			contentWebView.postUrl(url, data);
		}
		updateHelpVisibility();
	}
	
	@Override
	protected void onBackPressedAction() {
		// Only the schedule page closes normally; every other page code goes back to home.
		if (StringUtils.equals("page_bm_schedule", getExtraInfo3())) {
			finish();
		} else {
			BuyNavigator.backToHome(this);
		}
	}
	
	private String getExtraInfo3(){
		return paramsInfo.getParam("extra_info3");
	}
	private String getExtraInfo1(){
		return paramsInfo.getParam("extra_info1");
	}

	private void updateHelpVisibility(){
		if (StringUtils.equals("page_bm_schedule", getExtraInfo3())){
			getTitleBar().setRightButton("帮助", new WebResultHelpClickListener(this));
			setRightButtonVisibility(View.VISIBLE);
			// The base class's rightButtonHidden flag is kept in step with the visibility set on
			// the line above, in both branches.
			this.rightButtonHidden = false;
		}else{
			setRightButtonVisibility(View.GONE);
			this.rightButtonHidden = true;
		}
	}
	
	@Override
	protected boolean shouldOverrideUrl(WebView view, String url) {
		if (StringUtils.contains(url, "yylc&share&")){
			return BuyNavigator.handleUrl(this, url);
		}else if (StringUtils.contains(url, "yylc&detail")){
			return BuyNavigator.handleUrl(this, url);
		}else if (StringUtils.contains(url, "yylc&goapp&mine")){
			return true;
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BuyNavigator.onForwardShareResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// When initParams fails, handleInvalidData handles the screen.
		if (!initParams()) {
			AccountSecurity.handleInvalidData(this);
		}
	}
	
}
