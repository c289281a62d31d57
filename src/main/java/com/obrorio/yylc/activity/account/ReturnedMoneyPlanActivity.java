/*
 * Shows the repayment plan for one investment in a web view by POSTing to an endpoint chosen from
 * planType and a mode number. onCreate reads the required extra_inves_tno extra and the optional
 * type extra, and finishes the page when there is no investment number. Otherwise it loads mode
 * 18, first clearing the title bar's right button for non-debt plans. toggleView flips tableMode,
 * swaps the right button label and reloads with mode 17 or 18.
 */
package com.obrorio.yylc.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.obrorio.yylc.base.BaseWebViewActivity;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.HttpRequestTask;

import org.apache.http.util.EncodingUtils;

/**
 * 回款计划
 * 
 */
public class ReturnedMoneyPlanActivity extends BaseWebViewActivity {
	private String planType;
	/**** 投资编号. ****/
	private String investNo;
	
	/**
	 * Starts false, so the first toggleView loads mode 17, shows 列表 and sets it to true; the next
	 * call returns to mode 18.
	 */
	private boolean tableMode = false;

	private View.OnClickListener toggleListener = new ToggleClickListener(
			ReturnedMoneyPlanActivity.this);
	

	@Override
	protected void initCustomViews() {
	}

	@Override
	protected boolean onPrepare(Bundle bundle) {
		return true;
	}

	@Override
	protected void onPageLoadError(WebView webView, int errcode, String errtext,
			String url) {
	}

	@Override
	protected boolean handleUrlLoading(WebView webView, String url) {
		return false;
	}

	/**
	 * 判断Intent中的参数
	 */
	private boolean readExtras() {
		// planType stays null when the type extra is empty, and buildUrls and onCreate treat that
		// as a non-debt plan.
		if (!AppUtils.isEmpty(getIntent().getStringExtra("type"))){
			planType = getIntent().getStringExtra("type");
		}
		investNo = getIntent().getStringExtra("extra_inves_tno");
		return !AppUtils.isEmpty(investNo);
	}

	public static Intent createIntent(final Context context, final String planNo,final String planType) {
		final Intent intent = new Intent();
		intent.setClass(context, ReturnedMoneyPlanActivity.class);
		intent.putExtra("extra_inves_tno", planNo);
		if( !AppUtils.isEmpty(planType)){
			intent.putExtra("type", planType);
		}
		return intent;
	}

	// 返回请求地址和POST参数
	private String[] buildUrls(int type) {
		String[] urls = new String[2];
		// Slot 0 holds the URL and slot 1 the POST body. Mode 18 with extra_type_debt posts loanNo
		// to plan.htm, mode 18 otherwise posts investNo to queryOrdFundRepayInvest2.do, and any
		// other mode, such as 17, posts investNo to queryOrdFundRepayInvest.do.
		if (type == 18) {
			if(org.apache.commons.lang3.StringUtils.equals(planType, "extra_type_debt")){
				urls[0] = ApiUrls.PAGE_URL + "plan.htm";
				urls[1] = HttpRequestTask.getCommonParams(getApplicationContext())
						+ "&loanNo=" + investNo;
			}else{
				//查询TAB 页面回款计划
				urls[0] = ApiUrls.ACTION_URL + "queryOrdFundRepayInvest2.do";
				urls[1] = HttpRequestTask.getCommonParams(getApplicationContext())
						+ "&investNo=" + investNo;
			}
		} else {
			urls[0] = ApiUrls.ACTION_URL + "queryOrdFundRepayInvest.do";
			urls[1] = HttpRequestTask.getCommonParams(getApplicationContext())
					+ "&investNo=" + investNo;
		}
		return urls;

	}

	private void loadUrl2(int type) {
		String[] urls = buildUrls(type);
		// 停止加载以前的请求
		webView.stopLoading();
		// Stopping first keeps a page still loading from the previous mode from finishing over the
		// new one.
		webView.postUrl(urls[0],
				EncodingUtils.getBytes(urls[1], "BASE64"));
	}

	private void loadUrlWithHeaders() {
		getTitleBar().setRightButton("", null);
	}

	/**
	 * 切换表格或列表显示.
	 */
	final void toggleView() {
		if (tableMode) {
			getTitleBar().setRightButton("表格",
					toggleListener);
			loadUrl2(18);
		} else {
			getTitleBar().setRightButton("列表",
					toggleListener);
			loadUrl2(17);
		}
		tableMode = !tableMode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!readExtras()) {
			AccountSecurity.finishPage(this);
		} else {
			// Only non-debt plans have the right button cleared, and both kinds then load mode 18.
			if(!org.apache.commons.lang3.StringUtils.equals(planType, "extra_type_debt")){
				loadUrlWithHeaders();
			}
			loadUrl2(18);
		}
	}
}
