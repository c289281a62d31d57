/*
 * A clickable text label that shows a fixed forgot-password prompt, sized and colored from
 * resources, reads an optional mode from its XML attributes, and passes clicks to a
 * ForgetPasswordClickListener built with this view and its context.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.obrorio.yylc.R;

public class ForgetPasswordView extends TextView
{

    /**
     * Read from styleable index 0 when the view is inflated from XML; stays 0 when the view is
     * built in code or the attribute is absent.
     */
    int mode;
    private String phoneNumber;

    public ForgetPasswordView(Context context)
    {
        super(context);
        init(context, null);
    }

    public ForgetPasswordView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public ForgetPasswordView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        readAttributes(attrs);
        setText("忘记密码？");
        // COMPLEX_UNIT_PX is used because getDimensionPixelOffset already returns pixels, so the
        // size is not scaled a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(2131230842));
        setTextColor(context.getResources().getColor(2131558503));
        setOnClickListener(new ForgetPasswordClickListener(this, context));
    }

    private void readAttributes(AttributeSet attrs)
    {
        if (attrs != null)
        {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ForgetPasswordView);

            mode = array.getInt(0, 0);

            array.recycle();
        }
    }

    /**
     * Replaces any earlier number; null is stored as is.
     */
    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }
}
