/*
 * Robolectric tests of the message centre on a signed-in app from Stand.startSignedIn, with
 * BackendStandIn stopped after each test. The first test walks the flow in order: the home tabs
 * first learn of the unread messages, then come the list, a detail, mark-read and a recreate. The
 * second checks that an expired session leads to the timeout screen.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obrorio.yylc.activity.home.HomeTabActivity;

import com.obrorio.yylc.busi.jsondata.MessageCenterInfo.MessageCenterItemInfo;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.utility.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message centre: shown, it loads its first page; a row opens its detail, "已读", offered while the home tabs know of unread messages, marks all read; an expired session opens the timeout screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = Stand.startSignedIn();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	@Test
	public void loadOpenAndMarkRead() throws Exception {
		// the home tabs learn of the unread messages
		Robolectric.buildActivity(HomeTabActivity.class, new Intent(app, HomeTabActivity.class)).setup();
		// Polls until the shared unread flag is set, before the message centre is opened.
		Stand.await(() -> AppUtils.hasUnreadMessages(app));
		ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class,
				new Intent(app, MessageCenterActivity.class)).setup();
		final MessageCenterActivity page = controller.get();
		Stand.await(() -> page.messageItems.size() == 2);
		assertEquals("收益到账", page.messageItems.get(0).title);

		ListView list = page.listFragment.getListView();
		// Item positions count the list's headers, so the first message comes right after them.
		int first = list.getHeaderViewsCount();
		list.performItemClick(null, first, 0);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(page.messageItems.get(0).id, detail.getStringExtra("msg_id"));

		View read = page.getTitleBar().getRightView();
		assertEquals(View.VISIBLE, read.getVisibility());
		read.performClick();
		// The last item changing state shows the mark-read reply has been applied; every item is
		// checked after that.
		Stand.await(() -> "1".equals(page.messageItems.get(1).state));
		for (MessageCenterItemInfo item : page.messageItems) {
			assertEquals("1", item.state);
		}
		assertEquals(View.GONE, read.getVisibility());
		// The shared unread flag is cleared asynchronously too, hence another wait.
		Stand.await(() -> !AppUtils.hasUnreadMessages(app));

		// a turned screen lists the messages again
		final MessageCenterActivity turned = controller.recreate().get();
		Stand.await(() -> turned.messageItems.size() == 2);
	}

	@Test
	public void expiredSessionOpensTheTimeoutScreen() throws Exception {
		// Sessions expire before the screen starts, so its first request fails, and that failure
		// must lead to the timeout screen.
		BackendStandIn.expireSessions();
		final MessageCenterActivity page = Robolectric.buildActivity(MessageCenterActivity.class,
				new Intent(app, MessageCenterActivity.class)).setup().get();
		// peek leaves the intent in place for the assertion below to take.
		Stand.await(() -> shadowOf(page).peekNextStartedActivity() != null);
		assertEquals(TimeOutActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
