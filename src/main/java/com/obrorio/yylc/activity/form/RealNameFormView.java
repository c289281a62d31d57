/*
 * Wraps the real-name form's views, found in the given activity, and exposes the typed name and ID
 * number. Clicks on the submit button are forwarded to a ViewEventListener.
 */
package com.obrorio.yylc.activity.form;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.obrorio.yylc.R;
import com.obrorio.yylc.view.YYInputView;

/**
 * The real-name form of form1_h90_t10_i5: name, ID number and the submit button.
 */
public class RealNameFormView implements View.OnClickListener {
	public YYInputView nameItem;
	public YYInputView certNoItem;
	private Button button;
	private ViewEventListener listener;

	/**
	 * The activity must already have its content view set; otherwise findViewById returns null and
	 * setOnClickListener fails.
	 */
	public RealNameFormView(Activity activity) {
		nameItem = (YYInputView) activity.findViewById(R.id.form_v2_item_name);
		certNoItem = (YYInputView) activity.findViewById(R.id.form_v2_item_cert_no);
		button = (Button) activity.findViewById(R.id.form_v2_item_info_layout);
		button.setOnClickListener(this);
	}

	public void setViewEventListener(ViewEventListener listener) {
		this.listener = listener;
	}

	public void setButtonText(String text) {
		button.setText(text);
	}

	public String getName() {
		return nameItem.getTextValue();
	}

	public String getCertNo() {
		return certNoItem.getTextValue();
	}

	@Override
	public void onClick(View v) {
		// Clicks that come before setViewEventListener, or after it was given null, are dropped.
		if (listener != null) {
			listener.onViewClick(v);
		}
	}
}
