/*
 * Keeps waiting DialogItems sorted by priority and makes at most one of them current. enqueue and
 * release change state under the instance lock, then post showNext to the main looper. showNext
 * takes the head entry only when nothing is current, and calls its show() outside the lock.
 */
package com.renvonia.module.base.dialog;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide queue that shows one dialog at a time, higher priority first. The next entry shows when
 * the current one is released.
 */
public class DialogQueue {
    private static final DialogQueue INSTANCE = new DialogQueue();
    private final List<DialogItem> queue = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DialogItem current;

    public static DialogQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void enqueue(DialogItem item) {
        // An item that is already showing or already waiting is ignored, so a duplicate enqueue
        // never shows twice.
        if (item == null || item == current || queue.contains(item)) return;
        int index = 0;
        // Steps past every entry of equal or higher priority, so a new item lands after its
        // equals. With queue [ENFORCE, DEFAULT], a new DEFAULT goes to index 2 and a new ENFORCE
        // to index 1.
        while (index < queue.size() && queue.get(index).priority.compareTo(item.priority) >= 0) {
            index++;
        }
        queue.add(index, item);
        showNextLater();
    }

    /** Takes the entry out of the queue; when it was the one showing, the next one shows. */
    public synchronized void release(DialogItem item) {
        queue.remove(item);
        if (item != null && item == current) {
            current = null;
        }
        // Posts even when the item was not current; showNext returns at once if something is still
        // showing.
        showNextLater();
    }

    /** Forgets the entry showing without taking another. */
    public synchronized void clearCurrent() {
        // Leaves the queue as it is and posts nothing, so the next entry shows only at the next
        // enqueue or release.
        current = null;
    }

    public synchronized DialogItem getCurrent() {
        return current;
    }

    private void showNextLater() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        });
    }

    private void showNext() {
        DialogItem next;
        synchronized (this) {
            if (current != null || queue.isEmpty()) return;
            next = queue.remove(0);
            current = next;
        }
        // Called after the lock is left, so the factory or callback code does not run while
        // holding the queue's monitor.
        next.show();
    }
}
