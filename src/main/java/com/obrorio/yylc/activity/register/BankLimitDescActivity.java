/*
 * A web page describing bank limits for a fund. onCreate POSTs the common request parameters plus
 * the fund code to bankLimitDesc.do in the web view. loadStartPage is empty, so that POST is the
 * only way a page loads. fundCode comes from the intent, is replaced by saved state when present,
 * and is saved again in onSaveInstanceState.
 */
package com.obrorio.yylc.activity.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.obrorio.yylc.base.BaseWebViewActivity;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.utility.HttpRequestTask;

import org.apache.http.util.EncodingUtils;

/**
 * 银行限额描述
 */
public class BankLimitDescActivity extends BaseWebViewActivity
{
	private String fundCode;

	/** The limit page of a bind (its source, business, product, card type and limit note); the product is the fund shown. */
	public static Intent getIntent(Context context, String source, String bizCode, String productCode, String cardType, String limitInfo) {
		// Of these extras, only "fundCode" is read back in this class.
		return new Intent(context, BankLimitDescActivity.class).putExtra("source", source).putExtra("bizCode", bizCode)
				.putExtra("fundCode", productCode).putExtra("cardType", cardType).putExtra("limitInfo", limitInfo);
	}

	@Override
	protected boolean parseArgs(Bundle extras) {
		return true;
	}

	@Override
	protected boolean shouldOverrideUrl(WebView view, String url) {
		// Returning false lets the web view load every link itself.
		return false;
	}



	/**
	 * Saved state wins over the intent; a bundle without the key sets fundCode to null. Always
	 * returns true.
	 */
	protected boolean readFundCode(Bundle savedInstanceState) {
		Intent intent = getIntent();
		this.fundCode = intent.getStringExtra("fundCode");

		if(savedInstanceState != null) {
			this.fundCode = savedInstanceState.getString("fundCode");
		}
		return true;
	}


	@Override
	protected void loadStartPage() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readFundCode(savedInstanceState);
		String url = ApiUrls.WEB_BASE_URL + "bankLimitDesc.do";
		// A null fundCode is concatenated as the text "null", giving "&fundCode=null".
		String params = HttpRequestTask.getCommonParams(getApplicationContext()) + "&fundCode=" + this.fundCode;
		this.webView.postUrl(url, EncodingUtils.getBytes(params, "BASE64"));
	}

	@Override
	protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

	}

	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		// Reads again so that a fundCode from saved state replaces the intent value.
		readFundCode(savedInstanceState);

	}

	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("fundCode", this.fundCode);
		super.onSaveInstanceState(outState);
	}

}
