/*
 * Opens the announcement page under Robolectric without a server and checks that its back view
 * closes it.
 */
package com.obrorio.yylc.activity.message;

import android.content.Intent;

import com.obrorio.yylc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The announcement page: its back button leaves it. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementActivityTest {

	@Test
	public void backLeaves() {
		AnnouncementActivity page = Robolectric.buildActivity(AnnouncementActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AnnouncementActivity.class)).setup().get();
		// setup takes the page through create, start and resume, so the click reaches a live page.
		page.findViewById(R.id.back_view).performClick();
		assertTrue(page.isFinishing());
	}
}
