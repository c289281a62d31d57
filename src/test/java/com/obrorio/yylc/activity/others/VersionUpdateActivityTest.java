/*
 * Exercises VersionUpdateActivity, built from VersionUpdateActivity.newIntent(app, 1), against a
 * running backend. The dialog first shows the checking text and then does one of three things: it
 * closes with a toast when no newer release exists, it offers an update that downloads the file
 * and starts an install intent, or it shows the failed state when the backend is down.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version update dialog, opened through VersionUpdateActivity.newIntent. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Each test starts the backend here, and tearDown stops it.
		app = Stand.startServer();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	@Test
	public void checkWithNoNewVersionCloses() throws Exception {
		final VersionUpdateActivity dialog = Robolectric.buildActivity(VersionUpdateActivity.class,
				VersionUpdateActivity.newIntent(app, 1)).setup().get();
		// The checking text is there right after setup, before the backend answers.
		assertEquals(app.getString(R.string.update_checking), ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
		Stand.await(() -> dialog.isFinishing());
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionIsDownloadedThenInstalled() throws Exception {
		// Registers a newer release with the backend before the dialog is built, so the version
		// check finds it.
		BackendStandIn.release("1.1.0");
		final VersionUpdateActivity dialog = Robolectric.buildActivity(VersionUpdateActivity.class,
				VersionUpdateActivity.newIntent(app, 1)).setup().get();
		final TextView update = (TextView) dialog.findViewById(R.id.dialog_rbt);
		// The right-hand button's text changes to the update label only after the check returns
		// the new version.
		Stand.await(() -> "更新".contentEquals(update.getText()));
		assertEquals("新版本 1.1.0", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
		update.performClick();
		Stand.await(() -> dialog.isFinishing());
		Intent install = shadowOf(dialog).getNextStartedActivity();
		// The install intent carries the standard APK MIME type, and its data points at the
		// downloaded file.
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Reads the file at the intent's data path to show that the download wrote the released
		// version's content.
		assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(install.getData().getPath()).toPath()), "UTF-8").contains("YYLC 1.1.0"));
	}

	@Test
	public void serverDownShowsTheFailedState() throws Exception {
		// Stopped before the dialog is built, so its version request fails and the failed text
		// appears.
		BackendStandIn.stop();
		final VersionUpdateActivity dialog = Robolectric.buildActivity(VersionUpdateActivity.class,
				VersionUpdateActivity.newIntent(app, 1)).setup().get();
		final TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
		Stand.await(() -> app.getString(R.string.update_fail).equals(content.getText().toString()));
		// In the failed state, the same right-hand button only closes the dialog.
		dialog.findViewById(R.id.dialog_rbt).performClick();
		assertTrue(dialog.isFinishing());
	}
}
