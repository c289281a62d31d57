/*
 * Static facade over ImageRepository's committed selection. hasSelection is true from a commit
 * until clearSelection. getSelectedImages returns a fresh copy of the committed list, or null when
 * there is none.
 */
package org.bellavan.imagepick;

import android.content.Context;

import java.util.List;

/** The result of a finished pick, for the screen that started it. */
public final class ImagePickManager {

    private ImagePickManager() {
    }

    public static boolean hasSelection() {
        return ImageRepository.getCommittedImages() != null;
    }

    public static List<ImageItem> getSelectedImages(Context context) {
        return ImageRepository.getCommittedImages();
    }

    public static void clearSelection(Context context) {
        ImageRepository.clearCommittedImages();
    }
}
