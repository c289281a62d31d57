/*
 * A caller should stop its own back handling when this returns true.
 */
package com.renvonia.module.index.tab;

/** A tab page that may take the back key first; true when it did. */
public interface OnBackPressedListener {
    boolean onBackPressed();
}
