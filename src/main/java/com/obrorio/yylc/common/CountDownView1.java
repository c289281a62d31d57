/*
 * Shows a countdown split into days, hours, minutes and seconds, using time views from an inflated
 * layout. startCountDown replaces any running timer with a TickCountDownTimer that steps one
 * second at a time over the gap between the two times. When that gap is not positive, it shows
 * zero and reports the finish at once instead. showRemaining does the split and pushes each part
 * to its view.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obrorio.yylc.R;

/**
 * 倒计时，显示类型1。包括天、时、分、秒。例子如<br>
 * 01<sup>天</sup>08<sup>时</sup>24<sup>分</sup>18<sup>秒</sup>
 */
public class CountDownView1 extends LinearLayout {
	private TickCountDownTimer timer;
	private long startTime;
	private long endTime;

	protected TimeFormatView1 dayView;
	protected TimeFormatView1 hourView;
	protected TimeFormatView1 minuteView;
	protected TimeFormatView1 secondView;

	private long days;
	private long hours;
	private long minutes;
	private long seconds;

	CountDownFinishListener finishListener;

	public CountDownView1(Context context) {
		super(context);
		initView(context, null);
	}

	public CountDownView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	/**
	 * Each unit subtracts the larger units already counted: 116,658,000 ms gives 1 day, 32 − 24 =
	 * 8 hours, 1944 − 1440 − 480 = 24 minutes, and 116658 − 86400 − 28800 − 1440 = 18 seconds.
	 */
	final void showRemaining(long millisRemaining) {
		days = millisRemaining / (1000 * 60 * 60 * 24);
		hours = millisRemaining / (1000 * 60 * 60) - days * 24L;
		minutes = millisRemaining / (1000 * 60) - days * 24L * 60L - hours * 60L;
		seconds = millisRemaining / 1000 - days * 24L * 60L * 60L - hours * 60L * 60L - minutes * 60L;

		// The day view may be absent in layouts without one, but the other three views must exist.
		if(dayView != null) {
			dayView.setTime(days);
		}
		hourView.setTime(hours);
		minuteView.setTime(minutes);
		secondView.setTime(seconds);
	}
	
	/**
	 * With no timer it does nothing; nulling the field marks that no countdown is running.
	 */
	public void cancelCountDown() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	// 此处须传入毫秒级别的值
	public void startCountDown(long countDownStartTime, long countDownEndimte) {
		cancelCountDown();

		this.startTime = countDownStartTime;
		this.endTime = countDownEndimte;

		// Equal times also take the else branch, which shows zero in every view and calls the
		// listener with true if one is set.
		if (startTime < endTime) {
			long totalCountTime = endTime - startTime;
			long stepTime = 1000;
			timer = new TickCountDownTimer(this, totalCountTime, stepTime);
			timer.start();
		} else {
			showRemaining(0);
			if (finishListener != null) {
				finishListener.onCountDownFinish(true);
			}
		}
	}

	/**
	 * Called from the constructors, so an override runs before any subclass field initializers and
	 * should only assign the inherited views.
	 */
	protected void initView(Context context, AttributeSet attrs) {

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.count_down_1, this);

		dayView = (TimeFormatView1)findViewById(R.id.count_down_day_tfv);
		hourView = (TimeFormatView1)findViewById(R.id.count_down_hour_tfv_1);
		minuteView = (TimeFormatView1)findViewById(R.id.count_down_minute_tfv_1);
		secondView = (TimeFormatView1)findViewById(R.id.count_down_second_tfv_1);
	}

	public void setOnCountDownFinishListener(CountDownFinishListener listener) {
		this.finishListener = listener;
	}
}
