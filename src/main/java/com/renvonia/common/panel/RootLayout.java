/*
 * Stacks up to three children top to bottom: a header, a divider and a content view, picked out by
 * id after inflation. The layout sizes itself to fit them under a height cap. onMeasure measures
 * the header and divider at full width, then gives the content whatever height is left. onLayout
 * then places the children using those measured heights, so it relies on a measure pass having run
 * first.
 */
package com.renvonia.common.panel;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class RootLayout extends ViewGroup {
  private View headerView;
  private View dividerView;
  private View contentView;

  /**
   * Starts at 0, so until setMaxHeight is called, onMeasure cuts the available height to 0.
   */
  private int maxHeight;

  public RootLayout(Context context) {
    super(context);
    init(context, null, 0);
  }

  public RootLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public RootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public RootLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs, defStyleAttr);
  }

  /**
   * A Button whose text is empty or only whitespace counts as hidden, just like a null or GONE
   * view, so it is neither measured nor laid out.
   */
  private static boolean isVisible(View child) {
    boolean b = child != null && child.getVisibility() != GONE;

    if (b && child instanceof Button) {
      b = ((Button) child).getText().toString().trim().length() > 0;
    }

    return b;
  }

  private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    context.getResources();

    setWillNotDraw(false);
  }

  public void setMaxHeight(int maxHeight) {
    this.maxHeight = maxHeight;
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    // Any child that is neither the header nor the divider becomes contentView; if several
    // qualify, the last one wins.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getId() == R.id.p_header_layout) {
        headerView = child;
      } else if (child.getId() == R.id.p_divider_view) {
        dividerView = child;
      } else {
        contentView = child;
      }
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Width is taken from the spec's size whatever its mode, and each child is measured exactly at
    // that width.
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int limitHeight = MeasureSpec.getSize(heightMeasureSpec);

    if (limitHeight > maxHeight) {
      limitHeight = maxHeight;
    }

    int currentHeight = limitHeight;

    if (isVisible(headerView)) {
      // The header gets an unspecified height and keeps whatever it asks for, while the divider
      // below is held to exactly its layout-params height.
      headerView.measure(
          MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
      );
      currentHeight -= headerView.getMeasuredHeight();
    }

    if (isVisible(dividerView)) {
      dividerView.measure(
          MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(dividerView.getLayoutParams().height, MeasureSpec.EXACTLY)
      );
      currentHeight -= dividerView.getMeasuredHeight();
    }

    // currentHeight ends up as the unused space, which is cut from the measured height
    if (isVisible(contentView)) {
      // Example: a limit of 800 after the cap, with a header of 100 and a divider of 2, leaves
      // 698. Content measuring 300 leaves 398 unused, so the height is 800 - 398 = 402. If the
      // content reports more than 698, currentHeight drops to 0 and the height is the full 800.
      contentView.measure(
          MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.AT_MOST)
      );
      if (contentView.getMeasuredHeight() <= currentHeight) {
        currentHeight -= contentView.getMeasuredHeight();
      } else {
        currentHeight = 0;
      }
    }

    setMeasuredDimension(width, limitHeight - currentHeight);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Children are placed in local coordinates from 0 and span the full width of this layout.
    int offsetY = 0;


    // Same order as onMeasure, so each visible child starts directly below the previous visible
    // one.
    if (isVisible(headerView)) {
      headerView.layout(0, offsetY, r - l, offsetY + headerView.getMeasuredHeight());
      offsetY += headerView.getMeasuredHeight();
    }

    if (isVisible(dividerView)) {
      dividerView.layout(0, offsetY, r - l, offsetY + dividerView.getMeasuredHeight());
      offsetY += dividerView.getMeasuredHeight();
    }

    if (isVisible(contentView)) {
      contentView.layout(0, offsetY, r - l, offsetY + contentView.getMeasuredHeight());
    }
  }
}
