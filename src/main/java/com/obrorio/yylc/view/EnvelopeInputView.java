/*
 * A FrameLayout that inflates view_envelope_input into itself and keeps references to its title,
 * label, input and two buttons. The screen sets the texts, the input limits and the button
 * listeners through the setters, and reads the trimmed input back.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;

/** A panel over the page for entering a red-envelope code: title, label, input and two buttons. */
public class EnvelopeInputView extends FrameLayout {
	private final TextView titleView, label1View;
	private final EditText inputEdit;
	private final View leftButton, rightButton;

	public EnvelopeInputView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_envelope_input, this);
		titleView = (TextView) findViewById(R.id.envelope_title);
		label1View = (TextView) findViewById(R.id.envelope_label1);
		inputEdit = (EditText) findViewById(R.id.envelope_input);
		leftButton = findViewById(R.id.envelope_left_button);
		rightButton = findViewById(R.id.envelope_right_button);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setLabel1Text(String text) {
		label1View.setText(text);
	}

	public void setInputHint(String hint) {
		inputEdit.setHint(hint);
	}

	public void setInputMaxLength(int maxLength) {
		// Replaces all filters on the field with a single length limit, so calling it again drops
		// the earlier limit and any other filter.
		inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	public void setInputEnabled(boolean enabled) {
		// A disabled field still returns its current text from getInputText.
		inputEdit.setEnabled(enabled);
	}

	public String getInputText() {
		// Leading and trailing spaces are dropped, so input of only spaces returns an empty
		// string.
		return inputEdit.getText().toString().trim();
	}

	public void setOnLeftBtnListener(OnClickListener listener) {
		// Set directly on the button view, so it replaces any listener set earlier.
		leftButton.setOnClickListener(listener);
	}

	public void setOnRightBtnListener(OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}
}
