/*
 * Ends an exchange-code request. The progress dialog is always dismissed first. A null result
 * shows the error as a toast and keeps the overlay open for another try. A result shows its
 * message, hides the overlay and reloads page 1 of every EnvelopeListFragment the activity's
 * fragment manager holds, so each created status tab picks up new envelopes.
 */
package com.obrorio.yylc.activity.market;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.market.RedEnvelopeExchangeInfo;

/** The exchange code was taken: the overlay closes and the lists reload; a refusal is shown. */
public class RequestCallback implements DataCallback<RedEnvelopeExchangeInfo> {
	private final RedEnvelopeActivity activity;
	private final Dialog progressDialog;

	public RequestCallback(RedEnvelopeActivity activity, Dialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onFinish(RedEnvelopeExchangeInfo data, String errorDesc) {
		// Dismissed before either branch, so the dialog never stays up after a reply.
		progressDialog.dismiss();
		if (data == null) {
			activity.showToast(errorDesc, true);
			return;
		}
		activity.showToast(data.message);
		activity.envelopeDialog.setVisibility(View.GONE);
		// Only fragments the manager currently holds are reloaded; tabs created later load page 1
		// themselves in onCreateView.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			// instanceof is false for null, so null entries in the list are skipped too.
			if (fragment instanceof EnvelopeListFragment) {
				((EnvelopeListFragment) fragment).reload();
			}
		}
	}
}
