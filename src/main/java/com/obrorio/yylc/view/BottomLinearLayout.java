/*
 * Fills at least the height offered to it and moves its last child down so that the child's bottom
 * margin meets the bottom of the parent.
 */
package com.obrorio.yylc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomLinearLayout extends LinearLayout {

	public BottomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		View p = (View) this.getParent();
		// Expects at least one child. With a parent 800 px tall, a last child ending at 600 and a
		// 20 px bottom margin, the child moves down 180 px and ends at 780.
		View subView = this.getChildAt(this.getChildCount()-1);
		LayoutParams params = (LayoutParams) subView.getLayoutParams();
		if (subView.getBottom() + params.bottomMargin < p.getMeasuredHeight()) {
			subView.layout(subView.getLeft(), subView.getTop()
					+ (p.getMeasuredHeight() - subView.getBottom()-params.bottomMargin),
					subView.getRight(), subView.getBottom()
							+ (p.getMeasuredHeight() - subView.getBottom()-params.bottomMargin));
		}

	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int maxHeigth = MeasureSpec.getSize(heightMeasureSpec);
		int myHeight = this.getMeasuredHeight();
		View p = (View) this.getParent();
		Rect frame = new Rect();
		p.getWindowVisibleDisplayFrame(frame);

		// Content 500 px tall in an 800 px spec is stretched to 800; taller content keeps its own
		// height.
		if (myHeight < maxHeigth) {
			setMeasuredDimension(getMeasuredWidth(), maxHeigth);
		}

	}

}
