/*
 * A text field with a right-side icon that is either a clear icon, a hint icon or nothing, and
 * with optional grouping of its text by a separator. The left and clear icons are taken from the
 * drawables present at construction. setClearDrawableVisible, setEditable and setLocked decide
 * which right icon shows. A release over the right icon either calls the listener or empties the
 * field. Grouping happens in onDraw: it strips the separators, puts them back at the cumulative
 * group ends and writes the result into the field, while getTextValue returns the text without
 * separators.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import java.lang.reflect.Field;

public class CleanableEditText extends EditText {

	private Drawable clearDrawable;
	private Drawable leftDrawable;
	private Drawable rightHintDrawable;
	private boolean editable;
	private boolean focusListenerEnabled = false;
	private boolean showLeftDrawable = true;

	private String lastText = "";
	private int[] groupLengths = new int[0];
	private String separator = "";
	private boolean rightDrawableHidden = false;

	private RightDrawableClickListener rightClickListener = null;

	public CleanableEditText(Context c) {
		super(c);
		init();
	}

	public CleanableEditText(Context c, AttributeSet attrs) {
		super(c, attrs);
		init();
	}

	public CleanableEditText(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		init();
	}

	/**
	 * Turns group sizes into end offsets: {4, 4, 4, 4} gives {4, 8, 12, 16}, and an empty array
	 * gives an empty one.
	 */
	private int[] toCumulative(int[] groupLengths) {
		int[] result = new int[groupLengths.length];
		for (int i = 0; i < groupLengths.length; i++) {
			if (i == 0) {
				result[i] = groupLengths[i];
			} else {
				result[i] = (result[i-1] + (groupLengths[i]));
			}
		}
		return result;
	}

	private void init() {
		// Compound drawables are ordered left, top, right, bottom, so index 0 becomes leftDrawable
		// and index 2 becomes clearDrawable.
		Drawable[] ds = getCompoundDrawables();
		leftDrawable = ds[0];
		clearDrawable = ds[2];

		this.addTextChangedListener(new ClearTextWatcher(this));

		if (focusListenerEnabled) {
			this.setOnFocusChangeListener(new EditFocusChangeListener(this));
		}

		// Starts with the clear icon out of the right slot.
		setClearDrawableVisible(false);
	}

	protected void refreshLeftDrawable() {
		// Uses setCompoundDrawables rather than the intrinsic-bounds form, so each drawable keeps
		// the bounds it already has.
		setCompoundDrawables(showLeftDrawable ? leftDrawable : null,
				getCompoundDrawables()[1], getCompoundDrawables()[2],
				getCompoundDrawables()[3]);
	}

	/**
	 * Raises the length limit by one character per separator: groupLengths.length − 1 separators
	 * fit between the groups. With a max length of 16 and four groups, the limit becomes 19.
	 * Calling it again adds to the limit already raised. Without a limit there stays none.
	 */
	public void setSeparatorFormat(String separator, int[] groupLengths) {
		this.separator = separator;
		this.groupLengths = groupLengths;
		setFilters(new InputFilter[] {new InputFilter.LengthFilter((int) Math.min(Integer.MAX_VALUE, (long) getMaxLength() + this.groupLengths.length - 1))});
	}

	public void setEditable(boolean editable) {
		this.setEnabled(editable);
		this.editable = editable;
		hideClearDrawable();
		setClearDrawableVisible(editable);
		clearFocus();
	}

	public void hideClearDrawable() {
		setClearDrawableVisible(false);
	}

	/**
	 * Locking also sets rightDrawableHidden, so setClearDrawableVisible removes the right icon
	 * entirely; unlocking clears the flag and shows the clear icon.
	 */
	public void setLocked(boolean locked) {
		boolean enabled = !locked;

		this.setEnabled(enabled);
		editable = enabled;
		rightDrawableHidden = locked;
		setClearDrawableVisible(enabled);
		clearFocus();
	}

	/**
	 * Reads the private mMax field of a LengthFilter by reflection. With no such filter, or on any
	 * reflection error, it returns Integer.MAX_VALUE; if several length filters exist, the last
	 * one wins.
	 */
	public int getMaxLength() {
		int result = Integer.MAX_VALUE;
		try {
			for (InputFilter f : getFilters()) {
				Class<?> clz = f.getClass();
				if (clz.getName().equals("android.text.InputFilter$LengthFilter")) {
					for (Field field : clz.getDeclaredFields()) {
						if (field.getName().equals("mMax")) {
							field.setAccessible(true);
							result = (Integer) field.get(f);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getTextValue() {
		// Trims first and then strips separators, so "1234 5678 " with a space separator gives
		// "12345678".
		String value = getText().toString().trim();
		if (!"".equals(separator)) {
			value = value.replace(separator, "");
		}
		return value;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Without groups the text is drawn as typed.
		if (groupLengths == null || groupLengths.length == 0) {
			super.onDraw(canvas);
			return;
		}

		// remove separators.
		String origin = getText().toString().replace(separator, "");
		// The setText below causes another draw; comparing the stripped text with lastText stops
		// that second pass from reformatting again.
		if(!lastText.equals(origin)) {

			lastText = origin;
			int [] points = toCumulative(groupLengths);

			int len = origin.length();
			StringBuffer sb = new StringBuffer();
			// A separator goes before each character whose index equals a group end: with ends {4,
			// 8}, "123456789" and a space separator, the result is "1234 5678 9". Index 0 never
			// matches a positive end.
			for(int i=0; i<len; i++) {
				for(int j=0; j<points.length; j++) {
					if (i == points[j]) {
						sb.append(separator);
						break;
					}
				}
				sb.append(origin.charAt(i));
			}

			setText(sb);
			// Puts the cursor at the end once the text has been replaced.
			setSelection(sb.length());
		}

		super.onDraw(canvas);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean ret = true;

		// True when x lies between the start of the right compound area and the right padding
		// edge, which is over the right icon and its drawable padding.
		boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
				&& (event.getX() < (getWidth() - getPaddingRight()));

		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (isInnerWidth) {
					// The listener takes the release when the field is empty or editable; break
					// then skips the default branch, so true is returned without EditText seeing
					// the event.
					if (rightClickListener != null && (TextUtils.isEmpty(getTextValue()) || editable)) {
						rightClickListener.onClick();
						break;
					}
					// Otherwise the text is emptied and the hint icon shown, and control falls
					// through into default, so EditText still handles the release.
					setText("");
					setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
							getCompoundDrawables()[1], rightHintDrawable, getCompoundDrawables()[3]);
				}
			default:
				ret =  super.onTouchEvent(event);
		}
		return ret;
	}

	/**
	 * 设置右侧清除图标是否可见
	 *
	 * @param visible
	 *            <code>true</code>显示清除图标，<code>false</code>显示提示图标或不显示
	 * */
	protected void setClearDrawableVisible(boolean visible) {
		Drawable right = null;

		// A hidden state wins over visible and removes the right icon.
		if (rightDrawableHidden) {
			setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
					getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
		} else {
			if (visible) {
				right = clearDrawable;
			} else {
				// When the clear icon is not wanted, the hint icon appears for an empty or
				// editable field; a filled, non-editable field shows no right icon.
				if (TextUtils.isEmpty(getTextValue()) || editable) {
					right = rightHintDrawable;
				}
			}

			setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
					getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
		}

	}

	public void setOnRightHintDrawableClickListener(RightDrawableClickListener listener) {
		rightClickListener = listener;
	}

	public void setRightHintDrawable(int resId) {
		Drawable right = null;
		// Passing -1 removes the shown right icon but keeps the stored hint icon as it was.
		if (resId != -1) {
			right = getContext().getResources().getDrawable(resId);
			rightHintDrawable = right;
		}

		setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	public void setShowLeftDrawable(boolean isShowLeftDrawable) {
		this.showLeftDrawable = isShowLeftDrawable;
		refreshLeftDrawable();
	}

}
