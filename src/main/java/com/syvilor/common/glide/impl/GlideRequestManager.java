/*
 * Subclasses Glide's RequestManager so that its builder methods return GlideRequest and its option
 * methods return GlideRequestManager, which keeps call chains on these types. a(Class) builds each
 * GlideRequest from the inherited a and b fields, this manager and the resource class. Every other
 * override calls the superclass and casts the result. The protected a(RequestOptions) makes sure
 * options handed to the superclass are GlideOptions.
 */
package com.syvilor.common.glide.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * RequestManager whose request builders are {@link GlideRequest} instances.
 */
public class GlideRequestManager extends RequestManager {
    /**
     * Passes every argument unchanged to RequestManager and adds no state of its own.
     */
    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> a(@NonNull Class<ResourceType> class1) {
        // A fresh builder on every call. Nothing is cached, so two calls never share request
        // state.
        return new GlideRequest<>(a, this, class1, b);
    }

    @NonNull
    @Override
    public synchronized GlideRequestManager b(@NonNull RequestOptions requestOptions) {
        // The cast succeeds only if super.b returns a GlideRequestManager. Otherwise a
        // ClassCastException is thrown here. The same holds for the listener and c overrides that
        // follow.
        return (GlideRequestManager) super.b(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequestManager a(RequestListener<Object> requestListener) {
        return (GlideRequestManager) super.a(requestListener);
    }

    @NonNull
    @Override
    public synchronized GlideRequestManager c(@NonNull RequestOptions requestOptions) {
        return (GlideRequestManager) super.c(requestOptions);
    }

    /**
     * Options that are not {@link GlideOptions} are wrapped into one before being applied.
     */
    @Override
    protected void a(@NonNull RequestOptions requestOptions) {
        // GlideOptions pass through as they are, so they are not wrapped twice. Any other
        // RequestOptions are given to a on a new GlideOptions, and that result is what the
        // superclass receives.
        if (requestOptions instanceof GlideOptions)
            super.a(requestOptions);
        else
            super.a(new GlideOptions().a(requestOptions));
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Bitmap> j() {
        // Unchecked cast. Because of erasure only the raw GlideRequest class is checked at run
        // time, so a builder of another class fails here, while a wrong type argument is not
        // caught.
        return (GlideRequest<Bitmap>) super.j();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<GifDrawable> k() {
        return (GlideRequest<GifDrawable>) super.k();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> l() {
        return (GlideRequest<Drawable>) super.l();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> b(@Nullable Bitmap bitmap) {
        // The b overloads differ only in parameter type, and Java chooses one by static type. A
        // Bitmap held in an Object variable therefore goes to b(Object), not b(Bitmap).
        return (GlideRequest<Drawable>) super.b(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> b(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.b(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> b(@Nullable String sting) {
        return (GlideRequest<Drawable>) super.b(sting);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> b(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.b(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> b(@Nullable File file) {
        return (GlideRequest<Drawable>) super.b(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> b(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.b(resourceId);
    }

    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<Drawable> b(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.b(url);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> b(@Nullable byte[] bytes) {
        return (GlideRequest<Drawable>) super.b(bytes);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> b(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.b(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> m() {
        // m, c(Object) and n all produce File builders and rely on the same cast rule.
        return (GlideRequest<File>) super.m();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> c(@Nullable Object model) {
        return (GlideRequest<File>) super.c(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> n() {
        return (GlideRequest<File>) super.n();
    }
}
