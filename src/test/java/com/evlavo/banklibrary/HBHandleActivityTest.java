/*
 * Robolectric test of a full payment round trip. An order is handed to HBHandleActivity, which
 * must start Initialize. Initialize, once its posted work runs, must start HBHandleActivity again
 * with a "res" extra. Handing that back must start nothing more and leave "99992" in
 * ResultDispatcher.
 */
package com.evlavo.banklibrary;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvilio.chinapay.activity.Initialize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A payment request goes through the ChinaPay screen and its result comes back to the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HBHandleActivityTest {

    private Intent handle(String res) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HBHandleActivity.class).putExtra("res", res);
        // setup() runs the activity through create, start and resume, so anything it starts on
        // launch is already recorded.
        HBHandleActivity activity = Robolectric.buildActivity(HBHandleActivity.class, intent).setup().get();
        // Null when the activity started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void orderIsPaidThroughInitializeAndAnswersUnpaid() {
        // ResultDispatcher keeps its result between tests, so it is reset first.
        ResultDispatcher.clear();
        String order = "<CpPay application=\"LunchPay.Req\"><env>TEST</env><merchantId>M1</merchantId>"
                + "<merchantOrderId>O1</merchantOrderId><merchantOrderTime>20240101120000</merchantOrderTime>"
                + "<orderKey>K1</orderKey><sign>S1</sign></CpPay>";
        Intent toPay = handle(order);
        assertEquals(Initialize.class.getName(), toPay.getComponent().getClassName());

        Initialize pay = Robolectric.buildActivity(Initialize.class, toPay).setup().get();
        // Runs the main-thread work Initialize posted, before its next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(pay).getNextStartedActivity();
        assertEquals(HBHandleActivity.class.getName(), back.getComponent().getClassName());

        // The returned result is passed in as the next "res".
        assertEquals(null, handle(back.getStringExtra("res")));
        assertEquals("99992", ResultDispatcher.getResult());
    }
}
