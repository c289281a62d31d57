/*
 * Wraps another PagerAdapter and shows it as real count + 2 pages. Wrapper position p maps to real
 * (p - 1) mod count, and real r maps back to r + 1. With boundary caching on, pages destroyed at
 * the first and last real wrapper positions are kept in toDestroy and handed back when that
 * position is instantiated again. A change in the inner adapter clears that cache and notifies the
 * wrapper's own observers.
 */
package com.zennevo.appkit.views.viewpager.looping;

import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter with one extra page at each end (a copy of the last page before the first,
 * and of the first after the last), so a pager can be swiped round in a loop.
 */
public class LoopPagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;
    private boolean boundaryCaching;
    /**
     * Keyed by wrapper position. It only ever holds objects for positions 1 and real count.
     */
    private final SparseArray<Object> toDestroy = new SparseArray<Object>();

    LoopPagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // The cached objects belong to the old data, so they are dropped before the pager
                // rebuilds its pages.
                toDestroy.clear();
                LoopPagerAdapter.super.notifyDataSetChanged();
            }
        });
    }

    void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
    }

    public PagerAdapter getRealAdapter() {
        return adapter;
    }

    int getRealCount() {
        return adapter.getCount();
    }

    /** Wrapper position to the real adapter's position. */
    public int toExternalPosition(int position) {
        int count = getRealCount();
        if (count == 0) {
            return 0;
        }
        // For three real pages, position 0 gives -1 % 3 = -1, which becomes 2; position 4 gives 0.
        // An empty adapter always maps to 0, which avoids dividing by zero.
        int real = (position - 1) % count;
        return real < 0 ? real + count : real;
    }

    /** The real adapter's position to the wrapper's position. */
    public int toInternalPosition(int position) {
        return position + 1;
    }

    private int firstPosition() {
        return 1;
    }

    private int lastPosition() {
        return getRealCount();
    }

    @Override
    public int getCount() {
        return getRealCount() + 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int real = toExternalPosition(position);
        if (boundaryCaching) {
            Object cached = toDestroy.get(position);
            if (cached != null) {
                toDestroy.remove(position);
                return cached;
            }
        }
        return adapter.instantiateItem(container, real);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int first = firstPosition(), last = lastPosition();
        int real = toExternalPosition(position);
        // The end copies (0 and count + 1) are not cached; they are destroyed in the inner adapter
        // like any other page.
        if (boundaryCaching && (position == first || position == last)) {
            toDestroy.put(position, object);
        } else {
            adapter.destroyItem(container, real, object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, position, object);
    }
}
