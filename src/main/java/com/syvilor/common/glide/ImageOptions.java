/*
 * Collects picture load settings in a builder, which toRequestOptions turns into a Glide
 * RequestOptions. Setters return this for chaining. Zero means unset for the placeholder, error
 * and width, and a radius of zero or less adds no rounding.
 */
package com.syvilor.common.glide;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** How a picture is loaded: placeholder, error picture, rounded corners, width, extra Glide options. */
public class ImageOptions {

    private int placeholder;
    private int error;
    private int cornerRadius;
    private int width;
    private RequestOptions extra;

    public static ImageOptions create() {
        return new ImageOptions();
    }

    public ImageOptions placeholder(int drawableRes) {
        placeholder = drawableRes;
        return this;
    }

    public ImageOptions error(int drawableRes) {
        error = drawableRes;
        return this;
    }

    public ImageOptions cornerRadius(int px) {
        cornerRadius = px;
        return this;
    }

    /** Loads the picture scaled to this width (0: its own size). */
    public ImageOptions setWidth(int px) {
        width = px;
        return this;
    }

    public ImageOptions apply(RequestOptions options) {
        // Extra options accumulate: a second call applies its options on top of the first instead
        // of replacing them.
        extra = extra == null ? options : extra.apply(options);
        return this;
    }

    public int getError() {
        return error;
    }

    public int getWidth() {
        return width;
    }

    /** These options as Glide's. */
    public RequestOptions toRequestOptions() {
        RequestOptions o = new RequestOptions();
        if (placeholder != 0) {
            o = o.placeholder(placeholder);
        }
        if (error != 0) {
            o = o.error(error);
        }
        if (cornerRadius > 0) {
            o = o.transform(new RoundedCorners(cornerRadius));
        }
        if (width > 0) {
            // The height is passed as Glide's SIZE_ORIGINAL, so only the width is constrained.
            o = o.override(width, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL);
        }
        // Extra options are applied last, so any setting they carry wins over the ones built
        // above.
        return extra == null ? o : o.apply(extra);
    }
}
