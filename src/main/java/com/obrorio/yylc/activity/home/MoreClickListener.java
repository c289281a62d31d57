package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.activity.others.AboutActivity;
import com.obrorio.yylc.activity.others.AccCenterActivity;
import com.obrorio.yylc.activity.others.ActionCenterActivity;
import com.obrorio.yylc.activity.others.AppRecommendActivity;
import com.obrorio.yylc.activity.others.EmailToUsActivity;
import com.obrorio.yylc.activity.others.HelpActivity;
import com.obrorio.yylc.activity.others.MessageCenterActivity;
import com.obrorio.yylc.activity.others.ServiceHotlineActivity;
import com.obrorio.yylc.activity.others.ShareActivity;
import com.obrorio.yylc.activity.others.VersionUpdateActivity;
import android.content.Intent;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ClickListener;

/**
 * The "more" tab's menu: each item opens its screen;
 * the logout button asks for confirmation.
 */
public class MoreClickListener extends ClickListener {
	private final MoreActivity activity;

	public MoreClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shared launch for the items that need no extras.
	 */
	private void open(Class<?> screen) {
		activity.startActivity(new Intent(activity, screen));
	}

	@Override
	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.item_help:
			open(HelpActivity.class);
			break;
		case R.id.item_active:
			open(ActionCenterActivity.class);
			break;
		case R.id.item_about:
			open(AboutActivity.class);
			break;
		case R.id.item_feedback:
			open(EmailToUsActivity.class);
			break;
		case R.id.item_app:
			open(AppRecommendActivity.class);
			break;
		case R.id.item_message:
			open(MessageCenterActivity.class);
			break;
		case R.id.item_share:
			open(ShareActivity.class);
			break;
		case R.id.item_setting:
			open(AccCenterActivity.class);
			break;
		case R.id.item_update:
			// The value 1 is passed as it is under "showType".
			activity.startActivity(new Intent().setClass(activity, VersionUpdateActivity.class).putExtra("showType", 1));
			break;
		case R.id.item_service:
			open(ServiceHotlineActivity.class);
			break;
		case R.id.button_logout:
			// Logging out itself happens in LogoutOkListener or LogoutConfirmListener, not here.
			activity.confirmLogout();
			break;
		default:
			// Other ids fall through, and nothing opens.
			break;
		}
	}
}
