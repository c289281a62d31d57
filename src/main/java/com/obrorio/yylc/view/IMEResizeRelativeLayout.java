/*
 * A RelativeLayout that reports every size change to one optional listener after the normal
 * handling. A screen can compare h with oldh: a smaller height after a resize means space was
 * taken away, for example by the keyboard.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Root layout that tells its screen when its size changes, e.g. when the soft keyboard opens or closes. */
public class IMEResizeRelativeLayout extends RelativeLayout {

	public interface OnResizeListener {
		void onResize(int w, int h, int oldw, int oldh);
	}

	/**
	 * Only one listener is kept: a later setOnResizeListener replaces it, and null stops the
	 * reports.
	 */
	private OnResizeListener resizeListener;

	public IMEResizeRelativeLayout(Context context) {
		super(context);
	}

	public IMEResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMEResizeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		resizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass runs first, so the view's own size handling is done before the listener
		// sees the new size.
		super.onSizeChanged(w, h, oldw, oldh);
		if (resizeListener != null) {
			resizeListener.onResize(w, h, oldw, oldh);
		}
	}
}
