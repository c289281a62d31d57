/*
 * Shows an order's pay tools as a multi-choice dialog, each with a checkbox. The dialog reports
 * ticks to the caller's listener by row index, and an optional extra last row stands for the red
 * envelope. The last dialog shown is kept, so isShowing and hide act on it.
 */
package com.obrorio.yylc.activity.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zennevo.appkit.format.MoneyFormatter;

import java.util.ArrayList;

/**
 * The list of an order's pay tools; ticking one chooses it for the order or leaves it out. A last
 * row, when given, is the red envelope.
 */
public class PayToolPicker {
    private final Context context;
    /**
     * Null until show is first called; every show replaces it with the new dialog.
     */
    private AlertDialog dialog;

    public PayToolPicker(Context context) {
        this.context = context;
    }

    /**
     * marketRow is the title of the envelope row, or null for none; marketUsed is that row's
     * starting tick.
     */
    public void show(ArrayList<ComplexToolItem> items, String marketRow, boolean marketUsed,
            DialogInterface.OnMultiChoiceClickListener listener) {
        // One extra slot is added when marketRow is given; for example, 2 tools plus an envelope
        // give 3 rows, and index 2 is the envelope.
        CharSequence[] names = new CharSequence[items.size() + (marketRow == null ? 0 : 1)];
        boolean[] checked = new boolean[names.length];
        for (int i = 0; i < items.size(); i++) {
            ComplexToolItem item = items.get(i);
            // A tool without leftAvailAmt shows only its title; otherwise the formatted amount is
            // added in brackets after the title.
            names[i] = item.payTool.leftAvailAmt == null ? item.payTool.toolTile
                    : item.payTool.toolTile + " (" + MoneyFormatter.format(item.payTool.leftAvailAmt) + ")";
            // The ticks start from item.chosen; nothing here writes a tick back to the items, so
            // that is the listener's job.
            checked[i] = item.chosen;
        }
        if (marketRow != null) {
            names[items.size()] = marketRow;
            // The envelope row's index equals items.size(), which is how the listener tells it
            // apart from the tools.
            checked[items.size()] = marketUsed;
        }
        // The confirm button has a null listener, so it only closes the dialog; every choice has
        // already been reported through listener.
        dialog = new AlertDialog.Builder(context).setTitle("选择支付方式").setMultiChoiceItems(names, checked, listener)
                .setPositiveButton("确定", null).show();
    }

    public boolean isShowing() {
        // False both before the first show and after the dialog has been closed.
        return dialog != null && dialog.isShowing();
    }

    public void hide() {
        // The check makes hide safe to call before any dialog was shown, where it does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
