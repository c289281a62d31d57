/*
 * Hosts the list and detail screens in a tab activity built in setUp. The real screen for each tab
 * is started from the intent stored on its tab spec. The list and detail screens talk through the
 * tab host's current tag, the toolbar of the tab activity, and the static
 * MsgCenterActivity.selectedMsgId. The test pauses and resumes the list controller to match a tab
 * switch, because the list refreshes row states when it comes back to the front.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.obrorio.yylc.LayoutTabActivity;
import com.obrorio.yylc.R;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old tabbed message centre: the list tab loads the messages, a row opens the detail tab, which
 * loads the message and marks it read; back returns to the list; "read all" marks every row read.
 * Robolectric's TabHost starts no tab content, so the test starts each tab's screen from its tab's intent
 * and pauses / resumes the list as a tab switch does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LayoutTabActivity.class)
public class MsgCenterTabActivityTest {
	private Application app;
	/**
	 * The tab activity; its toolbar buttons and current tab tag are what the tests check after
	 * each action.
	 */
	private MsgCenterTabActivity tabs;

	@Before
	public void setUp() throws Exception {
		// startSignedIn returns the application with a signed-in session ready for the message
		// requests.
		app = Stand.startSignedIn();
		// as the mine screen's message row and the push notification start it
		tabs = Robolectric.buildActivity(MsgCenterTabActivity.class, new Intent(app, MsgCenterTabActivity.class)).setup().get();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	/**
	 * Takes the tab spec registered under the tag ("first" for the list, "second" for the detail)
	 * and returns the content intent from its shadow.
	 */
	private Intent tabIntent(String tag) {
		ShadowTabHost host = shadowOf(tabs.getTabHost());
		return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(host.getSpecByTag(tag))).getContentAsIntent();
	}

	/**
	 * Returns the controller rather than the activity so a test can pause and resume the list
	 * around a detail visit. It waits until both message ids have loaded.
	 */
	private ActivityController<MsgCenterActivity> loadedList() throws Exception {
		ActivityController<MsgCenterActivity> list = Robolectric.buildActivity(MsgCenterActivity.class, tabIntent("first")).setup();
		final MsgCenterActivity page = list.get();
		Stand.await(() -> page.msgIds.size() == 2);
		return list;
	}

	private String current() {
		return tabs.getTabHost().getCurrentTabTag();
	}

	@Test
	public void rowOpensTheDetailWhichMarksItReadAndBackReturns() throws Exception {
		TabHost host = tabs.getTabHost();
		// The tab host found by getTabHost is the view with the framework tabhost id in the
		// layout.
		assertSame(tabs.findViewById(android.R.id.tabhost), host);
		assertEquals("first", current());
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.toolbar_right_bt).getVisibility());

		ActivityController<MsgCenterActivity> list = loadedList();
		MsgCenterActivity page = list.get();
		assertEquals("收益到账", page.msgTitles.get(0));
		// A msg_state of "2" marks the row as unread before it is opened.
		assertEquals("2", ((Map) page.msgMaps.get(0)).get("msg_state"));
		// Tapping a row switches the host to the "second" tab and hides the right toolbar button,
		// which only makes sense on the list.
		page.msgListView.performItemClick(null, 1, 0);
		assertEquals("second", current());
		assertEquals(View.INVISIBLE, tabs.findViewById(R.id.toolbar_right_bt).getVisibility());
		// Pausing the list here matches leaving its tab, so that resume() later triggers its
		// refresh.
		list.pause();

		final MsgCenterDetailActivity detail = Robolectric.buildActivity(MsgCenterDetailActivity.class, tabIntent("second")).setup().get();
		final TextView content = (TextView) detail.findViewById(R.id.msg_content_tv);
		Stand.await(() -> "昨日收益已到账。".equals(content.getText().toString()));
		assertEquals("收益到账", ((TextView) detail.findViewById(R.id.msg_title_tv)).getText().toString());
		assertEquals(page.msgTimes.get(0), ((TextView) detail.findViewById(R.id.msg_time_tv)).getText().toString());

		// Back on the detail screen switches the host to the "first" tab instead of closing
		// anything.
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("first", current());
		list.resume();
		// After resume, the opened row's state reads "1", so the detail's read mark reached the
		// list's data.
		assertEquals("1", ((Map) page.msgMaps.get(0)).get("msg_state"));

		tabs.findViewById(R.id.toolbar_left_bt).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void readAllMarksEveryRowRead() throws Exception {
		final MsgCenterActivity page = loadedList().get();
		tabs.findViewById(R.id.toolbar_right_bt).performClick();
		// Both conditions are required: the loading layout hidden alone could pass before the
		// states are refreshed.
		Stand.await(() -> page.loadingLayout.getVisibility() == View.GONE && "1".equals(page.msgStates.get(1)));
		for (Object row : page.msgMaps) {
			assertEquals("1", ((Map) row).get("msg_state"));
		}
	}

	@Test
	public void expiredSessionOrNoSelectionSaySo() throws Exception {
		BackendStandIn.expireSessions();
		// selectedMsgId is static and outlives earlier tests in the same process. Clearing it
		// ensures the detail screen has no message to load.
		MsgCenterActivity.selectedMsgId = null;
		final MsgCenterActivity page = Robolectric.buildActivity(MsgCenterActivity.class, tabIntent("first")).setup().get();
		Stand.await(() -> "登录已超时，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, page.msgIds.size());

		tabs.getTabHost().setCurrentTabByTag("second");
		Robolectric.buildActivity(MsgCenterDetailActivity.class, tabIntent("second")).setup();
		assertEquals("系统异常，请稍后再试", ShadowToast.getTextOfLatestToast());
		// A detail opened with no selection shows the system error toast and switches the host
		// back to the list tab.
		assertEquals("first", current());
	}
}
