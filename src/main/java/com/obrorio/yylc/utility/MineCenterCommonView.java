/*
 * A settings-style row with a title and a content text, configured entirely from XML attributes
 * read by index. These cover texts, pixel sizes, colors, background, separate left and right
 * paddings for each text, and an optional arrow to the right of the content. Colors, background
 * and paddings each accept either a resource reference or a literal value, told apart by whether a
 * resource id comes back. setOnItemClickListener keeps the caller's listener in a package-visible
 * field and sets a MineCenterItemClickListener built around this row as the row's own click
 * listener.
 */
package com.obrorio.yylc.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.security.AccountSecurity;

public class MineCenterCommonView extends RelativeLayout {

    private TextView titleView;
    private TextView contentView;
    
    OnClickListener itemClickListener;

    public MineCenterCommonView(Context context) {
        super(context);

        initAttributes(context, null);
    }

    public MineCenterCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        LayoutInflater.from(context).inflate(
                R.layout.custom_mine_center_common, this, true);

        titleView = (TextView) this.findViewById(R.id.mine_center_title);

        contentView = (TextView) this.findViewById(R.id.mine_center_content);


        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MineCenterCommonView);
        // Index 2 is the title text and index 4 the content; indexes 1 and 6 are their sizes,
        // applied in pixels with a fallback of 14 px.
        String title = a.getString(2);
        String content = a
                .getString(4);
        float titleSize = a.getDimension(
                1, 14);
        float contentSize = a.getDimension(
                6, 14);
        
        // 背景
        int background = a.getResourceId(3, -1);
        // Without a reference the value is read as a color, falling back to 0x00FFFFFF, whose zero
        // alpha makes it transparent.
        if (background == -1) {
            background = a.getColor(3, 0x00FFFFFF);
            this.setBackgroundColor(background);
        }else{
            this.setBackgroundResource(background);
        }

        // title颜色
        int titleColor = a.getResourceId(
                0, -1);

        // Same reference-or-literal rule as the background; a missing literal gives 0, which is
        // transparent.
        if (titleColor == -1) {
            titleColor = a.getColor(
                    0, 0);
            titleView.setTextColor(titleColor);
        } else {
            titleView.setTextColor(getResources().getColor(titleColor));
        }
        
        // content文字颜色
        int contentColor = a.getResourceId(
                5, -1);

        if (contentColor == -1) {
            contentColor = a.getColor(
                    5, 0);
            contentView.setTextColor(contentColor);
        } else {
            contentView.setTextColor(getResources().getColor(contentColor));
        }
        
        
        // -1 marks an absent padding. A reference is resolved through the resources; anything else
        // is read as a dimension in pixels.
        int titlePaddingLeft_ID = a.getResourceId(8, -1);
        int titlePaddingLeft;
        if(titlePaddingLeft_ID == -1){
        	 titlePaddingLeft = a.getDimensionPixelOffset(8, -1);
        }else{
        	titlePaddingLeft = getResources().getDimensionPixelOffset(titlePaddingLeft_ID);
        }
        
        int titlePaddingRight_ID = a.getResourceId(7, -1);
        int titlePaddingRight;
        if(titlePaddingRight_ID == -1){
        	 titlePaddingRight = a.getDimensionPixelOffset(7, -1);
        }else{
        	titlePaddingRight = getResources().getDimensionPixelOffset(titlePaddingRight_ID);
        }
        
	    // Only the paddings given are replaced, while top and bottom are set to 0 in every branch.
	    // With a left padding of 16 px and no right padding, the second branch keeps the current
	    // right padding. With neither given, the padding is left alone.
	    if(titlePaddingLeft != -1 && titlePaddingRight != -1){
	    	titleView.setPadding(titlePaddingLeft, 0, titlePaddingRight, 0);
	    }else if(titlePaddingLeft != -1){
	    	titleView.setPadding(titlePaddingLeft, 0, titleView.getPaddingRight(), 0);
	    }else if(titlePaddingRight != -1){
	    	titleView.setPadding(titleView.getPaddingLeft(), 0, titlePaddingRight, 0);
	    }
        
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        
        // 间隔
        int paddingLeft_ID = a.getResourceId(10, -1);
        int paddingLeft;
        if(paddingLeft_ID == -1){
        	 paddingLeft = a.getDimensionPixelOffset(10, -1);
        }else{
        	paddingLeft = getResources().getDimensionPixelOffset(paddingLeft_ID);
        }
        
        int paddingRight_ID = a.getResourceId(9, -1);
        int paddingRight;
        if(paddingRight_ID == -1){
        	 paddingRight = a.getDimensionPixelOffset(9, -1);
        }else{
        	paddingRight = getResources().getDimensionPixelOffset(paddingRight_ID);
        }
        
	    // The same rules as for the title paddings, here for the content text.
	    if(paddingLeft != -1 && paddingRight != -1){
	    	contentView.setPadding(paddingLeft, 0, paddingRight, 0);
	    }else if(paddingLeft != -1){
	    	contentView.setPadding(paddingLeft, 0, contentView.getPaddingRight(), 0);
	    }else if(paddingRight != -1){
	    	contentView.setPadding(contentView.getPaddingLeft(), 0, paddingRight, 0);
	    }
        
        contentView.setText(content);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        
        // The arrow shows unless index 11 is false; index 12 can replace the default arrow image.
        boolean contentArrow = a.getBoolean(11, true);
        if(contentArrow){
	        // 箭头
	        int contentArrowResID = a.getResourceId(12, -1);
	        
	        Drawable rightDrawable;
	        if(contentArrowResID == -1){
	        	rightDrawable = getResources().getDrawable(R.drawable.common_item_right_arrow);
	        }else{
	        	rightDrawable = getResources().getDrawable(contentArrowResID);
	        }
	        
	        // setCompoundDrawables draws with the drawable's own bounds, so they are set first,
	        // here to 10 by 15 dp in pixels; without bounds the arrow would have no size.
	        rightDrawable.setBounds(0,0,AccountSecurity.dpToPx(getContext(), 10F),AccountSecurity.dpToPx(getContext(), 15F));
			contentView.setCompoundDrawables(null, null, rightDrawable,null);
			contentView.setCompoundDrawablePadding(AccountSecurity.dpToPx(getContext(), 6));
		}else{
			contentView.setCompoundDrawables(null, null, null,null);
		}

        a.recycle();
    }

    
    public String getTitleText(){
    	return titleView.getText().toString();
    }
    
    public void setContentColor(int color) {
        contentView.setTextColor(color);
    }
    
    public void setContentText(String value) {
        contentView.setText(value);
    }

    /**
     * Replaces the background set from the attributes.
     */
    public void setItemBackground(int id) {
        this.setBackgroundResource(id);
    }
    
	/**
	 * A null listener only makes the row non-clickable; the click listener set earlier stays
	 * attached.
	 */
	public void setOnItemClickListener(OnClickListener onClickListener) {
		this.itemClickListener = onClickListener;
		if (onClickListener != null) {
			this.setClickable(true);
			this.setOnClickListener(new MineCenterItemClickListener(this));
		} else {
			this.setClickable(false);
		}
	}

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleText(String key) {
        titleView.setText(key);
    }

}
