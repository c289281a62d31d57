/*
 * When run, refreshes AccCenterActivity's user info with the arguments 0 and false, unless the
 * activity is finishing.
 */
package com.obrorio.yylc.activity.others;

/** Delayed refresh of the account centre's user info, posted one second after a load. */
public class AccountRefreshRunnable implements Runnable {
	private final AccCenterActivity activity;

	public AccountRefreshRunnable(AccCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Skipped once the screen is closing, since a delayed post can fire after the user has
		// left.
		if (!activity.isFinishing()) {
			activity.refreshUserInfo(0, false);
		}
	}
}
