package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.activity.others.VersionUpdateActivity;
import android.content.Intent;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ClickListener;

/**
 * The "more" tab's menu: each item opens its screen (named by class name, as BuyNavigator does);
 * the logout button asks for confirmation.
 */
public class MoreClickListener extends ClickListener {
	private final MoreActivity activity;

	public MoreClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	private void open(String name) {
		activity.startActivity(new Intent().setClassName(activity, "com.obrorio.yylc.activity.others." + name));
	}

	@Override
	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.item_help:
			open("HelpActivity");
			break;
		case R.id.item_active:
			open("ActionCenterActivity");
			break;
		case R.id.item_about:
			open("AboutActivity");
			break;
		case R.id.item_feedback:
			open("EmailToUsActivity");
			break;
		case R.id.item_app:
			open("AppRecommendActivity");
			break;
		case R.id.item_message:
			open("MessageCenterActivity");
			break;
		case R.id.item_share:
			open("ShareActivity");
			break;
		case R.id.item_setting:
			open("AccCenterActivity");
			break;
		case R.id.item_update:
			activity.startActivity(new Intent().setClass(activity, VersionUpdateActivity.class).putExtra("showType", 1));
			break;
		case R.id.item_service:
			open("ServiceHotlineActivity");
			break;
		case R.id.button_logout:
			activity.confirmLogout();
			break;
		default:
			break;
		}
	}
}
