/*
 * Each draw starts from the stored lists: it finds the value range, draws five grid lines with
 * value labels, builds one Path through the points, fills a copy of it closed down to the bottom
 * with the gradient, strokes the line on top, then adds dots, value texts and date labels. Every
 * setter only stores its argument and invalidates, so the next draw picks it up.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A line chart of one series (dates → values as strings) over a grid: the values are labelled on
 * the left with `decimals` decimals, the first, middle and last dates underneath, the area under
 * the line filled with a gradient.
 */
public class TrendChartView extends View {
	private List<String> dates = new ArrayList<String>();
	private List<String> values = new ArrayList<String>();
	private String title;
	private int decimals;
	private int lineColor = 0xFFE84B3A, pointColor = 0xFFE84B3A, valueTextColor = 0xFFE84B3A;
	private int axisColor = 0xFFB3B3B3, labelColor = 0xFFB3B3B3, gridColor = 0xFFDBDBDB, backColor = Color.TRANSPARENT;
	/**
	 * Given to LinearGradient with null positions, so the colours spread evenly from the plot top
	 * to its bottom; LinearGradient needs at least two.
	 */
	private int[] fillColors = {0x40E84B3A, 0x10E84B3A, 0x00E84B3A};
	private boolean drawValueText = true, fullDate;
	private float dateTextSize;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	public TrendChartView(Context context, List<String> dates, List<String> values, String title, int decimals) {
		super(context);
		density = getResources().getDisplayMetrics().density;
		dateTextSize = 10 * density;
		setData(dates, values, title, decimals);
	}

	public void setData(List<String> dates, List<String> values, String title, int decimals) {
		// The lists are kept as passed, not copied here, so later changes to them show in the next
		// drawing.
		this.dates = dates;
		this.values = values;
		this.title = title;
		this.decimals = decimals;
		invalidate();
	}

	public void setColors(int lineColor, int pointColor, int valueTextColor, int axisColor, int labelColor, int gridColor,
			int backColor, int[] fillColors) {
		this.lineColor = lineColor;
		this.pointColor = pointColor;
		this.valueTextColor = valueTextColor;
		this.axisColor = axisColor;
		this.labelColor = labelColor;
		this.gridColor = gridColor;
		this.backColor = backColor;
		this.fillColors = fillColors;
		invalidate();
	}

	/** Whether each point carries its value. */
	public void setShouldDrowText(boolean draw) {
		drawValueText = draw;
		invalidate();
	}

	/** Dates as given ("2016-05-12") instead of month and day ("05-12"). */
	public void setFullDate(boolean fullDate) {
		this.fullDate = fullDate;
		invalidate();
	}

	/**
	 * In pixels, and it also sizes the point value texts, because onDraw sets it once before
	 * drawing both.
	 */
	public void setFullDateTextSize(int px) {
		dateTextSize = px;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Without an exact height the view takes 200 dp; the width is the spec's size whatever its
		// mode.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : (int) (200 * density);
		setMeasuredDimension(width, height);
	}

	/**
	 * Unparsable values, and null through parseDouble's NullPointerException, are plotted as 0.
	 */
	private static double value(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(backColor);
		// Only the first min(dates, values) entries are drawn; the longer list's extra entries are
		// ignored.
		int count = Math.min(dates.size(), values.size());
		// Insets: 48 dp left for the value labels, 16 dp right, 24 dp bottom for the dates; a
		// title moves the top from 12 dp to 32 dp.
		float left = 48 * density, right = getWidth() - 16 * density;
		float top = (title == null || title.length() == 0 ? 12 : 32) * density, bottom = getHeight() - 24 * density;
		paint.setShader(null);
		paint.setTextSize(12 * density);
		paint.setColor(labelColor);
		if (title != null && title.length() > 0) {
			canvas.drawText(title, left, 20 * density, paint);
		}
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
		for (int i = 0; i < count; i++) {
			min = Math.min(min, value(values.get(i)));
			max = Math.max(max, value(values.get(i)));
		}
		// Empty data gets 0..1 and a flat series min..min+1, so no division by max - min below is
		// by zero; all values 5 gives 5..6.
		if (count == 0) {
			min = 0;
			max = 1;
		} else if (max == min) {
			max = min + 1;
		}
		String format = "%." + decimals + "f";
		paint.setStrokeWidth(1);
		// Line i = 0 is the axis at the bottom; labels read min + (max - min) * i / 4, so range
		// 2..6 with decimals 1 gives 2.0, 3.0, 4.0, 5.0, 6.0.
		for (int i = 0; i <= 4; i++) {
			float y = bottom - (bottom - top) * i / 4;
			paint.setColor(i == 0 ? axisColor : gridColor);
			canvas.drawLine(left, y, right, y, paint);
			paint.setColor(labelColor);
			paint.setTextSize(10 * density);
			canvas.drawText(String.format(Locale.US, format, min + (max - min) * i / 4), 4 * density, y + 4 * density, paint);
		}
		if (count == 0) {
			return;
		}
		// A single point gets step 0 and sits at left.
		float step = count > 1 ? (right - left) / (count - 1) : 0;
		Path line = new Path();
		for (int i = 0; i < count; i++) {
			float x = left + step * i;
			// Linear mapping into the plot box: with a box 200 px high and range 2..6, the value 5
			// lands 150 px above bottom.
			float y = (float) (bottom - (bottom - top) * (value(values.get(i)) - min) / (max - min));
			if (i == 0) {
				line.moveTo(x, y);
			} else {
				line.lineTo(x, y);
			}
		}
		// The copy drops to the bottom at the last x and returns along the bottom to left, so the
		// gradient covers exactly the area under the curve.
		Path fill = new Path(line);
		fill.lineTo(left + step * (count - 1), bottom);
		fill.lineTo(left, bottom);
		fill.close();
		paint.setStyle(Paint.Style.FILL);
		paint.setShader(new LinearGradient(0, top, 0, bottom, fillColors, null, Shader.TileMode.CLAMP));
		canvas.drawPath(fill, paint);
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * density);
		paint.setColor(lineColor);
		canvas.drawPath(line, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(dateTextSize);
		for (int i = 0; i < count; i++) {
			float x = left + step * i;
			float y = (float) (bottom - (bottom - top) * (value(values.get(i)) - min) / (max - min));
			paint.setColor(pointColor);
			canvas.drawCircle(x, y, 3 * density, paint);
			if (drawValueText) {
				paint.setColor(valueTextColor);
				canvas.drawText(values.get(i), x - paint.measureText(values.get(i)) / 2, y - 6 * density, paint);
			}
			// Dates only for the first, middle (count / 2) and last points; with 7 points that is
			// indices 0, 3 and 6.
			if (i == 0 || i == count - 1 || i == count / 2) {
				String date = dates.get(i);
				if (!fullDate && date.length() > 5) {
					date = date.substring(date.length() - 5);
				}
				paint.setColor(labelColor);
				float w = paint.measureText(date);
				// Centred under its point, but clamped so the text stays inside 0..getWidth().
				canvas.drawText(date, Math.max(0, Math.min(getWidth() - w, x - w / 2)), getHeight() - 6 * density, paint);
			}
		}
	}
}
