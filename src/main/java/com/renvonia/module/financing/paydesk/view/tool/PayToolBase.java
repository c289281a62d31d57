/*
 * Base of the selectable tool rows: checked mirrors the view's selected state. payToolInfo starts
 * empty, so getPayToolInfo never returns null unless a subclass sets it to null.
 */
package com.renvonia.module.financing.paydesk.view.tool;

import android.content.Context;
import android.widget.LinearLayout;

import com.renvonia.module.financing.paydesk.data.model.PayToolInfo;

/** A pay tool row that can be selected; checked tells whether it is. */
public abstract class PayToolBase extends LinearLayout {
    /**
     * Public and writable directly, as SinglePayToolView does for the coupon tool, which leaves
     * setSelected untouched.
     */
    public boolean checked;
    protected PayToolInfo payToolInfo = new PayToolInfo();

    public PayToolBase(Context context) {
        super(context);
    }

    public PayToolInfo getPayToolInfo() {
        return payToolInfo;
    }

    public void setSelectState(boolean selected) {
        checked = selected;
        setSelected(selected);
    }

    public void resetSelectState() {
        setSelectState(false);
    }
}
