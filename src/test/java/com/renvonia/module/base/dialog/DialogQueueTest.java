package com.renvonia.module.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogQueueTest {

    private final List<String> shown = new ArrayList<>();

    private DialogItem item(final String name, Priority priority) {
        return DialogItem.create(priority, new DialogItem.Callback() {
            @Override
            public void onReady(DialogItem item) {
                shown.add(name);
            }
        });
    }

    /** The queue is app-wide: entries other screens left behind are shown and released first. */
    @Before
    public void drain() {
        DialogQueue queue = DialogQueue.getInstance();
        do {
            queue.release(queue.getCurrent());
            shadowOf(Looper.getMainLooper()).idle();
        } while (queue.getCurrent() != null);
    }

    @Test
    public void oneAtATimeEnforcedFirstThenInQueueOrder() {
        DialogQueue queue = DialogQueue.getInstance();
        DialogItem picture = item("picture", Priority.DEFAULT);
        DialogItem marketing = item("marketing", Priority.DEFAULT);
        DialogItem relogin = item("relogin", Priority.ENFORCE);
        queue.enqueue(picture);
        queue.enqueue(marketing);
        queue.enqueue(relogin);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[relogin]", shown.toString());

        queue.release(relogin);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[relogin, picture]", shown.toString());

        queue.clearCurrent();
        queue.release(picture);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[relogin, picture, marketing]", shown.toString());
        queue.release(marketing);
    }
}
