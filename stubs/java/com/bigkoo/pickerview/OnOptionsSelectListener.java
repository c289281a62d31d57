package com.bigkoo.pickerview;

/** Stand-in for PickerView 1.x's OnOptionsSelectListener (served by no registry). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int option2, int options3);
}
