/*
 * Routes a result string received in the "res" intent extra. One of three fixed codes goes to
 * ResultDispatcher; any other value, null included, starts Initialize with that value. The
 * activity finishes itself in both cases.
 */
package com.evlavo.banklibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvilio.chinapay.activity.Initialize;
import com.lanvilio.chinapay.b.b_2;

public class HBHandleActivity extends Activity {

	/**
	 * Sample payment request for the test environment.
	 */
	String requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
			+ "<CpPay application=\"LunchPay.Req\">"
			+ "<env>TEST</env>"
			+ "<merchantId>YOUR_MERCHANT_ID</merchantId>"
			+ "<merchantOrderId>12345678901234567823</merchantOrderId>"
			+ "<merchantOrderTime>20140530173642</merchantOrderTime>"
			+ "<orderKey>2014053000014363</orderKey>"
			+ "<sign>44CE90E47FCC3235ADDBB6F061EF8F7A055ECF0AEB64C2514650E21FD13554840AF4F4FC9FCF2FD7D21553EA6357202CB7E4A68CAF56190C424FE2E8B3E78E97DD95440AAF52179E6A7A457CEAFE90DE556BD77EBFAFD1F5E1689C802D8ECADF1C9BE067EC3E6BB715B86FD7788C11AB1DBB58013EF52B1F1DE67346958A4DBD</sign>"
			+ "</CpPay>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String res = getIntent().getStringExtra("res");
		// The null check comes first so that equals is never called on null. A missing extra fails
		// this test and takes the Initialize branch.
		if (res != null && (res.equals("99991") || res.equals("99992") || res.equals("99999"))) {
			ResultDispatcher.dispatch(res);
		}
		else {
			b_2.a(getApplicationContext().getPackageName());
			Intent intent = new Intent(this, Initialize.class);
			// res is passed on unchanged under the key "xml". When the extra was absent,
			// Initialize receives null here.
			intent.putExtra("xml", res);
			startActivity(intent);
		}
		// This runs after either branch, so the activity does not stay on the back stack.
		finish();

	}

}
