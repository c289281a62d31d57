/*
 * Robolectric tests of the help centre, service hotline, about and feedback screens. Each test
 * starts the app through Stand.startServer, keeps the Application it returns, and stops
 * BackendStandIn afterwards. Screens are built with setup(), driven by clicks on their views, and
 * checked through started intents, the clipboard and toasts.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.config.ConfigManager;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Help and service screens: about, mail us, the help list and the service hotline. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndServiceTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = Stand.startServer();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	/**
	 * Returns the text of the primary clip's first item; if nothing was copied this throws, which
	 * fails the test.
	 */
	private String clipboard() {
		return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	public void helpListComesFromTheServerAndTheHotlineRowDials() throws Exception {
		final HelpActivity page = Robolectric.buildActivity(HelpActivity.class, new Intent(app, HelpActivity.class)).setup().get();
		final LinearLayout top = (LinearLayout) page.findViewById(R.id.help_top_items_layout);
		// The list is filled from a server reply, so the test polls until the top section holds
		// its one row before reading any titles.
		Stand.await(() -> top.getChildCount() == 1);
		assertEquals("如何购买", ((TextView) top.findViewById(R.id.help_item_title)).getText().toString());
		assertEquals("如何赎回", ((TextView) page.findViewById(R.id.help_items_layout).findViewById(R.id.help_list_item_title))
				.getText().toString());

		// Only the dial screen is opened, with the hotline from ConfigManager as a tel: URI;
		// ACTION_DIAL places no call.
		page.findViewById(R.id.hotline_layout).performClick();
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + ConfigManager.getInstance().getHotline(), dial.getData().toString());

		page.findViewById(R.id.guide_layout).performClick();
		Intent guide = shadowOf(page).getNextStartedActivity();
		// The guide is built from the same intent the help screen started, so it sees the same
		// extras.
		assertEquals(SplashNewActivity.class.getName(), guide.getComponent().getClassName());
		SplashNewActivity guidePage = Robolectric.buildActivity(SplashNewActivity.class, guide).setup().get();
		guidePage.openButton.performClick();
		// opened from the help centre, the guide closes back to it
		assertNull(shadowOf(guidePage).getNextStartedActivity());
	}

	@Test
	public void hotlineOpensMoreHelpAndCopiesTheAccount() {
		ServiceHotlineActivity page = Robolectric.buildActivity(ServiceHotlineActivity.class,
				new Intent(app, ServiceHotlineActivity.class)).setup().get();
		page.findViewById(R.id.pv_hotline_more).performClick();
		assertEquals(HelpActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		page.findViewById(R.id.pv_hotline_wechat).performClick();
		assertEquals(ConfigManager.getInstance().getWechatAccount(), clipboard());
	}

	@Test
	public void aboutCopiesTheGroupAndOpensMailUs() {
		AboutActivity page = Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class)).setup().get();
		page.findViewById(R.id.about_qq_group_row).performClick();
		assertEquals(ConfigManager.getInstance().getGroupNumber(), clipboard());
		page.findViewById(R.id.about_email_row).performClick();
		assertEquals(EmailToUsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mailUsSendsTheFeedback() throws Exception {
		EmailToUsActivity page = Robolectric.buildActivity(EmailToUsActivity.class, new Intent(app, EmailToUsActivity.class)).setup().get();
		((EditText) page.findViewById(R.id.feedback_content)).setText("希望增加更多产品");
		page.findViewById(R.id.submit).performClick();
		// Sending is asynchronous; the activity finishing marks the end, after which the thank-you
		// toast must be the latest toast.
		Stand.await(() -> page.isFinishing());
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mailUsKeepsTheDraft() {
		ActivityController<EmailToUsActivity> first = Robolectric.buildActivity(EmailToUsActivity.class,
				new Intent(app, EmailToUsActivity.class)).setup();
		((EditText) first.get().findViewById(R.id.feedback_content)).setText("希望增加更多产品");
		// The first screen goes through its full teardown, and the looper is idled so posted work
		// runs, before a second screen is opened.
		first.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();

		EmailToUsActivity second = Robolectric.buildActivity(EmailToUsActivity.class, new Intent(app, EmailToUsActivity.class)).setup().get();
		// The new instance shows the typed text, so the draft outlived the activity that held it.
		assertEquals("希望增加更多产品", ((EditText) second.findViewById(R.id.feedback_content)).getText().toString());
	}
}
