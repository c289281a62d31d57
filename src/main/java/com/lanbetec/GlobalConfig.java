/*
 * Static, process-wide settings for the picture lists; imageSize is one shared instance whose
 * fields are changed in place rather than replaced.
 */
package com.lanbetec;

import android.widget.ImageView;

import java.io.File;

/** Settings of the album and photo lists, set by the app that uses them. */
public final class GlobalConfig {

    /** Loads a picture file into a view at a size. */
    public interface ImageLoader {
        void load(ImageView view, File file, ImageSize size);
    }

    /** The size (width, height) pictures are loaded at. */
    public static class ImageSize {
        public int width;
        public int height;

        /**
         * One entry gives a square: {120} sets 120 by 120, {120, 80} sets 120 wide and 80 high; an
         * empty array throws.
         */
        public void setSize(int[] size) {
            width = size[0];
            height = size.length > 1 ? size[1] : size[0];
        }
    }

    /** Null: the lists show no pictures. */
    public static ImageLoader imageLoader;
    public static final ImageSize imageSize = new ImageSize();
    /** Colour of a picked photo's mark; -1 keeps the drawable's own. */
    public static int selectedColor = -1;

    private GlobalConfig() {
    }
}
