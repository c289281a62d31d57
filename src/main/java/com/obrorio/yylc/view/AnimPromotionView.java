/*
 * Builds an expandable promotion badge, where a touch toggles between a collapsed icon (state 1)
 * and an expanded icon plus content text (state 2). expand and collapse each cancel the other's
 * pending handler message and post their own 50 ms later, with what set to 1 for opening and 0 for
 * closing. reset returns straight to the collapsed look without posting anything.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;

public class AnimPromotionView extends LinearLayout{
	
	TextView iconView;
	TextView contentView;

	private int state = 1;
	private String content;
    int contentWidth;
    int currentWidth = 0;
    
    
    

    Handler animHandler = new AnimHandler(this);
    
	public AnimPromotionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AnimPromotionView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		setClickable(true);
		setHorizontalGravity(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_anim_promotion, this);
		iconView = (TextView) findViewById(R.id.tv_apv_icon);
		contentView = (TextView) findViewById(R.id.tv_apv_content);
	}
	
	private void scheduleOpenStep(){
		animHandler.sendEmptyMessageDelayed(1, 50);
	}
	
	private void scheduleCloseStep(){
		animHandler.sendEmptyMessageDelayed(0, 50);
	}
	
	
	
	/**
	 * Any state other than 2 counts as collapsed, so the first toggle expands.
	 */
	public void toggle(){
		if(state != 2){
			expand();
		}else{
			collapse();
		}
	}
	

	public void expand(){
		
		// Starts from currentWidth rather than the measured contentWidth; reset sets currentWidth
		// to 0.
		contentView.setWidth(currentWidth);
		contentView.setText(content);
		contentView.setVisibility(View.VISIBLE);
        state = 2;
        iconView.setBackgroundResource(R.drawable.ic_promotion_star_open);
        setBackgroundResource(R.drawable.bg_alert_gray);
        // Removing pending close messages first keeps an unfinished collapse from running after
        // this.
        animHandler.removeMessages(0);
        scheduleOpenStep();
	}
	
	public void collapse(){
		animHandler.removeMessages(1);
		state = 1;
		scheduleCloseStep();
	}
	
	public void reset(){
		state = 1;
		contentView.setWidth(0);
		currentWidth = 0;
		contentView.setVisibility(View.GONE);
        iconView.setBackgroundResource(R.drawable.ic_promotion_star_close);
        setBackgroundDrawable(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger lift toggles; the event still goes to super so normal click handling
		// runs.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			toggle();
		}
		return super.onTouchEvent(event);
	}


	public void setContent(String content) {
		this.content = content;
        // Pixel width of the text in contentView's current paint, truncated; the text size must be
        // set before this call for the value to match.
        contentWidth = (int)contentView.getPaint().measureText(this.content);
	}
	
	public void setIcon(int resId){
		iconView.setBackgroundResource(resId);
	}

}
