/*
 * Pager adapter for the big-image screen, with one ImageView page per entry of the activity's
 * dataList. isNetUrl decides whether every entry is loaded as a URL or as a file path.
 */
package org.bellavan.imagepick;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/** One page per picture, from the net or from a file. */
class ImagePagerAdapter extends PagerAdapter {

    private final ShowBigImageActivity activity;

    ImagePagerAdapter(ShowBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return activity.dataList == null ? 0 : activity.dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String path = activity.dataList.get(position);
        RequestCreator request = activity.isNetUrl ? Picasso.with(activity).load(path) : Picasso.with(activity).load(new File(path));
        // Decoded to fit within the screen without being enlarged. Example: a 4000 by 3000 image
        // on a 1080 by 1920 screen scales by 0.27 to 1080 by 810.
        request.resize(activity.screenWidth, activity.screenHeight).centerInside().onlyScaleDown().into(view);
        container.addView(view);
        // The page object is the view itself, which is why isViewFromObject compares identity and
        // destroyItem removes the object.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
