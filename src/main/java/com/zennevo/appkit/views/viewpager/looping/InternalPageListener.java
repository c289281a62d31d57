/*
 * Turns the looping pager's wrapper positions into real adapter positions before passing page
 * events to the pager's outside listener. The scroll callback and the idle-state callback both
 * watch for the pager resting on an end copy, and then move it without animation to the real page,
 * so the loop looks seamless. previousPosition keeps the same real page from being reported as
 * selected twice in a row. previousOffset lets the scroll callback jump only after two zero
 * offsets in a row.
 */
package com.zennevo.appkit.views.viewpager.looping;

import android.support.v4.view.ViewPager;

/**
 * Passes the pager's page events on in real positions, and when the pager settles on one of
 * the two copy pages at the ends, moves it without animation to the page the copy stands for.
 */
class InternalPageListener implements ViewPager.OnPageChangeListener {

    private final LoopViewPager pager;
    /**
     * Both start at -1, so the first selection is always passed on and a jump from onPageScrolled
     * needs a second zero offset.
     */
    private float previousOffset = -1;
    private float previousPosition = -1;

    InternalPageListener(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        int real = pager.loopAdapter.toExternalPosition(position);
        if (previousPosition != real) {
            previousPosition = real;
            if (pager.pageChangeListener != null) {
                pager.pageChangeListener.onPageSelected(real);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int real = position;
        if (pager.loopAdapter != null) {
            real = pager.loopAdapter.toExternalPosition(position);
            // With three real pages the wrapper count is 5: resting at wrapper 4 maps to real 0,
            // and resting at wrapper 0 maps to real 2.
            if (positionOffset == 0 && previousOffset == 0
                    && (position == 0 || position == pager.loopAdapter.getCount() - 1)) {
                pager.setCurrentItem(real, false);
            }
        }
        previousOffset = positionOffset;
        if (pager.pageChangeListener != null) {
            // On the last real page, a drag toward the copy of the first page is reported as
            // resting: as page 0 past half the width, otherwise as the last page. This branch also
            // runs when there is no loop adapter.
            if (pager.loopAdapter != null && real != pager.loopAdapter.getRealCount() - 1) {
                pager.pageChangeListener.onPageScrolled(real, positionOffset, positionOffsetPixels);
            } else if (positionOffset > .5) {
                pager.pageChangeListener.onPageScrolled(0, 0, 0);
            } else {
                pager.pageChangeListener.onPageScrolled(real, 0, 0);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pager.loopAdapter != null) {
            int position = pager.superCurrentItem();
            int real = pager.loopAdapter.toExternalPosition(position);
            if (state == ViewPager.SCROLL_STATE_IDLE
                    && (position == 0 || position == pager.loopAdapter.getCount() - 1)) {
                pager.setCurrentItem(real, false);
            }
        }
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
