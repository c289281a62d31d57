/*
 * Pager adapter for the preview screen, with one ImageView page per entry of the activity's
 * allImages. Each page loads the image file at imagePath, fitted inside the screen size without
 * enlarging. Example: a 4000 by 3000 image on a 1080 by 1920 screen becomes 1080 by 810. The page
 * object is the view itself, so isViewFromObject compares identity and destroyItem removes the
 * view.
 */
package org.bellavan.imagepick;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/** One page per image being previewed. */
class PreviewImageAdapter extends PagerAdapter {

    private final PreviewImageActivity activity;

    PreviewImageAdapter(PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.allImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.with(activity).load(new File(activity.allImages.get(position).imagePath))
                .resize(activity.screenWidth, activity.screenHeight).centerInside().onlyScaleDown().into(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
