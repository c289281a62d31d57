/*
 * Immutable one-flag event a page reads to toggle its loading dialog.
 */
package com.renvonia.common.base.page.viewmodel;

/**
 * Shows or hides the page's loading dialog.
 */
public class LoadingEvent {
    public final boolean show;

    public LoadingEvent(boolean show) {
        this.show = show;
    }
}
