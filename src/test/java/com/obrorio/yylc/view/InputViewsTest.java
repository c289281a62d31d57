/*
 * Robolectric tests for two edit texts that show digits split by a separator while getTextValue
 * returns the digits alone. ExtendEditText regroups as each character is typed; CleanableEditText
 * is checked only after a full measure, layout and draw.
 */
package com.obrorio.yylc.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obrorio.yylc.common.CleanableEditText;
import com.obrorio.yylc.utility.ExtendEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputViewsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void extendEditTextGroupsAsTypedAndGivesCleanValue() {
		ExtendEditText edit = new ExtendEditText(app);
		edit.setSeparateSign(" ");
		// Split after 3 and 7 digits: "13812345678" becomes "138 1234 5678".
		edit.setSeparates(new int[] {3, 7});
		for (char c : "13812345678".toCharArray()) {
			// Appending one character at a time mimics typing, so the formatting runs after each
			// keystroke.
			edit.editText.append(String.valueOf(c));
		}
		assertEquals("138 1234 5678", edit.editText.getText().toString());
		assertEquals("13812345678", edit.getTextValue());

		// In "138 1234 5678", index 8 is the second space, so deleting 8 to 13 drops " 5678"; no
		// trailing separator is left behind.
		edit.editText.getText().delete(8, 13);
		assertEquals("138 1234", edit.editText.getText().toString());
		assertEquals("1381234", edit.getTextValue());
	}

	@Test
	public void cleanableEditTextGroupsOnDrawAndGivesCleanValue() {
		CleanableEditText edit = new CleanableEditText(app);
		edit.setLayoutParams(new android.view.ViewGroup.LayoutParams(600, 100));
		edit.setSeparatorFormat(" ", new int[] {4, 4, 4, 4});
		edit.setText("6222020200112233");
		// The view is measured, laid out and drawn into a bitmap canvas so its draw path runs
		// before the text is read.
		edit.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		edit.layout(0, 0, 600, 100);
		edit.draw(new Canvas(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888)));
		assertEquals("6222 0202 0011 2233", edit.getText().toString());
		assertEquals("6222020200112233", edit.getTextValue());
	}
}
