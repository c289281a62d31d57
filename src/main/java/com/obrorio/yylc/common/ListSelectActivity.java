/*
 * Shows a list of strings along the bottom of the screen and returns the tapped row's index as the
 * result. A caller builds the start intent with createSelectIntent, and onCreate reads the items
 * back from it. onItemClick sets RESULT_OK with the position, then finishes. The activity stays
 * registered on the default EventBus for its whole life, so a CommonEventInfo posted anywhere with
 * the matching action closes it with no result set.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseApplication;
import com.obrorio.yylc.base.BaseDialogActivity;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import java.util.ArrayList;
import java.util.Arrays;

import de.greenrobot.event.EventBus;

/**
 * A choice from a short list, shown at the bottom of the screen; the chosen position goes back
 * as "return_extra_position". The event "event_finish_list_select_activity" closes it.
 */
public class ListSelectActivity extends BaseDialogActivity implements AdapterView.OnItemClickListener {

    /**
     * Items travel as a string array list under extra_items, which onCreate reads back; a null
     * list opens an empty chooser.
     */
    public static Intent createSelectIntent(Context context, int selectedIndex, ArrayList<String> items) {
        Intent intent = new Intent(context, ListSelectActivity.class);
        intent.putExtra("extra_index", selectedIndex);
        intent.putStringArrayListExtra("extra_items", items);
        return intent;
    }

    /** The ways to get a photo: the camera (0) or the gallery (1). */
    public static ArrayList<String> photoSourceList() {
        // The strings come from the application instance, so no activity context is needed, but
        // BaseApplication.instance must already be set.
        Context context = BaseApplication.instance;
        return new ArrayList<String>(Arrays.asList(context.getString(R.string.core_take_photo),
                context.getString(R.string.core_pick_photo)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_list_select);
        // Gravity plus a full-width, content-high window make it sit as a sheet along the bottom
        // edge. A tap outside finishes without setResult, so the caller gets the default cancelled
        // result.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(true);
        ArrayList<String> items = getIntent().getStringArrayListExtra("extra_items");
        ListView list = (ListView) findViewById(R.id.core_select_list);
        // A missing extra becomes an empty list, so the adapter never gets a null source and the
        // screen still opens.
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                items == null ? new ArrayList<String>() : items));
        list.setOnItemClickListener(this);
        findViewById(R.id.core_select_cancel).setOnClickListener(new BackClickListener(this));
        // Registration comes last, after the views exist; onDestroy unregisters before the
        // superclass call, so no event reaches a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header rows are added, so the position is the index in the items passed in; tapping
        // the second row of photoSourceList returns 1.
        setResult(RESULT_OK, new Intent().putExtra("return_extra_position", position));
        finish();
    }

    public void onEventMainThread(CommonEventInfo event) {
        // The constant comes first, so a null action simply does not match.
        if ("event_finish_list_select_activity".equals(event.action)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
