/*
 * Returns a fresh ImageOptions on each call, so a caller may change it without affecting others.
 */
package com.syvilor.common.glide;

/** The app's default picture loading options. */
public final class GlideConfig {

    private GlideConfig() {
    }

    public static ImageOptions defaultOptions() {
        return ImageOptions.create();
    }
}
