/*
 * Implements View.OnClickListener as a chain in which each hook calls the next, ending in
 * onAction, which does nothing. A subclass that overrides an earlier hook stops the chain there
 * unless it calls super, so a later override then never runs.
 */
package com.obrorio.yylc.utility;

import android.view.View;

/**
 * Base of the screens' click handlers. Subclasses override one of the hooks:
 * onClick, onClickView, onViewClick or onAction; each is handed on to the next.
 */
public abstract class ClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        onClickView(view);
    }

    public void onClickView(View view) {
        onViewClick(view);
    }

    public void onViewClick(View view) {
        onAction(view);
    }

    public void onAction(View view) {
    }
}
