/*
 * Signs in, opens the bank card list through ManageBankActivity.newIntent, and waits for the list
 * to fill from the server. It then checks the bank name and the card-tail text of the only row.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.view.View;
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

import static org.junit.Assert.assertEquals;

/** The bank card list of the account. */
@RunWith(RobolectricTestRunner.class)
public class ManageBankActivityTest {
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
	public void showsTheUsersCards() throws Exception {
		// Signing in comes before the activity is built; the card request is made during setup.
		Stand.signIn();
		ManageBankActivity page = Robolectric.buildActivity(ManageBankActivity.class, ManageBankActivity.newIntent(app)).setup().get();
		final ListView list = (ListView) page.findViewById(R.id.bankListView);
		// The adapter count changes when the answer arrives, so the test polls until exactly one
		// card is listed.
		Stand.await(() -> list.getAdapter().getCount() == 1);
		// getView with a null convertView inflates a new row from the adapter, so the row can be
		// read without laying out the list.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("工商银行", ((TextView) row.findViewById(R.id.bankCardName)).getText().toString());
		assertEquals("尾号 1234", ((TextView) row.findViewById(R.id.bankCardTail)).getText().toString());
	}
}
