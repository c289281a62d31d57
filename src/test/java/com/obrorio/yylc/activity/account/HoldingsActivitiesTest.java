package com.obrorio.yylc.activity.account;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.view.View;
import android.widget.HeaderViewListAdapter;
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
import static org.robolectric.Shadows.shadowOf;

/** Total amount with its type tabs and holding fragments, and the paid-back history. */
@RunWith(RobolectricTestRunner.class)
public class HoldingsActivitiesTest {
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
	public void holdingsShowTheTypeTabsAndTheirAmounts() throws Exception {
		final TotalAmountV2Activity page = Robolectric.buildActivity(TotalAmountV2Activity.class,
				TotalAmountV2Activity.newIntent(app, "500.00")).setup().get();
		// The view is checked for null first, because the total text may not exist until the
		// holdings have loaded.
		await(() -> page.findViewById(R.id.hold_total_text) != null
				&& ((TextView) page.findViewById(R.id.hold_total_text)).getText().toString().endsWith("500.00"));
		assertEquals(1, page.tabs.size());
		assertEquals("RYT", page.tabs.get(0).type);
		assertEquals(View.GONE, page.tabStrip.getVisibility());
		View history = page.findViewById(R.id.hold_history_button);
		assertEquals(View.VISIBLE, history.getVisibility());
		history.performClick();
		assertEquals(RYTAmountHistoryActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void paidBackHistoryListsTheRepaidInvestments() throws Exception {
		final RYTAmountHistoryActivity page = Robolectric.buildActivity(RYTAmountHistoryActivity.class,
				RYTAmountHistoryActivity.createIntent(app)).setup().get();
		final ListView list = (ListView) page.findViewById(R.id.core_list_view);
		// The list's adapter wraps its rows in a HeaderViewListAdapter, so rows are counted on the
		// wrapped adapter.
		final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		await(() -> rows.getCount() == 1);
		View row = rows.getView(0, null, list);
		// The row's action reads 借款 followed by the investment id, L1000.
		assertEquals("借款L1000", ((TextView) row.findViewById(R.id.remain_trade_action)).getText().toString());
		row.performClick();
		assertEquals(ReturnedMoneyPlanActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
