/*
 * ViewPager that wraps any adapter given to setAdapter in a LoopPagerAdapter and converts
 * positions through toInternalPosition and toExternalPosition. getAdapter hands back the caller's
 * adapter. The framework's page-change slot stays held by an internal listener, and caller
 * listeners are only stored in pageChangeListener. The boundary caching flag is kept locally, so
 * it can be set before or after an adapter exists.
 */
package com.zennevo.appkit.views.viewpager.looping;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {

    private boolean boundaryCaching = false;

    LoopPagerAdapter loopAdapter;

    ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Field initializers run before either constructor body, so registerInternalListener always
     * finds this listener in place.
     */
    private ViewPager.OnPageChangeListener internalPageListener = new InternalPageListener(this);

    public LoopViewPager(Context context) {
        super(context);
        registerInternalListener();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerInternalListener();
    }

    private void registerInternalListener() {
        super.setOnPageChangeListener(internalPageListener);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(loopAdapter.toInternalPosition(item), smoothScroll);
    }

    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter != null ? loopAdapter.getRealAdapter() : loopAdapter;
    }

    /** The wrapper's own position (ends included), for the internal listener. */
    int superCurrentItem() {
        return super.getCurrentItem();
    }

    @Override
    public int getCurrentItem() {
        return loopAdapter != null ? loopAdapter.toExternalPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Each call builds a new wrapper and copies the current boundary caching flag onto it, so
        // a flag set earlier carries over.
        loopAdapter = new LoopPagerAdapter(adapter);
        loopAdapter.setBoundaryCaching(boundaryCaching);
        super.setAdapter(loopAdapter);

        // start position
        setCurrentItem(0, false);
    }

    /**
     * Sets whether the adapter caches the boundary pages.
     *
     * @param flag true to cache boundary pages
     */
    public void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
        if (loopAdapter != null) {
            loopAdapter.setBoundaryCaching(boundaryCaching);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Does nothing when that page is already showing; otherwise it scrolls smoothly through
        // the two-argument overload, which does the position conversion.
        if (getCurrentItem() != item)
            setCurrentItem(item, true);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }
}
