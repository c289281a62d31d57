/*
 * Holds no state; each hook receives the drawable for its stage of the load, and every method body
 * is empty by default.
 */
package com.syvilor.common.glide;

import android.graphics.drawable.Drawable;

/** Told how a picture load ends; override what you need. */
public abstract class ImageLoadCallback {

    public void onResourceReady(Drawable resource) {
    }

    public void onLoadFailed(Drawable errorDrawable) {
    }

    /** The load began; placeholder is shown meanwhile. */
    public void onLoadStarted(Drawable placeholder) {
    }

    /** An animated picture finished loop loopCount of maxLoopCount. */
    public void onLoop(int maxLoopCount, int loopCount) {
    }
}
