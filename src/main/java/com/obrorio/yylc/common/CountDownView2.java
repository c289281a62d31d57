/*
 * Same countdown without a day part: it inflates a layout with only hour, minute and second views
 * and leaves dayView null, so showRemaining skips it.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.obrorio.yylc.R;

/**
 * 倒计时，显示类型2。包括时、分、秒。例子如<br>
 * 08时24分18秒
 */
public class CountDownView2 extends CountDownView1 {

	public CountDownView2(Context context) {
		super(context);
	}

	public CountDownView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView(Context context, AttributeSet attrs) {

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.count_down_2, this);

		// TimeFormatView2 must be assignable to TimeFormatView1 to fit these fields. Days are
		// still taken out in the split, so a gap of 1 day 8 hours shows 8 in the hour view.
		hourView = (TimeFormatView2)findViewById(R.id.count_down_hour_tfv_1);
		minuteView = (TimeFormatView2)findViewById(R.id.count_down_minute_tfv_1);
		secondView = (TimeFormatView2)findViewById(R.id.count_down_second_tfv_1);
	}
}
