/*
 * Builds a LABridgeActivity on a page URL and feeds JSON commands to its web view the way the
 * page's prompt would. Each returns the javascript: call to LABridge.onCallback. A command names a
 * plugin, a handName method, a callbackId echoed in the answer, and responseData as arguments. A
 * known method answers code 0, an unknown plugin code 2, and an unknown method code 3. Opened from
 * a local folder and start page instead, jumpNextPage resolves the next page against that folder.
 */
package com.zennevo.appcontainer.business;

import com.obrorio.yylc.Stand;

import android.content.Intent;
import android.os.Looper;

import com.zennevo.appcontainer.app.ContainerApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page's command through the bridge to its plugin, and the answer back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContainerApplication.class)
public class LABridgeActivityTest {

    private LABridgeActivity activity;

    @Before
    public void open() {
        // createWebIntent takes a folder and a start page, or a URL. Here the folder and page are
        // null, so the URL alone selects the page.
        activity = Robolectric.buildActivity(LABridgeActivity.class, LABridgeActivity.createWebIntent(
                RuntimeEnvironment.getApplication(), null, null, "http://localhost:8080/page.html")).setup().get();
        // Idling the main looper runs the work posted during setup before the first command is
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the page's prompt(json, "labridge:") does; returns the script the page then runs. */
    private String send(String json) throws Exception {
        return Stand.prompt(activity.getWebView(), json);
    }

    @Test
    public void commandReachesPluginAndAnswers() throws Exception {
        // The plugin's result sits under responseData next to the echoed callbackId. The app shop
        // is reported as not installed, with message operation succ.
        String js = send("{\"plugin\":\"controller\",\"handName\":\"isInstalled\",\"callbackId\":\"cb1\",\"responseData\":{\"appid\":\"shop\"}}");
        assertEquals("javascript:window.LABridge&&LABridge.onCallback({\"callbackId\":\"cb1\",\"responseData\":"
                + "{\"code\":0,\"response\":{\"isInstalled\":false},\"message\":\"operation succ\"}})", js);

        // setTitle's answer is not checked; its effect is read from the activity's title bar
        // instead.
        send("{\"plugin\":\"controller\",\"handName\":\"setTitle\",\"callbackId\":\"cb2\",\"responseData\":{\"title\":\"My page\"}}");
        assertEquals("My page", activity.getTitleBar().getTitle());
    }

    @Test
    public void unknownPluginOrMethodAnswersError() throws Exception {
        // Only the text up to the error code is checked, so the message that follows may vary.
        assertTrue(send("{\"plugin\":\"nosuch\",\"handName\":\"x\",\"callbackId\":\"cb3\"}")
                .contains("\"callbackId\":\"cb3\",\"responseData\":{\"code\":2,"));
        assertTrue(send("{\"plugin\":\"device\",\"handName\":\"nosuch\",\"callbackId\":\"cb4\"}")
                .contains("\"callbackId\":\"cb4\",\"responseData\":{\"code\":3,"));
    }

    @Test
    public void jumpNextPageOpensThePageBesideTheCurrentOne() throws Exception {
        activity = Robolectric.buildActivity(LABridgeActivity.class, LABridgeActivity.createWebIntent(
                RuntimeEnvironment.getApplication(), "/data/app/www", "index.html", null)).setup().get();
        send("{\"plugin\":\"controller\",\"handName\":\"jumpNextPage\",\"callbackId\":\"cb5\",\"responseData\":{\"url\":\"sub/next.html\"}}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        LABridgeActivity page = Robolectric.buildActivity(LABridgeActivity.class, next).setup().get();
        assertEquals("file:///data/app/www/sub/next.html", page.getStartUrl());
    }
}
