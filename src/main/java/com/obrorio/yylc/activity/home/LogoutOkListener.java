package com.obrorio.yylc.activity.home;

import android.view.View;

import com.obrorio.yylc.busi.security.AccountSecurity;
import com.zennevo.appkit.jsondata.CommonEventInfo;
import de.greenrobot.event.EventBus;

/** The logout dialog's OK: the user is logged out and the home tab is shown. */
public class LogoutOkListener implements View.OnClickListener {
	private final MoreActivity activity;

	public LogoutOkListener(MoreActivity activity) {
		this.activity = activity;
	}

	/** Forgets the user, tells the tabs ("event_logout") and goes back to the home tab. */
	static void logout(MoreActivity activity) {
		AccountSecurity.logout(activity, false);
		// Posted on EventBus's default instance, so subscribers registered there learn of the
		// logout.
		EventBus.getDefault().post(new CommonEventInfo("event_logout"));
		activity.logoutButton.setVisibility(View.GONE);
		// Switches tabs only when MoreActivity sits inside HomeTabActivity; started on its own, it
		// stays on this screen.
		if (activity.getParent() instanceof HomeTabActivity) {
			((HomeTabActivity) activity.getParent()).selectHomeTab();
		}
	}

	@Override
	public void onClick(View v) {
		logout(activity);
	}
}
