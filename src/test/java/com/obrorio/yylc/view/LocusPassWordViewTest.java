package com.obrorio.yylc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import com.obrorio.yylc.view.lock.LocusPassWordView;
import com.obrorio.yylc.view.lock.OnCompleteListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocusPassWordViewTest {
	private String drawn;

	private void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void swipeReportsPathAndVerifiesAgainstSavedPassword() {
		Application app = RuntimeEnvironment.getApplication();
		LocusPassWordView view = new LocusPassWordView(app);
		view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 300, 300);
		view.setOnCompleteListener(new OnCompleteListener() {
			public void onPasswordComplete(String password) {
				drawn = password;
			}
		});
		// top row left to right, then down the right column (cells are 100 px wide)
		touch(view, MotionEvent.ACTION_DOWN, 50, 50);
		touch(view, MotionEvent.ACTION_MOVE, 150, 50);
		touch(view, MotionEvent.ACTION_MOVE, 250, 50);
		touch(view, MotionEvent.ACTION_MOVE, 250, 150);
		touch(view, MotionEvent.ACTION_MOVE, 255, 155);
		touch(view, MotionEvent.ACTION_UP, 255, 155);
		assertEquals("0,1,2,5", drawn);

		assertFalse(view.verifyPassword(drawn));
		view.savePassword(drawn);
		assertEquals("0,1,2,5", app.getSharedPreferences("user_info", 0).getString("user_locus_psw", ""));
		assertTrue(view.verifyPassword("0,1,2,5"));
		assertFalse(view.verifyPassword("0,1,2"));
	}
}
