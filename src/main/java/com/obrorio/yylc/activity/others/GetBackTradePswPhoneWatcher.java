/*
 * Reuses the ID card watcher's show, hide and animation rules, bound instead to bigHint2 and the
 * phone field.
 */
package com.obrorio.yylc.activity.others;

/** Mirrors the typed Phone number in the enlarged hint above the form; an empty field hides it. */
public class GetBackTradePswPhoneWatcher extends GetBackTradePswIdCardWatcher {
	public GetBackTradePswPhoneWatcher(GetBackTradePswActivity activity) {
		super(activity, activity.bigHint2, activity.phoneNumberEt);
	}
}
