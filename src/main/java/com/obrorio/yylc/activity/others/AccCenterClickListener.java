/*
 * Maps each clicked row of AccCenterActivity to the screen that handles it, by view id. Most rows
 * choose between two destinations from account state: whether a bank card exists, whether the
 * trade and login passwords are set, whether the real name is verified. The chosen Intent is
 * started once, after the switch, so a case that leaves it null does nothing. The avatar is the
 * exception: it starts its own activity for a result inside the switch.
 */
package com.obrorio.yylc.activity.others;

import android.content.Intent;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.account.user.LoginPasswordActivity;
import com.obrorio.yylc.activity.account.user.ModifyLoginPwdUserValidateActivity;
import com.obrorio.yylc.activity.account.user.ModifyPayPwdUserValidateActivity;
import com.obrorio.yylc.activity.address.AddressActivity;
import com.obrorio.yylc.activity.home.MoreActivity;
import com.obrorio.yylc.activity.register.BindBankCardActivity;
import com.obrorio.yylc.activity.register.RealNameActivity;
import com.obrorio.yylc.activity.register.SetPayPasswordActivity;
import com.obrorio.yylc.busi.helper.DataCacheUtil;
import com.obrorio.yylc.common.ListSelectActivity;
import com.obrorio.yylc.utility.ClickListener;

/**
 * Row clicks of the account centre; the owner has no handler of its own. The avatar opens the
 * photo source list, whose answer (return_extra_position) comes back to the owner's
 * onActivityResult.
 */
public class AccCenterClickListener extends ClickListener {
	private final AccCenterActivity activity;

	public AccCenterClickListener(AccCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickView(View view) {
		Intent intent = null;
		// Read on every click, though only the login password row passes it on.
		String phone = DataCacheUtil.getPhone(activity.getApplicationContext());
		switch (view.getId()) {
		case R.id.profile_bank_row:
			intent = activity.hasBankCard() ? ManageBankActivity.newIntent(activity)
					: BindBankCardActivity.createBindCardIntent(activity);
			break;
		case R.id.profile_real_name_row:
			// A verified user gets no intent, so the row does nothing.
			if (!activity.isRealNameVerified()) {
				intent = RealNameActivity.realNameIntent(activity);
			}
			break;
		case R.id.profile_trade_pwd_row:
			// When setTradePw is true, the pay password change opens with source modify; when it
			// is false, setting a pay password comes first.
			intent = activity.accountInfo.setTradePw ? ModifyPayPwdUserValidateActivity.createIntentForSource(activity, "modify")
					: SetPayPasswordActivity.setPayPasswordIntent(activity);
			break;
		case R.id.profile_login_pwd_row:
			// The same split for the login password: an existing one goes through user validation,
			// and otherwise LoginPasswordActivity opens in set mode.
			intent = activity.accountInfo.setLoginPw ? ModifyLoginPwdUserValidateActivity.createIntent(activity, true, phone)
					: LoginPasswordActivity.createIntent(activity, "set", true, phone);
			break;
		case R.id.profile_gestures_row:
			// Verify the current pattern, then draw a new one.
			intent = new Intent(activity, LocusPswSetActivity.class);
			intent.putExtra("enter_type", "4");
			break;
		case R.id.profile_address_row:
			intent = AddressActivity.createIntent(activity);
			break;
		case R.id.profile_setting_row:
			intent = new Intent(activity, MoreActivity.class);
			break;
		case R.id.avatar_iv:
		case R.id.profile_avatar_layout:
			// Started for a result with request code 1 instead of through intent, which stays
			// null, so the final startActivity is skipped.
			activity.startActivityForResult(ListSelectActivity.createSelectIntent(activity.getApplicationContext(), -1,
					ListSelectActivity.photoSourceList()), 1);
			break;
		default:
			break;
		}
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
