/*
 * Draws an optional bitmap stretched across the whole measured area beneath the children of this
 * RelativeLayout. While a bitmap is set, the height is derived from the width so the bitmap keeps
 * its aspect ratio. setBitmap only stores the reference and requests neither layout nor redraw.
 */
package com.obrorio.yylc.activity.specialpack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class AcitivtyDialogView extends RelativeLayout {
  private Bitmap bitmap = null;

  public AcitivtyDialogView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    if (this.bitmap != null) {
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      Rect rect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
      // Sets flags 3, anti-aliasing and bitmap filtering, so the scaled bitmap is drawn smoothly.
      PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
      canvas.setDrawFilter(drawFilter);
      canvas.drawBitmap(this.bitmap, null, rect, paint);
    }
    super.dispatchDraw(canvas);
  }

  // With a bitmap set, the height follows the width in the bitmap's aspect ratio.
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	  // Example: a width of 600 with a 400×300 bitmap gives an exact height of 450.
	  heightMeasureSpec = bitmap != null?View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec) * bitmap.getHeight() / bitmap.getWidth(), View.MeasureSpec.EXACTLY):heightMeasureSpec;
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setBitmap(Bitmap newBitmap) {
    this.bitmap = newBitmap;
  }
}
