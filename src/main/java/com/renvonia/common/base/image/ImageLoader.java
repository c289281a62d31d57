/*
 * Static helpers over Glide. Loads into an ImageView go through with(view), which finds the view's
 * Activity and skips the load when that Activity is destroyed. Loads without a view use the
 * application context stored by init, so init must run before them. Options come either as Glide
 * RequestOptions built here or from ImageOptions.toRequestOptions.
 */
package com.renvonia.common.base.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvilor.common.glide.ImageLoadCallback;
import com.syvilor.common.glide.ImageOptions;

import java.io.File;

/**
 * Image loading of the modules over Glide 4: a URL, file, path or drawable resource into a view.
 */
public class ImageLoader {
    private static Context appContext;

    /** The context of loads that have no view. */
    public static void init(Context context) {
        // Keeping the application context rather than the given one avoids holding an activity in
        // this static field.
        appContext = context.getApplicationContext();
    }

    private static RequestManager with(ImageView view) {
        Context context = view.getContext();
        // Unwraps wrappers such as a themed context until it reaches an Activity or a context that
        // is no wrapper; an Activity is itself a ContextWrapper, so the loop has to stop there.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            // Glide refuses loads for a destroyed activity, so the callers skip the load when this
            // is null.
            return null;
        }
        // Glide.with(view) ties the request to the lifecycle of the view's fragment or activity.
        return Glide.with(view);
    }

    /** model: a URL or path String, a File, a Uri or a drawable resource id. */
    public static void load(ImageView view, Object model) {
        RequestManager manager = with(view);
        if (manager != null) {
            // into(view) replaces any earlier load still pending for this view.
            manager.load(model).into(view);
        }
    }

    public static void load(ImageView view, String url, int placeholder) {
        // The same drawable serves as both placeholder and error image.
        load(view, url, placeholder, placeholder);
    }

    public static void load(ImageView view, String url, int placeholder, int error) {
        RequestManager manager = with(view);
        if (manager != null) {
            manager.load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(view);
        }
    }

    public static void display(ImageView view, Object model) {
        load(view, model);
    }

    /** Loads the image scaled to the given width, its height following the image's ratio. */
    public static void displayWithWidth(ImageView view, String path, int width) {
        RequestManager manager = with(view);
        if (manager != null) {
            manager.load(path).apply(new RequestOptions().override(width, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL)).into(view);
        }
    }

    public static void load(ImageView view, String url, ImageOptions options) {
        RequestManager manager = with(view);
        if (manager != null) {
            manager.load(url).apply(options.toRequestOptions()).into(view);
        }
    }

    /** Loads the image without a view and hands it to the callback. */
    public static void load(String url, ImageOptions options, final ImageLoadCallback callback) {
        // Not tied to any screen, so the load runs to the end even if the caller goes away; a
        // SimpleTarget built without a size asks for the original size.
        Glide.with(appContext).load(url).apply(options.toRequestOptions()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                callback.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // errorDrawable may be null, as the annotation allows.
                callback.onLoadFailed(errorDrawable);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                callback.onLoadStarted(placeholder);
            }
        });
    }

    /** Decodes the file at most at the given size. */
    public static void loadBitmap(File file, int width, int height, ImageOptions options, final BitmapCallback callback) {
        // The target's width and height are the size Glide decodes for.
        Glide.with(appContext).asBitmap().load(file).apply(options.toRequestOptions())
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callback.onLoaded(resource);
                    }
                });
    }
}
