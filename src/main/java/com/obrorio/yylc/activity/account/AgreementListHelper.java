/*
 * A click listener that only finishes the dialog activity it was given, whatever view was clicked.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

import com.obrorio.yylc.utility.ClickListener;

/** Close action of AgreementListDialogActivity (the activity creates it but attaches it nowhere). */
public class AgreementListHelper extends ClickListener {
    private final AgreementListDialogActivity activity;

    public AgreementListHelper(AgreementListDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
