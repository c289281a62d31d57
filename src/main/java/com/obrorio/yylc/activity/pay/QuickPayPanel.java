/*
 * Connects the quick-pay layout's views to one object: the order block, the card tool, the
 * protocol list, the phone and SMS code fields, and two buttons. The constructor looks up every
 * view in the given activity, so the activity's content view must already be set. The setters fill
 * the views, and the getters return the trimmed text the user typed. Both buttons go to this
 * panel, which passes each click to the PanelClickListener set on it.
 */
package com.obrorio.yylc.activity.pay;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.AgreementInfo;
import com.obrorio.yylc.busi.jsondata.register.InitQuickPayInfo;
import com.obrorio.yylc.common.AgreementView;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.view.OrderInfoView;

import java.util.ArrayList;

/**
 * The quick-pay form of activity_quick_payment: order, card tool, protocols, reserved phone and SMS
 * code, with the send-code (payButton) and pay (finishButton) buttons.
 */
public class QuickPayPanel implements View.OnClickListener {
	private final OrderInfoView orderView;
	private final ImageView toolIcon;
	private final TextView toolTitle;
	private final TextView toolDesc;
	private final AgreementView agreementView;
	private final EditText phoneInput;
	private final TextView phoneTip;
	private final EditText smsCodeInput;
	private final Button payButton;
	private final Button finishButton;
	/**
	 * The only field that is not final; it stays null until setPanelClickListener is called, and
	 * clicks are dropped until then.
	 */
	private PanelClickListener listener;

	public QuickPayPanel(Activity activity) {
		// findViewById searches the activity's current content view, so calling this before
		// setContentView leaves every field null.
		orderView = (OrderInfoView) activity.findViewById(R.id.quickPayOrderInfo);
		toolIcon = (ImageView) activity.findViewById(R.id.quickPayToolIcon);
		toolTitle = (TextView) activity.findViewById(R.id.quickPayToolTitle);
		toolDesc = (TextView) activity.findViewById(R.id.quickPayToolDesc);
		agreementView = (AgreementView) activity.findViewById(R.id.quickPayAgreement);
		phoneInput = (EditText) activity.findViewById(R.id.quickPayPhone);
		phoneTip = (TextView) activity.findViewById(R.id.quickPayPhoneTip);
		smsCodeInput = (EditText) activity.findViewById(R.id.quickPaySmsCode);
		payButton = (Button) activity.findViewById(R.id.payButton);
		finishButton = (Button) activity.findViewById(R.id.finishButton);
		// The panel handles both buttons itself so that one listener can tell them apart by view.
		payButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
	}

	public void setPanelClickListener(PanelClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Changes only the pay button's label; the send-code button keeps its own text.
	 */
	public void setSubmitText(String text) {
		finishButton.setText(text);
	}

	public void setOrderInfo(String title, InitQuickPayInfo info) {
		orderView.setQuickPayInfo(title, info);
	}

	public void setPayTool(String iconUrl, String title, String desc) {
		// An empty or missing URL leaves the icon as it was; otherwise Picasso loads the image in
		// the background and sets it when it is ready.
		if (!AppUtils.isEmpty(iconUrl)) {
			com.squareup.picasso.Picasso.with(toolIcon.getContext()).load(iconUrl).into(toolIcon);
		}
		toolTitle.setText(title);
		toolDesc.setText(desc);
	}

	public void setProtocols(ArrayList<InitQuickPayInfo.ProtocolInfo> protocols) {
		// Each protocol is copied into an AgreementItemInfo, with only name and url carried over,
		// because that is the type AgreementView takes.
		ArrayList<AgreementInfo.AgreementItemInfo> items = new ArrayList<AgreementInfo.AgreementItemInfo>();
		// A null list is treated as empty, so the agreement view is cleared instead of left
		// unchanged.
		if (protocols != null) {
			for (InitQuickPayInfo.ProtocolInfo protocol : protocols) {
				AgreementInfo.AgreementItemInfo item = new AgreementInfo.AgreementItemInfo();
				item.name = protocol.name;
				item.url = protocol.url;
				items.add(item);
			}
		}
		agreementView.setItems(items);
	}

	public void setPhone(String phone) {
		phoneInput.setText(phone);
	}

	/**
	 * Disabling the field lets a phone number given by the server be shown but not edited.
	 */
	public void setPhoneInputEnabled(boolean enabled) {
		phoneInput.setEnabled(enabled);
	}

	public void setPhoneTip(String tip) {
		phoneTip.setText(tip);
	}

	public void setPhoneHint(String hint) {
		phoneInput.setHint(hint);
	}

	public String getPhone() {
		// Leading and trailing spaces are removed, so a field holding only spaces returns "".
		return phoneInput.getText().toString().trim();
	}

	public String getSmsCode() {
		return smsCodeInput.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		// Without a listener the click is ignored instead of failing.
		if (listener != null) {
			listener.onViewClick(v);
		}
	}
}
