/*
 * Builds a vertical phone-verification form by inflating a layout into itself and exposing its
 * child widgets as public fields for other code to read and fill. It then wires text watchers and
 * editor-action handlers to the phone and code inputs, a click listener to the get-code button,
 * and a state listener to the agreement view, each constructed with this view. refreshButtonState
 * derives both buttons' enabled state from the current input, and viewEventListener is stored for
 * other code to use. Every widget field stays null until initViews runs in the constructor.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.form.ViewEventListener;
import com.obrorio.yylc.common.AgreementStateListener;
import com.obrorio.yylc.common.AgreementView;
import com.obrorio.yylc.common.CleanableEditText;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.PhoneValidator;

public class PaymentValidateView extends LinearLayout {
	/**
	 * Built during field initialization, before the constructor body, so the handler receives this
	 * view while every widget field is still null.
	 */
	private GetCodeClickListener getCodeClickListener = new GetCodeClickHandler(
			this);
	private AgreementStateListener agreementStateListener = new AgreementStateHandler(this);
	ViewEventListener viewEventListener;
	public TextView titleText;
	public TextView hintText;
	public TextView tipText;
	public CleanableEditText phoneInput;
	public TextView sendTipText;
	public TextView agreementText;
	public CleanableEditText codeInput;
	public GetVerificationCodeButton getCodeButton;
	public AgreementView agreementView;
	public Button submitButton;

	public PaymentValidateView(Context context) {
		super(context);
		initViews(context);
	}

	public PaymentValidateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	final void refreshButtonState() {
		// 检测手机号码和验证码是否符合条件，若符合条件，则激活提交按钮
		boolean isPhoneOk = PhoneValidator.isValidPhone(phoneInput
				.getTextValue());
		// A nonzero remaining countdown keeps the get-code button disabled even when the phone
		// number is valid.
		boolean isGetCodeButtonOk = (getCodeButton.getMillisUntilFinished() == 0);
		boolean agreementViewOk = agreementView.getCheckState();
		// Only checks that the code field is non-empty; no comparison against any sent code
		// happens here.
		boolean isCodeMatched = !AppUtils.isEmpty(codeInput
				.getTextValue());
		
		if(isPhoneOk && isGetCodeButtonOk){
			getCodeButton.setEnabled(true);
		}else{
			getCodeButton.setEnabled(false);
		}
		
		// Submit needs all three conditions, so unchecking the agreement disables it even with a
		// valid phone and code.
		if(isPhoneOk && isCodeMatched && agreementViewOk){
			submitButton.setEnabled(true);
		}else{
			submitButton.setEnabled(false);
		}
	}

	private void initViews(Context context) {
		//设置Layout
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParams);
		//添加具体的元素
 		setOrientation(LinearLayout.VERTICAL);
		// Passing this as the root attaches the inflated children directly to this layout, so the
		// findViewById calls below must come after this line.
		LayoutInflater.from(context).inflate(R.layout.view_payment_validate_setting, this);
		this.titleText = (TextView)findViewById(R.id.payment_validate_TitleText);
		this.hintText = (TextView) findViewById(R.id.common_HintText);
		this.tipText = (TextView)findViewById(R.id.common_TipText);
		this.phoneInput = (CleanableEditText) findViewById(R.id.payment_validate_PhoneEdit);
		this.sendTipText = (TextView)findViewById(R.id.payment_validate_SendText);
		this.agreementText = (TextView)findViewById(R.id.common_AgreementText);
		this.codeInput =(CleanableEditText)findViewById(R.id.payment_validate_CheckCodeEdit);
		this.getCodeButton = (GetVerificationCodeButton) findViewById(R.id.payment_validate_GetCodeButton);
		this.agreementView = (AgreementView) findViewById(R.id.common_AgreementView);
		this.submitButton = (Button) findViewById(R.id.common_SubmitButton);		

		this.phoneInput.setSeparatorFormat(" ", new int[]{3, 4, 4});
		// Each input gets its own watcher and editor-action instance, all bound to this view.
		this.phoneInput.addTextChangedListener(new InputTextWatcher(this));
		this.phoneInput.setOnEditorActionListener(new EditorActionHandler(this, this.phoneInput));
		this.codeInput.addTextChangedListener(new InputTextWatcher(this));
		this.codeInput.setOnEditorActionListener(new EditorActionHandler(this, this.codeInput));
		
		this.getCodeButton.setOnGetCodeButtonClickListener(this.getCodeClickListener);
		this.agreementView.setOnStateChangeListener(this.agreementStateListener);
		
	}

	public void setViewEventListener(ViewEventListener eventListener) {
		this.viewEventListener = eventListener;
	}
}
