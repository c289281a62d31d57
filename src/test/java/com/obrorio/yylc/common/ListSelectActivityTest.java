/*
 * Opens ListSelectActivity with the photo source list and checks its two ways out. Clicking a row
 * finishes it with RESULT_OK and puts the row's position in return_extra_position. Posting the
 * finish action on the default EventBus closes it as well. No server is involved.
 */
package com.obrorio.yylc.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.obrorio.yylc.R;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the photo source from the bottom list. */
@RunWith(RobolectricTestRunner.class)
public class ListSelectActivityTest {

    private ListSelectActivity open() {
        Intent intent = ListSelectActivity.createSelectIntent(RuntimeEnvironment.getApplication(), 3,
                ListSelectActivity.photoSourceList());
        return Robolectric.buildActivity(ListSelectActivity.class, intent).setup().get();
    }

    @Test
    public void pickGalleryReturnsItsPosition() {
        ListSelectActivity screen = open();
        ListView list = (ListView) screen.findViewById(R.id.core_select_list);
        // Position 1, the second entry, comes back unchanged as the extra; the -1 default makes a
        // missing extra fail the assertion.
        shadowOf(list).performItemClick(1);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("return_extra_position", -1));
    }

    @Test
    public void closedByItsEvent() {
        ListSelectActivity screen = open();
        // The screen registers with the default bus during setup; the event is posted from the
        // test thread, and the check right after it expects the screen to be finishing already.
        EventBus.getDefault().post(new CommonEventInfo("event_finish_list_select_activity"));
        assertTrue(screen.isFinishing());
    }
}
