/*
 * Shows a titled progress wheel with a percentage and a value line, all inflated from one layout.
 * The title and bar colour come from XML attributes, and setPercent(double) drives both the wheel
 * and the text colours.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;

public class AmountCircleChartView extends RelativeLayout {

	public TextView titleView;
	public ProgressWheel 	progressWheel;
	public TextView percentView;

	public TextView valueView;
	
	private String title;
	private int barColor;
	
	public AmountCircleChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}

	public AmountCircleChartView(Context context) {
		super(context);
		initView(context,null);
	}

	public AmountCircleChartView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context,attrs);
		
	}
	
	/**
	 * Without attributes, title stays null and barColor keeps its int default of 0.
	 */
	private void initView(Context context,AttributeSet attrs){
		LayoutInflater.from(getContext()).inflate(R.layout.view_amount_percent_chart, this);
		progressWheel = (ProgressWheel) findViewById(R.id.pw_amount_chart);
		titleView = (TextView) findViewById(R.id.tv_amount_chart_title);
		percentView = (TextView) findViewById(R.id.tv_amount_chart_content);
		valueView = (TextView) findViewById(R.id.tv_amount_chart_value);
		
		if(attrs!=null){
			// get custom attribute
			TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.AmountCircleChartView);
			title = a.getString(R.styleable.AmountCircleChartView_cc_title);
			// A colour resource reference wins; a literal colour is read only when no resource id
			// is present, falling back to black.
			int colorResId = a.getResourceId(R.styleable.AmountCircleChartView_cc_color, -1);
			if(colorResId==-1){
				barColor = a.getColor(R.styleable.AmountCircleChartView_cc_color, Color.BLACK);
			}else{
				barColor = getResources().getColor(colorResId);
			}
			a.recycle();
		}
		titleView.setText(title);
		percentView.setTextColor(barColor);
		progressWheel.setBarColor(barColor);
		
		
		// Starting at 0 applies the zero-state colours and sets the wheel through the same path as
		// later updates.
		setPercent(0);
	}
	
	/**
	 * The value is truncated, not rounded: 45.9 shows 45 and animates the wheel to 45. Anything
	 * below 1 counts as zero and switches both texts to the bench_theme colour.
	 */
	public void setPercent(double percent) {
		int percentInt = (int)percent;
		if(percentInt==0){
			percentView.setTextColor(getResources().getColor(R.color.bench_theme));
			valueView.setTextColor(getResources().getColor(R.color.bench_theme));
		}else{
			percentView.setTextColor(barColor);
			valueView.setTextColor(0xFF889A9C);
		}
		percentView.setText(String.valueOf(percentInt));
		progressWheel.setProgressWithPercentAnim(percentInt);
	}
	
	/**
	 * Changes only the shown text; the wheel and colours keep their last state.
	 */
	public void setPercent(String percent) {
		percentView.setText(percent);
	}
	

}
