/*
 * Gives the home package's Robolectric tests the running application and an activity's visible
 * text as one string. texts starts at the window's decor view, and collect walks the tree
 * depth-first, appending each TextView's text in square brackets.
 */
package com.obrorio.yylc.activity.home;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/** What the home screens' tests share: the app, and reading the screen. */
final class HomeTestSupport {
	private HomeTestSupport() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The texts the user sees on the screen. */
	static String texts(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		return texts.toString();
	}

	private static void collect(View view, StringBuilder texts) {
		// A view that is not VISIBLE is skipped with its whole subtree, so hidden or gone text
		// never counts.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) texts.append('[').append(((TextView) view).getText()).append(']');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
