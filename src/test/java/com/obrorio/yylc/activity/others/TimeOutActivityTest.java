/*
 * Checks TimeOutActivity as a dialog-style activity. It shows the errMsg extra, or a default text
 * when the extra is absent. The back key is ignored, and confirm starts LoginPhoneNumActivity and
 * finishes.
 */
package com.obrorio.yylc.activity.others;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.obrorio.yylc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The token-timeout dialog, as the request layer opens it. */
@RunWith(RobolectricTestRunner.class)
public class TimeOutActivityTest {

	@Test
	public void confirmLeadsToLogin() {
		// The extra key is errMsg, and its value is copied as is into tw_dialog_message.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeOutActivity.class).putExtra("errMsg", "登录已失效");
		TimeOutActivity dialog = Robolectric.buildActivity(TimeOutActivity.class, intent).setup().get();
		assertEquals("登录已失效", ((TextView) dialog.findViewById(R.id.tw_dialog_message)).getText().toString());
		// Back does not close it.
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isFinishing());

		dialog.findViewById(R.id.bt_basepopu_confirm).performClick();
		// The login screen is compared by class name string rather than by class reference.
		assertEquals("com.obrorio.yylc.activity.register.LoginPhoneNumActivity", shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void withoutMessageShowsTheDefault() {
		// No errMsg extra here, so the message falls back to the default text.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeOutActivity.class);
		TimeOutActivity dialog = Robolectric.buildActivity(TimeOutActivity.class, intent).setup().get();
		assertEquals("为保障账户信息，请重新登录", ((TextView) dialog.findViewById(R.id.tw_dialog_message)).getText().toString());
	}
}
