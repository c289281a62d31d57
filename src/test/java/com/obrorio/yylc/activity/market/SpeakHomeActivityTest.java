/*
 * Drives the voice task home against a signed-in BackendStandIn server. speak presses start, holds
 * the record button, writes the given words into the recorder's file, advances the main looper two
 * seconds and releases. The page then sends the recording and shows either the won task in block3
 * or a toast.
 */
package com.obrorio.yylc.activity.market;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The voice task home: hold to speak, the words are recognised and submitted, the task won is claimed. */
@RunWith(RobolectricTestRunner.class)
public class SpeakHomeActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = Stand.startSignedIn();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	private SpeakHomeActivity open() {
		return Robolectric.buildActivity(SpeakHomeActivity.class, new Intent(app, SpeakHomeActivity.class)).setup().get();
	}

	/** Holds the record button for two seconds; words (or null for silence) go where the microphone would write them. */
	private void speak(SpeakHomeActivity page, String words) throws Exception {
		// The start button must show block2 before recording.
		page.findViewById(R.id.start_btn).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.block2).getVisibility());
		View record = page.findViewById(R.id.record_btn);
		// A touch down at time 0 starts the recording.
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		if (words != null) {
			// Robolectric's MediaRecorder writes no file: the test stands in for the microphone.
			FileOutputStream out = new FileOutputStream(page.voiceRecorder.getRecordPath());
			out.write(words.getBytes("UTF-8"));
			out.close();
		}
		// Advance the paused main looper by two seconds so the countdown ticks as it would in real
		// time.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		// the countdown of the seconds left is shown
		assertEquals(View.VISIBLE, page.findViewById(R.id.hint_tv).getVisibility());
		int left = page.getTipSeconds();
		// Two seconds in, the seconds left must be between 1 and 29.
		assertTrue(left > 0 && left < 30);
		// Release at time 2000 ends the recording; block1 shows while the answer is awaited.
		record.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(View.VISIBLE, page.findViewById(R.id.block1).getVisibility());
	}

	@Test
	public void spokenWordsWinATaskToClaim() throws Exception {
		final SpeakHomeActivity page = open();
		speak(page, "我要理财");
		await(() -> page.findViewById(R.id.block3).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.findViewById(R.id.block1).getVisibility());
		// The recognised words and the task come back from the server for the bytes written as the
		// recording.
		assertEquals("你说：“我要理财”", ((TextView) page.findViewById(R.id.video_layout_title_text)).getText().toString());
		assertEquals("获得任务：邀请好友理财", ((TextView) page.findViewById(R.id.video_layout_content_text)).getText().toString());
		TextView claim = (TextView) page.findViewById(R.id.video_layout_confrm_btn);
		assertEquals("领 取", claim.getText().toString());
		// Claiming hides the task panel and opens the task list.
		claim.performClick();
		assertEquals(View.GONE, page.findViewById(R.id.block3).getVisibility());
		assertEquals(SpeakTaskActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRecordingThatCannotBeHeardIsToldAndEndsLoading() throws Exception {
		final SpeakHomeActivity page = open();
		// With null, no file is written and the request fails; the page must still clear its
		// loading state, both block1 and the mask.
		speak(page, null);
		await(() -> page.findViewById(R.id.block1).getVisibility() == View.GONE);
		assertEquals("缺少参数voice", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, page.findViewById(R.id.block3).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.main_mask).getVisibility());
	}
}
