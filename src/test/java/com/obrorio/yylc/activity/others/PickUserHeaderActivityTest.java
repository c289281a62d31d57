/*
 * Clicks the gallery row of the header picker and checks the result request it starts: a pick
 * action on external image content, with request code 2.
 */
package com.obrorio.yylc.activity.others;

import android.content.Intent;
import android.provider.MediaStore;

import com.obrorio.yylc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Picking a user header from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class PickUserHeaderActivityTest {

	@Test
	public void galleryRowOpensThePicker() {
		PickUserHeaderActivity page = Robolectric.buildActivity(PickUserHeaderActivity.class).setup().get();
		page.findViewById(R.id.pickPhotoLayout).performClick();
		// The shadow records activities started for a result together with their request code, and
		// this call takes the next one.
		ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, started.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started.intent.getData());
		// Request code 2 is the code the picker's answer will come back under.
		assertEquals(2, started.requestCode);
	}
}
