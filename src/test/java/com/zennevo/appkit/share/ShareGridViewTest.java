package com.zennevo.appkit.share;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The share screen's channel grid: the channels the content asks for, or all six. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareGridViewTest {

    private final ArrayList<Integer> clicked = new ArrayList<Integer>();

    private GridView show(ArrayList<String> items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareGridView view = new ShareGridView(activity);
        activity.setContentView(view);
        view.setupData(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                clicked.add(position);
            }
        }, "分享到");
        view.isActivityLayout(true);
        return view.getGridView();
    }

    private String cell(GridView grid, int i) {
        return ((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString();
    }

    @Test
    public void listsTheContentsChannelsAndReportsTheTap() {
        GridView grid = show(new ArrayList<String>(Arrays.asList(ShareConstants.WXHY, ShareConstants.QQHY)));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("微信好友", cell(grid, 0));
        assertEquals("QQ好友", cell(grid, 1));
        grid.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList(1), clicked);
    }

    @Test
    public void noChannelsGivenListsAllSix() {
        GridView grid = show(new ArrayList<String>());
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("短信", cell(grid, 0));
        assertEquals("新浪微博", cell(grid, 4));
    }
}
