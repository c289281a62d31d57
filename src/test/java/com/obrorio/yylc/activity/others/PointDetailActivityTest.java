/*
 * Checks the point history screen. It signs in and runs one goods exchange through NetworkTask so
 * the server holds one record, then opens the screen and checks that record's title and signed
 * value. Without a signed-in user, the page shows the system error toast and finishes.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.utility.CallBack;
import com.obrorio.yylc.utility.NetworkTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The point history page, opened from the old points mall. */
@RunWith(RobolectricTestRunner.class)
public class PointDetailActivityTest {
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
	public void showsTheRecords() throws Exception {
		// Signing in is needed before the exchange, which is tied to the user.
		Stand.signIn();
		// One exchange gives the user one record.
		new NetworkTask(app, new CallBack(app) {
			public void SUCCESS(String body) {
			}

			public void ERROR(int code, String desc) {
			}

			public void FAILURE(String reason) {
			}
		}, new ArrayList<String>(Arrays.asList("code", "param")), new ArrayList<String>(Arrays.asList("G01", "12345")),
				NetworkTask.REQUEST_EXCHANGE_GOODS).run();
		// Draining the main looper lets anything the task posted there run before the history
		// screen opens.
		shadowOf(Looper.getMainLooper()).idle();

		final PointDetailActivity page = Robolectric.buildActivity(PointDetailActivity.class,
				new Intent(app, PointDetailActivity.class)).setup().get();
		final ListView list = (ListView) page.findViewById(R.id.point_detail_list);
		// The adapter is null until the answer arrives, so it is checked before its count.
		Stand.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals(View.GONE, page.findViewById(R.id.looding_layout).getVisibility());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("话费10元", ((TextView) row.findViewById(R.id.point_detail_title)).getText().toString());
		// The exchange appears as a negative value of 100.
		assertEquals("-100", ((TextView) row.findViewById(R.id.point_detail_value)).getText().toString());
	}

	@Test
	public void withoutUserCloses() {
		// No sign-in happens in this test, so the page finishes during setup with the system error
		// toast.
		PointDetailActivity page = Robolectric.buildActivity(PointDetailActivity.class,
				new Intent(app, PointDetailActivity.class)).setup().get();
		assertTrue(page.isFinishing());
		assertEquals(app.getString(R.string.msg_system_error), ShadowToast.getTextOfLatestToast());
	}
}
