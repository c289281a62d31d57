package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * Stand-in for PickerView 1.x's OptionsPopupWindow (served by no registry): up to three linked
 * wheels (each level's options depend on the one before) and an OK button that reports the picks.
 */
public class OptionsPopupWindow extends PopupWindow {

    private final NumberPicker[] wheels = new NumberPicker[3];
    private ArrayList<String> items1;
    private ArrayList<ArrayList<String>> items2;
    private ArrayList<ArrayList<ArrayList<String>>> items3;
    private OnOptionsSelectListener listener;

    public OptionsPopupWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
                }
                dismiss();
            }
        });
        root.addView(ok);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(1, items2 == null ? null : items2.get(newVal), 0);
                fill(2, items3 == null ? null : items3.get(newVal).get(0), 0);
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(2, items3 == null ? null : items3.get(wheels[0].getValue()).get(newVal), 0);
            }
        });
        root.addView(row);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
    }

    /**
     * The linkage argument is ignored, and the lower wheels always follow the wheel above. In
     * PickerView 1.x, they follow it only when linkage is true.
     */
    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                          ArrayList<ArrayList<ArrayList<String>>> options3, boolean linkage) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        setSelectOptions(0, 0, 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(0, items1, option1);
        fill(1, items2 == null || items2.isEmpty() ? null : items2.get(option1), option2);
        fill(2, items3 == null || items3.isEmpty() ? null : items3.get(option1).get(option2), option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    private void fill(int level, ArrayList<String> items, int selected) {
        NumberPicker wheel = wheels[level];
        boolean empty = items == null || items.isEmpty();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(empty ? 0 : items.size() - 1);
        wheel.setDisplayedValues(empty ? new String[]{""} : items.toArray(new String[0]));
        wheel.setValue(empty ? 0 : Math.min(selected, items.size() - 1));
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
    }
}
