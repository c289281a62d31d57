/*
 * Shows a bar of two buttons inflated from one layout. Callers set each button's click listener
 * and switch each between enabled with black text and disabled with gray text.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.obrorio.yylc.R;

public class BottomFloatButtonView extends FrameLayout {

    private Button leftButton;
    private Button rightButton;



    public BottomFloatButtonView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    public BottomFloatButtonView(Context context) {
        super(context);
        initView(context,null);
    }
    public BottomFloatButtonView(Context context, AttributeSet attrs){
        super(context,attrs);
        initView(context,attrs);
    }


    private void initView(Context context,AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.view_bottom_float_button, this);
        leftButton = (Button) findViewById(R.id.btn_bfb_1);
        rightButton = (Button) findViewById(R.id.btn_bfb_2);

        // 178 of 255 leaves each background about 70 percent opaque, so content behind the bar
        // shows through.
        leftButton.getBackground().setAlpha(178);
        rightButton.getBackground().setAlpha(178);
    }

    /**
     * Disabling stops clicks and turns the text gray; the translucent background is not changed.
     */
    public void setLeftButtonEnabled(boolean enabled){
        leftButton.setEnabled(enabled);
        if(enabled) {
            leftButton.setTextColor(getResources().getColor(R.color.text_black));
        }else{
            leftButton.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }
    public void setRightButtonEnabled(boolean enabled){
        rightButton.setEnabled(enabled);
        if(enabled) {
            rightButton.setTextColor(getResources().getColor(R.color.text_black));
        }else{
            rightButton.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * Replaces any listener set earlier; passing null removes it.
     */
    public void setLeftButton(View.OnClickListener listner){
        leftButton.setOnClickListener(listner);
    }

    public void setRightButton(View.OnClickListener listner){
        rightButton.setOnClickListener(listner);
    }


}
