package com.obrorio.yylc.activity.account;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.request.RemainInfoRequester;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.view.calendar.CalendarManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calendar.model.CalendarDay;

import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The total-amount chart: the two rings and the trade calendar with a day's trades. */
@RunWith(RobolectricTestRunner.class)
public class TotalAmountChartActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = Stand.startSignedIn();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	/** The stand-in dates its balance orders 2026-12-15. */
	private static final CalendarDay ORDER_DAY = new CalendarDay(2026, 12, 15);

	@Test
	public void showsTheRingsAndADaysTrades() throws Exception {
		// The withdrawal creates the balance order that the calendar will show on ORDER_DAY.
		final boolean[] done = new boolean[1];
		new RemainInfoRequester().requestWithdraw(app, "100", "123456", (data, error) -> done[0] = data != null);
		await(() -> done[0]);

		final TotalAmountChartActivity page = Robolectric.buildActivity(TotalAmountChartActivity.class,
				TotalAmountChartActivity.newIntent(app, "1000.00", "250.00", "750.00")).setup().get();
		// The percentages are the shares of the 1000.00 total: 250.00 gives 25 and 750.00 gives
		// 75.
		assertEquals("25", page.partChartView.percentView.getText().toString());
		assertEquals("75", page.remainChartView.percentView.getText().toString());
		CalendarDay today = CalendarManager.today();
		// This is the signed number of months from ORDER_DAY's month to today's. For example,
		// today in February 2027 gives (2027 − 2026) × 12 + 2 − 12 = 2, so the button is clicked
		// twice to go back. A negative result means forward clicks instead.
		int months = (today.getYear() - ORDER_DAY.getYear()) * 12 + today.getMonth() - ORDER_DAY.getMonth();
		for (int i = 0; i < months; i++) {
			page.findViewById(R.id.calendar_prev_button).performClick();
		}
		for (int i = 0; i > months; i--) {
			page.findViewById(R.id.calendar_next_button).performClick();
		}
		// The title confirms that the stepping landed on the order month.
		assertEquals("2026年12月", ((TextView) page.findViewById(R.id.calendar_month_text)).getText().toString());
		final ListView days = (ListView) page.findViewById(R.id.calendar_day_list);
		// Only one day in that month has trades: the withdrawal.
		await(() -> days.getAdapter().getCount() == 1);
		shadowOf(days).performItemClick(0);
		final ViewGroup detail = (ViewGroup) page.findViewById(R.id.date_detail_view);
		// Clicking that day fills the detail view with its trades and selects ORDER_DAY.
		await(() -> detail.getChildCount() > 0);
		assertTrue(CalendarManager.isSameDay(ORDER_DAY, page.selectedDate));
	}

	@Test
	public void withoutAmountsTheScreenCloses() {
		// Empty amounts cannot be shown, so the screen finishes at once.
		TotalAmountChartActivity page = Robolectric.buildActivity(TotalAmountChartActivity.class,
				TotalAmountChartActivity.newIntent(app, "", "", "")).setup().get();
		assertTrue(page.isFinishing());
	}
}
