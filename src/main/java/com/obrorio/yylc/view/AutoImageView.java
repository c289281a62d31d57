/*
 * Takes the width it is offered and derives its height from the drawable's aspect ratio.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoImageView extends ImageView {
	
	public AutoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int baseWidth = MeasureSpec.getSize(widthMeasureSpec);
		int baseHeight = 0;
		Drawable drawable = getDrawable();
		if (drawable != null) {
			// Height = intrinsic height * width / intrinsic width, e.g. a 200x100 drawable offered
			// 400 px gives 200; with no drawable the height is 0.
			baseHeight = (int) (drawable.getIntrinsicHeight() * baseWidth * 1.0 / drawable.getIntrinsicWidth());
		}
		setMeasuredDimension(baseWidth, baseHeight);
	}



}
