/*
 * An error-page view that inflates its layout and starts hidden, so it must be made visible to
 * appear.
 */
package com.obrorio.yylc.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obrorio.yylc.R;

/**
 * 出错页面
 *
 */
public class NoDataNetworkView extends LinearLayout {

    public NoDataNetworkView(Context context) {
        super(context);

        this.init(context);
    }

    public NoDataNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(context);
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.custom_load_no_data, this);
        this.setVisibility(LinearLayout.GONE);

        // Being clickable, it takes the touches that land on it instead of letting them reach
        // views underneath.
        this.setClickable(true);

    }
}
