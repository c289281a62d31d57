/*
 * Launches the app the way the Android launcher would, inside Robolectric, and prints every screen
 * the user passes through. start() looks up the launcher activity for the app's own package and
 * launches it twice in a row. Each launch follows the chain of activities that one screen starts
 * after another. launch() builds one screen and lets the main looper run its delayed work. print()
 * and collect() list the visible texts of that screen.
 */
package com.obrorio.yylc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host here, Robolectric: launches the MAIN/LAUNCHER activity as Android does, follows the
 * screens it opens, and prints the screen the user lands on. Run: see README ("Start").
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LayoutTabActivity.class)
public class StartApp {
	@Test
	public void start() {
		// Limiting the query to the app's own package means only this app's launcher entries are
		// returned.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
		// The first launcher entry is used. If the package declares none, get(0) throws before
		// anything is launched.
		intent.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
		// The first launch is a first run; the second one is a later launch of the same install.
		for (int run = 1; run <= 2; run++) {
			System.out.println("Launch " + run + ":");
			// Each run copies the resolved intent so that both runs start from the same component.
			Intent next = new Intent(intent);
			// A run ends when no screen has started another one, or after six screens, so a loop
			// of screens cannot run forever.
			for (int screen = 0; next != null && screen < 6; screen++) {
				print(launch(next));
				// The call takes the oldest start recorded on the application and removes it, so
				// each started screen is followed only once.
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
	}

	private static Activity launch(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Thirty steps of 100 ms advance the paused main looper by 3 seconds in total.
			// Messages posted with delays up to that long run before the screen is printed.
			for (int i = 0; i < 30; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			}
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		// A screen that has already called finish() is still printed, with a marker after its
		// name.
		System.out.println("Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
		System.out.println("  texts:" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// A view that is INVISIBLE or GONE is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
