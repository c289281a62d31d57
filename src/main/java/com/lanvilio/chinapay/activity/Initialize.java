/*
 * Validates and launches one payment run from a no-title screen whose layout and views are looked
 * up by resource name. onCreate clears the previous error, loads the layout, initialises PayConfig
 * and parses the decoded "xml" intent extra. It then checks five required PayConfig fields in a
 * fixed order. Only when all five are non-empty does it record device details and start a
 * PaymentTask; otherwise it shows a 9905 error.
 */
package com.lanvilio.chinapay.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.TextView;

import com.lanvilio.chinapay.core.PaymentTask;
import com.lanvilio.chinapay.core.XmlParser;
import com.lanvilio.chinapay.util.PayConfig;
import com.lanvilio.chinapay.util.PayUtils;

import java.io.StringReader;

public class Initialize extends Activity {

  /**
   * Public and static, so code outside this activity can reach the status text view after onCreate
   * assigns it.
   */
  public static TextView initInfoView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reset before each run so an earlier run's error does not carry over.
    PayUtils.lastError = "";

    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Set before the resource-id lookups below, which pass PayUtils.resPackage.
    PayUtils.setPackageName(getPackageName());
    setContentView(PayUtils.getResourceId(PayUtils.resPackage, "layout",
        "chinapay_main"));
    PayConfig.init();
    initInfoView = (TextView) this.findViewById(PayUtils.getResourceId(
        PayUtils.resPackage, "id", "init_info"));
    String xml = getIntent().getStringExtra("xml");
    XmlParser parser = new XmlParser();
    // A parse failure is only printed and the flow goes on, so bad or missing XML ends in one of
    // the empty-field errors below.
    try {
      parser.setTimeout(5);
      parser.parse(new StringReader(PayUtils.decode(xml)));
    } catch (Exception e) {
      e.printStackTrace();
    }
    PayUtils.initContext(this);
    // Only the first empty field in this order is reported, each under code 9905.
    if (PayConfig.merchantId == null || PayConfig.merchantId.equals("")) {
      PayUtils.showError(this, "9905", "非法调用", "商户号为空");
    } else if (PayConfig.orderId == null || PayConfig.orderId.equals("")) {
      PayUtils.showError(this, "9905", "非法调用", "订单号为空");
    } else if (PayConfig.orderTime == null || PayConfig.orderTime.equals("")) {
      PayUtils.showError(this, "9905", "非法调用", "订单时间为空");
    } else if (PayConfig.featureCode == null || PayConfig.featureCode.equals("")) {
      PayUtils.showError(this, "9905", "非法调用", "特征码为空");
    } else if (PayConfig.signature == null || PayConfig.signature.equals("")) {
      PayUtils.showError(this, "9905", "非法调用", "签名为空");
    } else {
      // Device details are filled in just before the task starts, and only on the valid path.
      PayConfig.deviceModel = Build.MODEL;
      PayConfig.osVersion = "Android " + Build.VERSION.RELEASE;
      PayConfig.deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
      new PaymentTask(this).execute();
    }
  }

  /**
   * Empty body, so the back key does nothing while this screen is showing.
   */
  @Override
  public void onBackPressed() {
  }

}
