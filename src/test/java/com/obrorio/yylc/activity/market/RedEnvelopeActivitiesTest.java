/*
 * Tests the red envelope screens against a signed-in BackendStandIn server. One test covers the
 * envelope list and its exchange-code dialog. The other covers the envelope chooser, which reports
 * a pick over EventBus. While the chooser test runs, the test class itself is the subscriber, and
 * onEvent records the use event in the used field for the assertions.
 */
package com.obrorio.yylc.activity.market;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.widget.EditText;
import android.widget.ListView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.market.RedEnvelopeInfo;
import com.obrorio.yylc.server.BackendStandIn;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red envelopes: the status tabs, the exchange code, choosing one for a purchase. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeActivitiesTest {
	private Application app;
	/**
	 * Set by onEvent when the chooser reports a picked envelope; stays null otherwise.
	 */
	private CommonEventInfo used;

	@Before
	public void setUp() throws Exception {
		app = Stand.startSignedIn();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	@Test
	public void exchangeCodeAddsAnEnvelope() throws Exception {
		final RedEnvelopeActivity page = Robolectric.buildActivity(RedEnvelopeActivity.class,
				RedEnvelopeActivity.createIntent(app)).setup().get();
		final ListView enabled = (ListView) page.findViewById(R.id.envelope_list);
		// The server starts with one usable envelope.
		await(() -> enabled.getAdapter() != null && enabled.getAdapter().getCount() == 1);
		// The title bar's right view opens the exchange dialog that the page keeps in
		// envelopeDialog.
		page.getTitleBar().getRightView().performClick();
		EditText code = (EditText) page.envelopeDialog.findViewById(R.id.envelope_input);
		code.setText("WRONG");
		page.envelopeDialog.findViewById(R.id.envelope_right_button).performClick();
		// An invalid code yields a toast; waiting for any toast avoids guessing when the answer
		// arrives.
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
		code.setText("HB2026");
		page.envelopeDialog.findViewById(R.id.envelope_right_button).performClick();
		// A valid code adds a second envelope to the same list.
		await(() -> enabled.getAdapter().getCount() == 2);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Receives every CommonEventInfo posted while registered, but keeps only the use-envelope
	 * success event.
	 */
	public void onEvent(CommonEventInfo event) {
		if ("event_use_red_envelope_succ".equals(event.action)) {
			used = event;
		}
	}

	@Test
	public void theChosenEnvelopeReachesTheCashDesk() throws Exception {
		// Registered only for this test and unregistered in finally, so a failure leaves no
		// subscriber behind.
		EventBus.getDefault().register(this);
		try {
			final UseRedEnvelopeActivity page = Robolectric.buildActivity(UseRedEnvelopeActivity.class,
					UseRedEnvelopeActivity.createIntent(app, "000001", "1000", null)).setup().get();
			final ListView list = (ListView) page.findViewById(R.id.core_list_view);
			await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
			// Position headers-1 is the last header, the tip; clicking it must neither pick
			// anything nor close the page.
			shadowOf(list).performItemClick(list.getHeaderViewsCount() - 1); // the tip above the envelopes
			assertFalse(page.isFinishing());
			// The first data row, GD1, is picked; used is checked right after the click, so the
			// event must be delivered during it.
			shadowOf(list).performItemClick(list.getHeaderViewsCount());
			assertNotNull(used);
			assertEquals("GD1", ((RedEnvelopeInfo.RedEnvelopeItemInfo) used.object).giftDetailNo);
			assertTrue(page.isFinishing());
		} finally {
			EventBus.getDefault().unregister(this);
		}
	}

	@Test
	public void useWithoutAnAmountCloses() {
		UseRedEnvelopeActivity page = Robolectric.buildActivity(UseRedEnvelopeActivity.class,
				UseRedEnvelopeActivity.createIntent(app, "000001", "", null)).setup().get();
		assertTrue(page.isFinishing());
	}
}
