/*
 * Runs after a payment screen starts: onPreExecute labels the info view with the order id, the
 * background step yields the result code, and onPostExecute opens the merchant's result screen and
 * closes this one.
 */
package com.lanvilio.chinapay.core;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.lanvilio.chinapay.activity.Initialize;
import com.lanvilio.chinapay.util.PayConfig;
import com.lanvilio.chinapay.util.PayUtils;

/**
 * Runs the payment of the order in {@link PayConfig} and hands the result code back to the
 * merchant app's result screen ("res" extra). This build has no card-payment service to reach, so
 * every payment ends unpaid (99992).
 */
public class PaymentTask extends AsyncTask<Void, Void, String> {

    public static final String RESULT_FAILED = "99992";
    static final String RESULT_ACTIVITY = "com.evlavo.banklibrary.HBHandleActivity";

    private final Activity activity;

    public PaymentTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The info view is static and may not be set yet, so the label is skipped in that case.
        if (Initialize.initInfoView != null) {
            Initialize.initInfoView.setText("订单 " + PayConfig.orderId);
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        return RESULT_FAILED;
    }

    @Override
    protected void onPostExecute(String result) {
        Intent intent = new Intent();
        // Needs resPackage to be set first through setPackageName, because the result screen is
        // looked up in that package.
        intent.setClassName(PayUtils.resPackage, RESULT_ACTIVITY);
        intent.putExtra("res", result);
        activity.startActivity(intent);
        activity.finish();
    }
}
