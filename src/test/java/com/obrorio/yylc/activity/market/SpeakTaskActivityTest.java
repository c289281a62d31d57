/*
 * Tests the voice task list against a signed-in BackendStandIn server. It covers the in-progress
 * list, inviting a friend by phone, which moves the task to the invited state, and the drawer
 * filter that switches to finished tasks. The page's tasks list is read directly to know when each
 * load has ended.
 */
package com.obrorio.yylc.activity.market;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertEquals;

/** The voice task list: its filter and inviting a friend by phone. */
@RunWith(RobolectricTestRunner.class)
public class SpeakTaskActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = Stand.startSignedIn();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	/**
	 * Builds a fresh row view (no convertView) for data row index, skipping the headers, so the
	 * test reads what the adapter would show now.
	 */
	private View row(ListView list, int index) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(index + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void invitesAFriendByPhone() throws Exception {
		final SpeakTaskActivity page = Robolectric.buildActivity(SpeakTaskActivity.class,
				new Intent(app, SpeakTaskActivity.class)).setup().get();
		// The list opens on the in-progress filter.
		assertEquals("进行中任务", ((TextView) page.findViewById(R.id.speak_task_title_contents)).getText().toString());
		final ListView list = (ListView) page.findViewById(R.id.speak_task_list_listview);
		await(() -> page.tasks.size() == 1);
		Button action = (Button) row(list, 0).findViewById(R.id.speak_task_item_action);
		assertEquals("邀请好友", action.getText().toString());
		action.performClick();
		// The row's invite button opens the invite form.
		assertEquals(View.VISIBLE, page.inviteScrollView.getVisibility());

		// This number is refused and the tip text appears at once, without waiting.
		page.phoneInput.editText.setText("12345678901");
		page.findViewById(R.id.speak_task_send_btn).performClick();
		assertEquals(View.VISIBLE, page.tipText.getVisibility());

		page.phoneInput.editText.setText("13900000001");
		page.findViewById(R.id.speak_task_send_btn).performClick();
		// A valid number is sent; the server marks the task with busStatus invated, and the row's
		// button changes to 提醒好友.
		await(() -> page.tasks.size() == 1 && "invated".equals(page.tasks.get(0).busStatus));
		assertEquals("提醒好友", ((Button) row(list, 0).findViewById(R.id.speak_task_item_action)).getText().toString());
	}

	@Test
	public void theFilterShowsTheFinishedTasks() throws Exception {
		final SpeakTaskActivity page = Robolectric.buildActivity(SpeakTaskActivity.class,
				new Intent(app, SpeakTaskActivity.class)).setup().get();
		await(() -> page.tasks.size() == 1);
		// The title opens the filter drawer; picking finished renames the title and closes the
		// drawer.
		page.findViewById(R.id.speak_task_title_layout_1).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.speak_task_drawer_layout).getVisibility());
		page.findViewById(R.id.speak_task_tab_finish_linearlayout).performClick();
		assertEquals("已完成任务", ((TextView) page.findViewById(R.id.speak_task_title_contents)).getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.speak_task_drawer_layout).getVisibility());
		// Wait for the reload to end; the server has no finished tasks.
		await(() -> !page.taskListView.isRefreshing());
		assertEquals(0, page.tasks.size());
	}
}
