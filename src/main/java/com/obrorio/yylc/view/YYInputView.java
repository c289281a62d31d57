/*
 * Inflates view_yy_input into itself and keeps its label and EditText; edits reach an
 * InputValueWatcher built with this view, and notifyInput hands the listener the text with every
 * space removed. Touch and click listeners, focus, locking and filters all act on the EditText,
 * not on this layout.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;

/** A labelled one-line input; getTextValue() gives what was typed without blanks. */
public class YYInputView extends LinearLayout {

	/** Told the clean value after every change of the text. */
	public interface OnInputListener {
		void onInput(String text);
	}

	private final TextView labelView;
	private final EditText editText;
	/**
	 * One listener at a time; setting another replaces it, null turns it off.
	 */
	private OnInputListener inputListener;

	public YYInputView(Context context) {
		this(context, null);
	}

	public YYInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_yy_input, this);
		labelView = (TextView) findViewById(R.id.yy_input_label);
		editText = (EditText) findViewById(R.id.yy_input_edit);
		editText.addTextChangedListener(new InputValueWatcher(this));
	}

	/**
	 * Package-private, so only classes of this package can call it; does nothing without a
	 * listener.
	 */
	void notifyInput() {
		if (inputListener != null) {
			inputListener.onInput(getTextValue());
		}
	}

	public EditText getEditText() {
		return editText;
	}

	public String getTextValue() {
		// Removes ordinary spaces only: "138 1234 5678" gives "13812345678"; other whitespace
		// stays.
		return editText.getText().toString().replace(" ", "");
	}

	public void setTextValue(String text) {
		editText.setText(text);
		// Moves the cursor after the new text.
		editText.setSelection(editText.getText().length());
	}

	public void setHintText(String hint) {
		editText.setHint(hint);
	}

	public void setLabelText(String label) {
		labelView.setText(label);
		// A null or empty label hides the label view, so the field takes its space.
		labelView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
	}

	public void setOnInputListener(OnInputListener listener) {
		inputListener = listener;
	}

	public void addTextWatcher(TextWatcher watcher) {
		editText.addTextChangedListener(watcher);
	}

	public void requestInputFocus() {
		editText.requestFocus();
	}

	/** A locked input shows its value and can't be edited. */
	public void setLocked(boolean locked) {
		editText.setEnabled(!locked);
	}

	/**
	 * The listener goes to the EditText, so touches on the label or this layout's padding don't
	 * reach it.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		editText.setOnTouchListener(listener);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		editText.setOnClickListener(listener);
	}

	public void setDecimalInputType() {
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	/** An amount: digits with at most two decimals. */
	public void setMoneyInputMode() {
		setDecimalInputType();
		// setFilters replaces any filters already on the field, a maximum length included.
		editText.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Builds the text as it would read after the edit: the part before dstart, the
				// inserted chunk, the part after dend. Returning null accepts the edit; "" drops
				// the inserted chunk.
				String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
				// Accepts "", "12", "12.", ".5" and "12.34"; typing a third decimal into "12.34"
				// gives "12.345", which fails and is dropped.
				return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
			}
		} });
	}
}
