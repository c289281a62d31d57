/*
 * Shows a dialog with one image loaded from a URL and a close button. The Builder holds the
 * activity, image URL, cancelable flag and click listener; build() hands itself to a new dialog
 * and calls configure(), which applies the flag and shows it. Once the views are bound,
 * afterViewBind loads the image: success shows it and makes it clickable, failure closes the
 * dialog. The builder is kept only in memory, so an instance shown without one closes itself.
 */
package com.renvonia.module.marketing.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.renvonia.common.base.image.ImageLoader;
import com.renvonia.module.base.page.BizDialogFragment;
import com.renvonia.module.base.page.BizViewModel;
import com.renvonia.module.home.R;
import com.syvilor.common.glide.ImageOptions;

public class PictureDialog extends BizDialogFragment<BizViewModel> {

    public static final String PICTURE_TAG = "图片弹框";

    private boolean loaded;

    private ImageView pictureView;
    private ImageView closeView;
    private Builder builder;

    public static Builder with(FragmentActivity activity) {
        return new Builder(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_picture;
    }

    @Override
    public void bindView(View view) {
        pictureView = view.findViewById(R.id.picture_image_view);
        closeView = view.findViewById(R.id.close_image_view);
    }

    /**
     * Needs builder set first, which build() guarantees.
     */
    public void configure() {
        setCancelable(builder.cancelable);
        show(builder.activity);
    }

    /**
     * 视图指令之后（初始化页面数据）
     */
    @Override
    public void afterViewBind(View rootView, Bundle savedInstanceState) {
        // builder is not restored from saved state, so a dialog recreated by the framework has
        // none and closes at once.
        if (builder == null) {
            dismiss();
            return;
        }
        ImageOptions options = ImageOptions.create()
                .setWidth(pictureView.getWidth());
        ImageLoader.load(builder.imageUrl, options, new com.syvilor.common.glide.ImageLoadCallback() {

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Closing on failure keeps an empty dialog from staying on screen.
                dismiss();
            }

            public void onSizeReady(int width, int height) {
            }

            public void onLoadStarted(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Drawable bitmap) {
                pictureView.setImageDrawable(bitmap);
                // The click listener is attached only after the image is shown, so taps during
                // loading do nothing.
                pictureView.setOnClickListener(builder.clickListener);
            }

        });
        // Debounced so repeated taps lead to a single dismiss.
        closeView.setOnClickListener(new com.syvilor.common.ui.click.DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
    }

    private void markLoaded() {
        loaded = true;
    }


    public interface OnCancelableListener {

        void onCancelable(boolean cancelable);

    }

    @Override
    public void onViewModelObserver() {

    }


    public static class Builder {
        private FragmentActivity activity;
        String imageUrl;
        /**
         * Dialogs are cancelable unless setCancelable2(false) is called.
         */
        boolean cancelable = true;
        View.OnClickListener clickListener;

        private Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public PictureDialog build() {
            PictureDialog dialog = new PictureDialog();
            dialog.builder = this;
            dialog.configure();
            return dialog;
        }
    }
}
