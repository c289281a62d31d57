package com.syvilor.common.pullrefresh.api;

/** What a header may ask of its layout. */
public interface RefreshKernel {

    /** Paints the header's area in color (0: no change). */
    void requestDrawBackgroundFor(RefreshHeader header, int color);

    /** The header's height changed. */
    void requestRemeasureHeightFor(RefreshHeader header);
}
