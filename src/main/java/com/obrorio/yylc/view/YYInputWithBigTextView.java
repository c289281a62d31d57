/*
 * Stacks a hidden ShowBigTextView above a YYInputView and registers a BigTextWatcher, built with
 * this view, on the input's text; bigTextView is package-private, so classes of this package can
 * reach it.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obrorio.yylc.utility.ShowBigTextView;

/** A phone input (YYInputView) with a large grouped preview ("138 1234 5678") above it while it holds text. */
public class YYInputWithBigTextView extends LinearLayout {
	final ShowBigTextView bigTextView;
	private final YYInputView inputView;

	public YYInputWithBigTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		bigTextView = new ShowBigTextView(context);
		bigTextView.setTextSize(22);
		bigTextView.setSeparates(new int[] { 3, 4, 4 });
		bigTextView.setVisibility(GONE);
		inputView = new YYInputView(context);
		addView(bigTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Added through addTextWatcher, so it runs next to the input's own watcher on every edit.
		inputView.addTextWatcher(new BigTextWatcher(this));
	}

	/**
	 * Returns the whole YYInputView, not its EditText.
	 */
	public YYInputView getEditText() {
		return inputView;
	}
}
