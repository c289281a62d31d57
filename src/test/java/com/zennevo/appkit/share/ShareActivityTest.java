/*
 * Opens ShareActivity with a JSON description listing only the sms channel and taps the single
 * grid cell. It expects an ACTION_SENDTO intent to smsto: plus the recipients, carrying the
 * content as sms_body, after which the activity is finishing.
 */
package com.zennevo.appkit.share;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share screen as a page opens it: the SMS channel sends the content, then the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void smsChannelSendsTheContentAndCloses() {
        // shareItems decides the grid's cells, so one entry gives one cell. recipients becomes the
        // smsto: address, and content becomes the message body.
        String info = "{\"title\":\"t\",\"content\":\"快来理财\",\"recipients\":\"10086\",\"shareTitle\":\"分享到\",\"shareItems\":[\"sms\"]}";
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class,
                ShareActivity.getIntent(RuntimeEnvironment.getApplication(), info)).setup().get();
        GridView grid = activity.mShareGridView.getGridView();
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // The SMS intent is read only after the main looper idles, which lets work posted by the
        // click run first.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("快来理财", sms.getStringExtra("sms_body"));
        assertTrue(activity.isFinishing());
    }
}
