/*
 * Draws five rows centred on currentItem, taking the text from an ArrayWheelAdapter, and turns
 * vertical drags into steps of currentItem. onTouchEvent adds the finger's travel to dragged. Each
 * whole row height in dragged becomes one call to setCurrentItem, which clamps the index and tells
 * the listeners. The remainder shifts the drawn rows until the finger lifts.
 */
package com.obrorio.yylc.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obrorio.yylc.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the current item in the middle between two lines, its neighbours above and
 * below in grey; dragging moves the current item one row at a time.
 */
public class WheelView extends View {
	/**
	 * Odd so that one row sits in the centre; onDraw shows offsets -2 to 2.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float itemHeight;
	private float lastY, dragged;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// At density 2 a row is 72 px, and onMeasure asks for five rows, 360 px.
		itemHeight = 36 * density;
		paint.setTextSize(16 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// Resets to the first item without calling the listeners.
		currentItem = 0;
		invalidate();
	}

	public ArrayWheelAdapter<?> getViewAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// With 10 items, 12 becomes 9 and -3 becomes 0; listeners hear only a real change.
		index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		paint.setColor(0xFFDDDDDD);
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
		if (adapter == null) {
			return;
		}
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			// Offsets past either end give null, so those rows stay empty.
			CharSequence text = adapter.getItemText(currentItem + i);
			if (text != null) {
				paint.setColor(i == 0 ? 0xFF333333 : 0xFFAAAAAA);
				// Subtracting half of ascent plus descent centres the text on the row; dragged
				// moves every row with the finger.
				float y = centerY + i * itemHeight + dragged - (paint.descent() + paint.ascent()) / 2;
				canvas.drawText(text.toString(), getWidth() / 2f, y, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			dragged += event.getY() - lastY;
			lastY = event.getY();
			// The cast truncates toward zero. With 72 px rows, dragged 150 gives 2 rows, leaves 6
			// and moves back two items; dragged -80 gives -1, leaves -8 and moves forward one.
			int rows = (int) (dragged / itemHeight);
			if (rows != 0) {
				dragged -= rows * itemHeight;
				setCurrentItem(currentItem - rows);
			}
			invalidate();
			break;
		default:
			// Any other action, such as up or cancel, drops the leftover so the rows settle back
			// in place.
			dragged = 0;
			invalidate();
			break;
		}
		return true;
	}
}
