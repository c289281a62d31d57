/*
 * Draws a vertical dashed line from the top to the measured bottom at the view's left edge. The
 * colour comes from the DashedLineView styleable, black by default, and can be changed later; the
 * stroke is 10 px wide, with dashes of 7 on and 7 off.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.obrorio.yylc.R;

/**
 * 提供一个竖虚线类
 *
 */
public class DashedLineView extends View {

	private Path path;
	private Paint paint;
	private PathEffect pathEffect;

	public DashedLineView(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public DashedLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public DashedLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashedLineView);
		// Index 0 is the first attribute in the styleable. With the one-argument constructor,
		// attrs is null and the default black is used.
		int color = a.getColor(0, Color.BLACK);
		//释放资源
		a.recycle();
		// 初始化画笔
		paint = new Paint();
		// 初始化路径
		path = new Path();
		// 设置样式为描边
		paint.setStyle(Paint.Style.STROKE);
		// 设置线的颜色
		paint.setColor(color);
		// 设置抗锯齿
		paint.setAntiAlias(true);
		// 设置线宽
		paint.setStrokeWidth(10);
		// 虚线的样式
		float[] f = {7, 7, 7, 7};
		// A phase of 7 skips the first 7-px dash, so the line starts with a gap.
		pathEffect = new DashPathEffect(f, 7);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 画虚线
		path.reset();
		// The stroke is centred on x = 0, so about half of its 10 px lies left of the view's edge.
		path.moveTo(0, 0);
		path.lineTo(0, getMeasuredHeight());
		paint.setPathEffect(pathEffect);
		canvas.drawPath(path, paint);
	}

	public void setLineColor(int color) {
		paint.setColor(color);
		// Triggers a redraw so the new colour shows at once.
		invalidate();
	}

}
