/*
 * An image view used as a two-state box. It shows one of two drawables taken from its styleable
 * attributes and flips its state on each touch release. After each flip it tells a single state
 * listener the new value. setState only changes the field and the image, so code that sets the
 * state directly gets no callback.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.obrorio.yylc.R;

public class CheckBox extends ImageView {
	private boolean checked = false;
	private int uncheckedResId = -1;
	private int checkedResId = -1;
	private AgreementStateListener stateChangeListener;

	public CheckBox(Context context) {
		this(context, null);
	}

	public CheckBox(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public CheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.CheckBox);
			// Attributes are read by position in the styleable array: 1 is the unchecked image, 0
			// the checked image, and 2 the starting state.
			uncheckedResId = a.getResourceId(1, -1);
			checkedResId = a.getResourceId(0, -1);
			checked = a.getBoolean(2, false);
			a.recycle();
		}

		// Runs even without attributes, so the image always matches the starting state.
		setState(checked);

		this.setOnClickListener(new CheckBoxClickListener(this));
	}



	public boolean getState() {
		return checked;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		// Only the release is handled here: it flips the state, updates the image, notifies the
		// listener and returns true; every other action goes to ImageView.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			checked = !checked;
			setState(checked);
			if (stateChangeListener != null) {
				stateChangeListener.onStateChanged(checked);
			}
		} else {
			ret = super.onTouchEvent(event);
		}
		return ret;
	}

	public void setOnStateChangeListener(AgreementStateListener listener) {
		this.stateChangeListener = listener;
	}

	public void setState(boolean checked) {
		this.checked = checked;

		if (checked) {
			setImageResource(checkedResId);
		} else {
			setImageResource(uncheckedResId);
		}
	}
}
