package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.utility.CallBack;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The fund list fetched by the legacy MineActivity: stored in "fund_info" for the fund screens. */
public class FundListCallback extends CallBack {
	private final MineActivity activity;

	public FundListCallback(MineActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/** Today as a yyyyMMdd number, the form the older screens compare stored dates in. */
	static int today() {
		// The eight-digit text parses to an int and uses the device's default time zone.
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
	}

	@Override
	public void SUCCESS(String responseBody) {
		if (FundsCallback.saveList(activity.fundInfoEditor, responseBody, "fund_number")) {
			// The date is written only after the list was stored, so a failed save keeps the old
			// date.
			activity.fundInfoEditor.putInt("local_fund_date", today()).commit();
		}
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
	}

	@Override
	public void FAILURE(String reason) {
	}
}
