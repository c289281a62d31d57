/*
 * Draws a 3 × 3 grid of cells showing which pattern points appear in a path string. Each cell uses
 * the selected drawable if its index (row × 3 + column, as text) occurs in the string, and the
 * normal drawable otherwise. setPath stores the string and redraws. Cell sizes and gaps come from
 * dimension resources and set the measured size.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.obrorio.yylc.R;

/**
 * 
 * 手势锁密码指示器
 * 
 */
public class LocusPswLockIndicator extends View {

	/** 默认的行数 **/
	private int rowCount = 3;

	/** 默认的列数 **/
	private int columnCount = 3;

	/** 圆圈之间的间距 **/
	private int verticalGap;
	/**
	 * horizontalGap separates columns and verticalGap separates rows.
	 */
	private int horizontalGap;
	/** 圆圈的尺寸 **/
	private int cellWidth;
	private int cellHeight;

	/**
	 * 线宽
	 */
	private int strokeWidth = 3;

	private Paint linePaint = null;

	/**
	 * Cell indexes as characters, matched by substring search; null or empty marks every cell as
	 * normal.
	 */
	private String pathSequence;

	private Drawable normalDrawable = null;
	private Drawable selectedDrawable = null;
	public LocusPswLockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		initDimens(context);
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(strokeWidth);
		linePaint.setStyle(Paint.Style.STROKE);

		// 初始化
		normalDrawable = getResources().getDrawable(
				R.drawable.security_password_normal);
		selectedDrawable = getResources().getDrawable(
				R.drawable.security_password_selected);
		// Bounds start at the origin because onDraw moves the canvas to each cell.
		// normalDrawable's bounds are set only in this branch, and onDraw checks both drawables.
		if (selectedDrawable != null) {
			// 设置四个顶点坐标
			// 表示一个矩形区域
			selectedDrawable.setBounds(0, 0, cellWidth, cellHeight);
			normalDrawable.setBounds(0, 0, cellWidth, cellHeight);
		}
	}

	public LocusPswLockIndicator(Context context) {
		this(context, null);
	}

	private void initDimens(Context context) {
		cellWidth = context.getResources().getDimensionPixelOffset(R.dimen.circle_width);
		cellHeight = context.getResources().getDimensionPixelOffset(R.dimen.circle_height);
		verticalGap = context.getResources().getDimensionPixelOffset(R.dimen.vertical_gap);
		horizontalGap = context.getResources().getDimensionPixelOffset(R.dimen.horizontal_gap);;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if ((selectedDrawable != null && normalDrawable != null)) {

			for (int i = 0; i < rowCount; i++) {
				int ra = 0;
				for (int j = 0; j < columnCount; j++) {
					linePaint.setColor(Color.BLACK);
					// For example, with cell size 40 and gap 10, column 2 starts at 2·10 + 2·40 =
					// 100 px.
					int rx = horizontalGap * j + cellHeight * j;
					int ry = verticalGap * i + cellWidth * i;

					// save and restore undo each cell's translate, so every cell's offset is
					// measured from the view origin.
					canvas.save();
					canvas.translate(rx, ry);
					// Cells are numbered from 0 to 8 row by row; row 1, column 2 gives 5.
					ra = columnCount * i + j;
					String rs = String.valueOf(ra);
					if (!TextUtils.isEmpty(pathSequence)) {
						// With single-digit indexes, each index is one character, so indexOf finds
						// it anywhere in the path; path "048" selects the diagonal.
						if (pathSequence.indexOf(rs) == -1) {
							normalDrawable.draw(canvas);
						} else {
							selectedDrawable.draw(canvas);
						}
					} else {
						normalDrawable.draw(canvas);
					}
					canvas.restore();

				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (selectedDrawable != null) {
			// e.g. 3 columns of 40 px with 10 px gaps give 3·40 + 2·10 = 140 px.
			setMeasuredDimension(cellHeight * columnCount + horizontalGap * (columnCount - 1), cellWidth * rowCount + verticalGap * (rowCount - 1));
		}
	}

	public void setPath(String path) {
		this.pathSequence = path;
		// Triggers a redraw with the new selection.
		invalidate();
	}

}
