/*
 * Reads the first held fund from private prefs into a new AccountFundInfo, so it never returns
 * null.
 */
package com.obrorio.yylc.busi.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrorio.yylc.busi.jsondata.account.AccountInfo;

/** The account data the welcome service keeps in prefs user_account_info. */
public class AccountHelper {

	/** The user's first held fund (fund_code1, fund_name1, fund_icon1, fundType1). */
	public static AccountInfo.AccountFundInfo getAccountInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("user_account_info", Context.MODE_PRIVATE);
		AccountInfo.AccountFundInfo fund = new AccountInfo.AccountFundInfo();
		// Missing keys come back as the empty default, so a user with no stored fund gets an
		// object with blank fields rather than null.
		fund.fundCode = prefs.getString("fund_code1", "");
		fund.fundName = prefs.getString("fund_name1", "");
		fund.icon = prefs.getString("fund_icon1", "");
		fund.fundType = prefs.getString("fundType1", "");
		return fund;
	}
}
