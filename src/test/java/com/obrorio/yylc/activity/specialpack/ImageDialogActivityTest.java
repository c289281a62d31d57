/*
 * Opens ImageDialogActivity with a page URL, no image and a tips text, then walks its timing on
 * the main looper. The dialog view starts hidden, appears once 300 ms have passed and shows the
 * tips, and its close button leads to the activity finishing.
 */
package com.obrorio.yylc.activity.specialpack;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obrorio.yylc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image pop-up opened from home: shown after a moment, closed by its close button. */
@RunWith(RobolectricTestRunner.class)
public class ImageDialogActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showsThePictureAndCloses() {
		ImageDialogActivity page = Robolectric.buildActivity(ImageDialogActivity.class,
				ImageDialogActivity.createIntent(app, "http://localhost/activity.htm", null, "新年红包")).setup().get();
		assertEquals(View.GONE, page.dialogView.getVisibility());
		// Right after setup the view is still GONE, so showing it is delayed on the main looper
		// rather than done during setup.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(View.VISIBLE, page.dialogView.getVisibility());
		assertEquals("新年红包", ((TextView) page.findViewById(R.id.image_dialog_tips)).getText().toString());
		page.findViewById(R.id.image_dialog_dismiss).performClick();
		// Two seconds are idled before the check, so finishing does not have to happen on the
		// click itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(page.isFinishing());
	}
}
