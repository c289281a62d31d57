/*
 * Shows a number as three digit images for tens, ones and one decimal place. It formats the number
 * with the pattern 00.0 and loads a drawable named num_ plus each digit. On an initial call,
 * setValue resets the counters, computes a per-step increment and posts message 1, after 200 ms,
 * to a MultipleViewHandler built around this view. Otherwise setValue draws the value at once.
 * setMultipleImage is package-private, so classes in this package, such as that handler, can reach
 * it.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.NumberUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 用三张数字图片显示一个数值（格式 00.0）
 *
 */
public class MultipleView extends LinearLayout {

    private ImageView hundredsView; // 十位
    private ImageView tensView; // 个位
    private ImageView unitsView; // 小数位
    private int hundredsDigit = 0;
    private int tensDigit = 0;
    private int unitsDigit = 0;
    private double target;
    /**
     * Two integer digits and one fraction digit, so 7.3 becomes 07.3 and 0 becomes 00.0.
     */
    private DecimalFormat formatter = new DecimalFormat("00.0");
    Handler handler;
    int step = 1;

    public MultipleView(Context context) {
        super(context);
        init(context);
    }

    public MultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private int digitResourceId(int digit) {
        // Looks the drawable up by name, so digit 4 maps to num_4 in this app's package;
        // getIdentifier returns 0 when no such drawable exists.
        return getResources().getIdentifier("num_" + digit, "drawable", getContext().getPackageName());
    }

    private void init(Context context) {
        handler = new MultipleViewHandler(this);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(2130903223, this);

        hundredsView = (ImageView) findViewById(R.id.hundreds);
        tensView = (ImageView) findViewById(R.id.tens);
        unitsView = (ImageView) findViewById(R.id.units);
    }

    final void setMultipleImage(double result) {
        try {

            String multipleResult = formatter.format(result);
            // Characters 0, 1 and 3 are read, skipping the decimal point at index 2, so 07.3 gives
            // the digits 0, 7 and 3; each parse is given 0 as its fallback value.
            if (multipleResult.length() >= 4) {
                hundredsDigit = NumberUtils.parseInt(String.valueOf(multipleResult.charAt(0)), 0);// 十位
                tensDigit = NumberUtils.parseInt(String.valueOf(multipleResult.charAt(1)), 0);// 个位
                unitsDigit = NumberUtils.parseInt(String.valueOf(multipleResult.charAt(3)), 0);// 小数位
                hundredsView.setImageResource(digitResourceId(hundredsDigit));
                tensView.setImageResource(digitResourceId(tensDigit));
                unitsView.setImageResource(digitResourceId(unitsDigit));
            } else {
                hundredsView.setImageResource(digitResourceId(0));
                tensView.setImageResource(digitResourceId(0));
                unitsView.setImageResource(digitResourceId(0));
                AppUtils.showToast(getContext(), 1, getResources().getString(2131165515));
            }

        } catch (Exception e) {
        }
    }

    double progress;
    double current;
    double value;

    public void setValue(boolean initial, double target2) {

        if (initial) {
            current = 0;
            this.value = target2;
            target = target2;

            // The per-step increment is one fortieth of the target, rounded half up to five
            // places: a target of 12.5 gives 0.3125.
            progress = target / 40;
            progress = new BigDecimal(progress).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Nothing is drawn directly on the initial call; the digits change only when the
            // handler processes message 1.
            handler.sendEmptyMessageDelayed(1, 200);
        } else
            setMultipleImage(target2);

    }
}
