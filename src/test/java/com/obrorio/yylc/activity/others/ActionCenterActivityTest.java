/*
 * Opens the action centre against the running backend and reads its pull-to-refresh list through
 * the adapter. The backend serves two campaigns. The first is open and its poster is clickable;
 * the second has ended and its poster is not. Tapping the open poster starts a screen whose intent
 * carries the campaign's page address.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.view.PullListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The action centre: a pull loads the campaigns; only an open campaign's poster opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ActionCenterActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = Stand.startServer();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	@Test
	public void campaignsLoadAndAnOpenOneOpensItsPage() throws Exception {
		final ActionCenterActivity page = Robolectric.buildActivity(ActionCenterActivity.class,
				new Intent(app, ActionCenterActivity.class)).setup().get();
		// Runs what is already queued on the main looper, so the first load gets going.
		shadowOf(Looper.getMainLooper()).idle();
		final PullListView list = (PullListView) page.findViewById(R.id.core_list_view);
		// The adapter count includes the list's header and footer views, so they are subtracted to
		// count the campaigns alone.
		Stand.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

		// Campaign rows start right after the header views in the adapter's positions.
		int first = list.getHeaderViewsCount();
		View open = list.getAdapter().getView(first, null, list);
		assertEquals("新手专享", ((TextView) open.findViewById(R.id.tv_action_title)).getText().toString());
		View ended = list.getAdapter().getView(first + 1, null, list);
		assertFalse(ended.findViewById(R.id.iv_action_center_item).isClickable());

		open.findViewById(R.id.iv_action_center_item).performClick();
		Intent web = shadowOf(page).getNextStartedActivity();
		// The whole intent as a URI is both the failure message and the text searched for the page
		// name.
		assertTrue(web.toUri(0), web.toUri(0).contains("newcomer.htm"));
	}
}
