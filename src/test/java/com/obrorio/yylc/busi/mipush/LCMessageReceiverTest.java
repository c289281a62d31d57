/*
 * Checks how LCMessageReceiver handles clicked push messages. Each message is a g whose content
 * field holds JSON with a page key and, for WEB, an expansion URL. A click can start both its
 * target screen and HomeTabActivity, and getNextStartedActivity hands started intents back newest
 * first, so each check takes the target before the home tab. Login state comes from the user_info
 * preferences, which the test changes partway through.
 */
package com.obrorio.yylc.busi.mipush;

import android.app.Application;
import android.content.Intent;

import com.obrorio.yylc.activity.home.HomeTabActivity;
import com.obrorio.yylc.activity.others.MessageCenterActivity;
import com.obrorio.yylc.base.BaseWebViewActivity;
import com.xiaomi.mipush.sdk.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A clicked push message opens the app on its page. */
@RunWith(RobolectricTestRunner.class)
public class LCMessageReceiverTest {

	/** A push message of the stand-in with the given payload (the stand-in has no setter). */
	private static g message(String content) throws Exception {
		g message = new g();
		Field field = g.class.getDeclaredField("content");
		// setAccessible is needed because the content field cannot otherwise be written from
		// outside g.
		field.setAccessible(true);
		field.set(message, content);
		return message;
	}

	private static Intent next(Application app) {
		// Each call removes the intent it returns from the application's started list, so repeated
		// calls walk back through the screens started so far.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void clickedMessagesOpenTheirPages() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LCMessageReceiver receiver = new LCMessageReceiver();

		// the latest started screen comes first
		receiver.onNotificationMessageClicked(app, message("{\"page\":\"MSG\"}"));
		assertEquals(MessageCenterActivity.class.getName(), next(app).getComponent().getClassName());
		Intent home = next(app);
		assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
		// MSG puts the home tab at tab 0 beneath the message center.
		assertEquals(0, home.getIntExtra("current_tab", -1));

		receiver.onNotificationMessageClicked(app, message("{\"page\":\"ACC\"}"));
		// Signed out, ACC gives a home tab intent at tab 0; once userId and token are stored it
		// gives tab 2, so the receiver reads the login on each click.
		assertEquals("not logged in: the home tab", 0, next(app).getIntExtra("current_tab", -1));
		app.getSharedPreferences("user_info", 0).edit().putString("userId", "1001").putString("token", "t1").commit();
		receiver.onNotificationMessageClicked(app, message("{\"page\":\"ACC\"}"));
		assertEquals(2, next(app).getIntExtra("current_tab", -1));

		receiver.onNotificationMessageClicked(app, message("{\"page\":\"WEB\",\"expansion\":\"http://localhost:18080/loanHelp.htm\"}"));
		Intent web = next(app);
		assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://localhost:18080/loanHelp.htm", web.getStringExtra("url"));
		// For WEB the page opens with the expansion URL as its url extra, and the home tab was
		// started just before it.
		assertEquals(HomeTabActivity.class.getName(), next(app).getComponent().getClassName());
	}
}
