/*
 * Shows a right-aligned, vertically centred row made of a left hint label, a count label and a
 * right hint label, all inflated from a layout. Callers show or hide the count, add a right arrow
 * to the right label, and set colours. Both constructors run initViews, so the three child
 * references exist before any setter is used.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;

/**
 * 计数提示View
 *
 */
public class CountHintView extends LinearLayout {
	/**
	 * 提示文字
	 */
	private TextView leftHintText;

	/**
	 * 右边提示文字
	 */
	private TextView rightHintText;
	/**
	 * 计数
	 */
	private com.obrorio.yylc.view.SizeAdjustingTextView countText;

	public CountHintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CountHintView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		// Inflating with this as the root attaches the layout's children to this view, so the
		// findViewById calls below search this view's own children.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.count_hint_view, this);

		leftHintText = (TextView) v.findViewById(R.id.left_hint_text);
		countText = (com.obrorio.yylc.view.SizeAdjustingTextView) v.findViewById(R.id.count_text);

		rightHintText = (TextView) v.findViewById(R.id.right_hint_text);

	}

	/**
	 * 设置计数
	 *
	 * @param count
	 */
	public void setCount(int count) {
		// Zero or negative counts hide the label with GONE, so it takes no space. For example,
		// setCount(0) hides it and setCount(3) shows "3".
		if (count > 0) {
			countText.setText(String.valueOf(count));
			countText.setVisibility(View.VISIBLE);
		} else {
			countText.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置右边的显示的图标
	 */
	public void setDrawableRight(int count) {
		// setCompoundDrawables does not size the drawable itself, so bounds are set here to its
		// intrinsic minimum size. Without them it would draw at zero size.
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_right);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置图片宽高

		// Besides adding the arrow, this method also applies the count through setCount.
		setCount(count);
		rightHintText.setCompoundDrawables(null, null, drawable, null);
		rightHintText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.text_padding_30px));
	}


	/**
	 * 设置文字颜色
	 * @param color
	 */
	public void setRightHintTextColor(int color){
		// Despite the method name, both the left and the right hint labels get the colour.
		leftHintText.setTextColor(color);
		rightHintText.setTextColor(color);
	}

	/**
	 * 设置小字颜色
	 * @param color
	 */
	public void setRightNumTextColor(int color){
		countText.setTextColor(color);
	}


}
