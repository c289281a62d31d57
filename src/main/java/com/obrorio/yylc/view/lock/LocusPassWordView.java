/*
 * Touch events build an ordered list of visited point indices, which onDraw renders as connected
 * lines plus a trailing line to the finger; on lift the list is joined and passed to the
 * OnCompleteListener. The caller then checks it with verifyPassword, may call showError to redraw
 * in red, and stores a new gesture with savePassword; the next touch always starts a fresh path.
 */
package com.obrorio.yylc.view.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码: a 3×3 grid of points numbered 0..8 row by row. The path drawn is reported as the
 * point numbers joined by commas ("0,1,2,5") and the saved one lives in prefs user_info/user_locus_psw.
 */
public class LocusPassWordView extends View {
	private static final int COUNT = 3;
	private final List<Integer> path = new ArrayList<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * cell and radius come from onSizeChanged; moveX and moveY hold the finger position, -1
	 * meaning no finger down.
	 */
	private float cell, radius, moveX = -1, moveY = -1;
	private boolean error;
	private OnCompleteListener listener;

	public LocusPassWordView(Context context) {
		this(context, null);
	}

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The grid is a square on the shorter view edge: at 900 × 1200 px each cell is 300 px and
		// each circle has radius 75.
		cell = Math.min(w, h) / (float) COUNT;
		radius = cell / 4;
	}

	private float centerX(int index) {
		// Centres the square in the view; at 900 × 1200, point 4 sits at (450, 600), the vertical
		// offset being (1200 - 900) / 2 = 150.
		return (getWidth() - cell * COUNT) / 2 + cell * (index % COUNT) + cell / 2;
	}

	private float centerY(int index) {
		return (getHeight() - cell * COUNT) / 2 + cell * (index / COUNT) + cell / 2;
	}

	private int pointAt(float x, float y) {
		for (int i = 0; i < COUNT * COUNT; i++) {
			float dx = x - centerX(i), dy = y - centerY(i);
			// The hit area is wider than the drawn circle: squared distance within 2·radius², i.e.
			// radius × √2, about 106 px for radius 75.
			if (dx * dx + dy * dy <= radius * radius * 2) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch wipes the previous path and any error colour, then falls through so the
			// point under the finger counts at once.
			clearPassword();
			// fall through
		case MotionEvent.ACTION_MOVE:
			int point = pointAt(event.getX(), event.getY());
			// Each point is taken once; crossing a used point again adds nothing.
			if (point >= 0 && !path.contains(point)) {
				path.add(point);
			}
			moveX = event.getX();
			moveY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			moveX = moveY = -1;
			// A lift that reached no point reports nothing.
			if (!path.isEmpty() && listener != null) {
				listener.onPasswordComplete(TextUtils.join(",", path));
			}
			break;
		}
		invalidate();
		// Always consumes the event, which keeps move and up events coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color = error ? Color.RED : Color.rgb(0x2f, 0x8c, 0xf0);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		for (int i = 1; i < path.size(); i++) {
			canvas.drawLine(centerX(path.get(i - 1)), centerY(path.get(i - 1)), centerX(path.get(i)), centerY(path.get(i)), paint);
		}
		// The trailing line shows only while a finger is down.
		if (!path.isEmpty() && moveX >= 0) {
			int last = path.get(path.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), moveX, moveY, paint);
		}
		for (int i = 0; i < COUNT * COUNT; i++) {
			boolean selected = path.contains(i);
			paint.setColor(selected ? color : Color.LTGRAY);
			canvas.drawCircle(centerX(i), centerY(i), radius, paint);
			if (selected) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(centerX(i), centerY(i), radius / 3, paint);
				paint.setStyle(Paint.Style.STROKE);
			}
		}
	}

	/** Empties the drawn path. */
	public void clearPassword() {
		path.clear();
		error = false;
		invalidate();
	}

	/** Shows the drawn path in the error colour until the next touch. */
	public void showError() {
		error = true;
		invalidate();
	}

	public boolean verifyPassword(String password) {
		String saved = getPassword();
		// With nothing saved this is false, even for an empty gesture.
		return !TextUtils.isEmpty(saved) && saved.equals(password);
	}

	public String getPassword() {
		return getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("user_locus_psw", "");
	}

	/** Saves the gesture password; an empty one turns the lock off. */
	public void savePassword(String password) {
		// commit() writes synchronously before returning.
		getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("user_locus_psw", password).commit();
	}
}
