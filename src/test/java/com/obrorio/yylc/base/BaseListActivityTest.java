package com.obrorio.yylc.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrorio.yylc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A paged list screen: first page on open, next page, pull to refresh, empty list, failed load. */
@RunWith(RobolectricTestRunner.class)
public class BaseListActivityTest {

    public static class Screen extends BaseListActivity<Object, String> {
        final List<Integer> asked = new ArrayList<Integer>();

        @Override
        protected void loadData() {
            asked.add(pageIndex);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            TextView row = new TextView(this);
            row.setText(dataList.get(position));
            return row;
        }
    }

    @Test
    public void pagesRefreshAndEmptyList() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(Arrays.asList(1), screen.asked);
        screen.onPageLoaded(Arrays.asList("a", "b"), true);
        assertEquals(2, screen.listAdapter.getCount());

        screen.startLoadMore();
        assertEquals(Arrays.asList(1, 2), screen.asked);
        screen.onPageLoaded(Arrays.asList("c"), false);
        assertEquals(3, screen.listAdapter.getCount());
        screen.startLoadMore();
        assertEquals("no page after the last", 2, screen.asked.size());

        screen.listView.setRefreshing(true);
        assertEquals(Integer.valueOf(1), screen.asked.get(2));
        screen.onPageLoaded(new ArrayList<String>(), false);
        assertEquals(0, screen.listAdapter.getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.core_list_empty).getVisibility());
    }

    @Test
    public void failedFirstPageOffersRetry() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.onLoadFailed("网络连接失败");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.core_no_data_layer).getVisibility());
        screen.findViewById(R.id.core_no_data_layer).performClick();
        assertEquals(2, screen.asked.size());
        assertTrue(screen.asked.get(1) == 1);
    }
}
