/*
 * Reacts to broadcasts for the authenticate list screen and edits the list that screen holds.
 */
package com.obrorio.yylc.activity.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import java.util.Iterator;
import com.obrorio.yylc.busi.jsondata.AuthTypeInfo;

/**
 * Closes the list when a check is done elsewhere; drops the small-deposit way once it is used up.
 */
public class AuthListReceiver extends BroadcastReceiver {
	private final AuthenticateListActivity host;

	public AuthListReceiver(AuthenticateListActivity host) {
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// This finish action is the one AmountVerifyListener sends after a successful amount
		// check.
		if ("action_finish_auth_list_activity".equals(intent.getAction())) {
			host.finish();
		} else if (host.authListInfo != null) {
			Iterator<AuthTypeInfo> it = host.authListInfo.listAuthTypes.iterator();
			while (it.hasNext()) {
				if ("Little_Amount_Auth".equals(it.next().authTypeEnum)) {
					it.remove();
				}
			}
			host.populateAuthList();
		}
	}
}
