package com.obrorio.yylc.activity.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zennevo.appkit.format.MoneyFormatter;

import java.util.ArrayList;

/** The list of an order's pay tools; ticking one chooses it for the order or leaves it out. */
public class PayToolPicker {
    private final Context context;
    private AlertDialog dialog;

    public PayToolPicker(Context context) {
        this.context = context;
    }

    public void show(ArrayList<ComplexToolItem> items, DialogInterface.OnMultiChoiceClickListener listener) {
        CharSequence[] names = new CharSequence[items.size()];
        boolean[] checked = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            ComplexToolItem item = items.get(i);
            names[i] = item.payTool.leftAvailAmt == null ? item.payTool.toolTile
                    : item.payTool.toolTile + " (" + MoneyFormatter.format(item.payTool.leftAvailAmt) + ")";
            checked[i] = item.chosen;
        }
        dialog = new AlertDialog.Builder(context).setTitle("选择支付方式").setMultiChoiceItems(names, checked, listener)
                .setPositiveButton("确定", null).show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
