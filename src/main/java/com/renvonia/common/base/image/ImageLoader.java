package com.renvonia.common.base.image;

import android.content.Context;
import android.content.ContextWrapper;
import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading of the modules over Glide 4: a URL, file, path or drawable resource into a view.
 */
public class ImageLoader {

    private static RequestManager with(ImageView view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return null;
        }
        return Glide.with(view);
    }

    /** model: a URL or path String, a File, a Uri or a drawable resource id. */
    public static void load(ImageView view, Object model) {
        RequestManager manager = with(view);
        if (manager != null) {
            manager.load(model).into(view);
        }
    }

    public static void load(ImageView view, String url, int placeholder) {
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
}
