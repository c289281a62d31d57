/*
 * A GridView that measures itself tall enough to show every row, so it does not scroll by itself.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExGridView extends GridView {
  public ExGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ExGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ExGridView(Context context) {
    super(context);
  }

  // 设置不滚动
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // An AT_MOST height of Integer.MAX_VALUE >> 2 is a huge limit that still fits in the size bits
    // of a MeasureSpec, whose top two bits hold the mode.
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
  }
}
