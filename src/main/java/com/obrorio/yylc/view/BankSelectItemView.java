/*
 * Shows a label and value row for choosing an item from a list. The label comes from the
 * label_text XML attribute, and setSelection and clearSelection keep the stored position, name and
 * code in step with the value text and its colour. setEnabled drives clickability and picks gray
 * or black colours from the current selection.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;

public class BankSelectItemView extends FrameLayout {

    private TextView labelView;
    private TextView valueView;

    /**
     * -1 together with an empty name and code is the no-selection state that clearSelection
     * restores.
     */
    private int selectedPosition = -1;

    private String selectedName = "";

    private String selectedCode = "";


    public BankSelectItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public BankSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BankSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bank_select_item, this);
        labelView = (TextView) findViewById(R.id.tv_bsi_label);
        valueView = (TextView) findViewById(R.id.tv_bsi_value);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BankSelectItemView);
            // A missing attribute yields null, which leaves the label empty.
            setLabelText(a.getString(R.styleable.BankSelectItemView_label_text));
            a.recycle();
        }
    }


    public void clearSelection() {
        selectedPosition = -1;
        selectedName = "";
        selectedCode = "";
        valueView.setText("未选");
        valueView.setTextColor(getContext().getResources().getColor(R.color.text_gray));
    }

    public void setSelection(int position, String name, String code) {
        selectedPosition = position;
        selectedName = name;
        selectedCode = code;
        valueView.setText(name);
        // Sets black even while the row is disabled; calling setEnabled(false) again turns it
        // gray.
        valueView.setTextColor(getContext().getResources().getColor(R.color.text_black));
    }

    public boolean hasSelection() {
        // Only the code decides; a setSelection with an empty code reads as no selection.
        return !org.apache.commons.lang3.StringUtils.isEmpty(selectedCode);
    }
    public String getSelectCode() {
        return selectedCode;
    }
    public String getSelectName() {
        return selectedName;
    }
    public int getSelectPosition() {
        return selectedPosition;
    }

    @Override
    public void setEnabled(boolean enabled) {
        setClickable(enabled);
        if (enabled) {
            labelView.setTextColor(getContext().getResources().getColor(R.color.text_black));
            // An enabled row with nothing chosen keeps its value gray, matching clearSelection.
            if (hasSelection()) {
                valueView.setTextColor(getContext().getResources().getColor(R.color.text_black));
            } else {
                valueView.setTextColor(getContext().getResources().getColor(R.color.text_gray));
            }
            this.setBackgroundResource(R.drawable.bg_item_point);
        } else {
            labelView.setTextColor(getContext().getResources().getColor(R.color.text_gray));
            valueView.setTextColor(getContext().getResources().getColor(R.color.text_gray));
            this.setBackgroundResource(R.drawable.bg_item_normal);
        }
    }
    

    public void setLabelText(String text) {
        labelView.setText(text);
    }

}
