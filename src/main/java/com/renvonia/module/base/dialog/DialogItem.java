/*
 * Wraps one entry of DialogQueue, either a factory that builds the DialogPage or a callback told
 * that the entry's turn has come. DialogQueue calls show() once the entry becomes current. The
 * factory or callback receives the entry itself, which the owner later passes to
 * DialogQueue.release.
 */
package com.renvonia.module.base.dialog;

import com.renvonia.common.base.page.DialogPage;

/**
 * An entry of the DialogQueue: a dialog built when its turn comes, or a callback told so. The
 * owner releases it when it is done, which lets the next entry show.
 */
public class DialogItem {

    public interface DialogFactory {
        DialogPage createDialog(DialogItem item);
    }

    public interface Callback {
        void onReady(DialogItem item);
    }

    /**
     * Package-visible so DialogQueue can order entries by it. It is never null, because the
     * constructor turns a null priority into DEFAULT.
     */
    final Priority priority;
    private final DialogFactory factory;
    private final Callback callback;
    private DialogPage dialog;

    private DialogItem(Priority priority, DialogFactory factory, Callback callback) {
        this.priority = priority == null ? Priority.DEFAULT : priority;
        this.factory = factory;
        this.callback = callback;
    }

    public static DialogItem create(Priority priority, DialogFactory factory) {
        return new DialogItem(priority, factory, null);
    }

    public static DialogItem create(Priority priority, Callback callback) {
        return new DialogItem(priority, null, callback);
    }

    /** The dialog built for this entry, once shown. */
    public DialogPage getDialog() {
        return dialog;
    }

    /**
     * Called on the main thread after the queue has made this entry current. Only the factory path
     * stores a dialog, so getDialog stays null for callback entries. An entry with neither set
     * shows nothing, yet it stays current until it is released or cleared.
     */
    void show() {
        if (factory != null) {
            dialog = factory.createDialog(this);
        } else if (callback != null) {
            callback.onReady(this);
        }
    }
}
