/*
 * A label-and-value row built from XML attributes. The attribute at index 6 picks which of two row
 * layouts to inflate. The key and value TextViews found in that layout take their text, size and
 * color from the other indexes. After construction the setters change the texts, restyle the value
 * or hide the whole row.
 */
package com.obrorio.yylc.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;

public class KeyValueView extends RelativeLayout {

    private TextView keyView;

    private TextView valueView;

    public KeyValueView(Context context) {
        super(context);

        initAttributes(context, null);
    }

    public KeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.KeyValueView);

        // 0 inflates the deposit list row, 1 the deposit trade row, and any other value inflates
        // nothing.
        int style = a.getInt(6, 0);
        switch (style) {
            case 0:
                LayoutInflater.from(context).inflate(
                        R.layout.custom_deposit_list_item, this, true);
                break;
            case 1:
                LayoutInflater.from(context).inflate(
                        R.layout.custom_deposit_trade_list_item, this, true);
                break;
            default:
                break;
        }

        keyView = (TextView) this.findViewById(R.id.key);
        valueView = (TextView) this.findViewById(R.id.value);

        String key = a.getString(0);
        String value = a.getString(1);

        // Sizes are applied in pixels, so the fallback of 14 means 14 px, not 14 sp.
        float keySize = a.getDimension(4, 14);
        float valueSize = a.getDimension(5, 14);

        // A color given as a resource reference yields an id and is looked up. A literal color
        // yields -1 and is read directly, falling back to 0, which is fully transparent.
        int keyColor = a.getResourceId(2, -1);

        if (keyColor == -1) {
            keyColor = a.getColor(2, 0);
            keyView.setTextColor(keyColor);
        } else {
            keyView.setTextColor(getResources().getColor(keyColor));
        }

        int valueColor = a.getResourceId(3, -1);
        if (valueColor == -1) {
            valueColor = a.getColor(3, 0);
            valueView.setTextColor(valueColor);
        } else {
            valueView.setTextColor(getResources().getColor(valueColor));
        }

        keyView.setText(key);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, keySize);
        valueView.setText(value);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);

        a.recycle();
    }

    /**
     * The size is in pixels, and the color is a color value, not a resource id.
     */
    public void setValueWithStyle(String value, float size, int color) {
        valueView.setText(value);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        valueView.setTextColor(color);
    }

    public void setKeyText(String key) {
        keyView.setText(key);
    }

    public void setValueText(String value) {
        valueView.setText(value);
    }

    public void setVisibilityAll(int visibility) {

        this.setVisibility(visibility);
        keyView.setVisibility(visibility);
        valueView.setVisibility(visibility);
    }
}
