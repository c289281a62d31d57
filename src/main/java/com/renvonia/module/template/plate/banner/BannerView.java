/*
 * Shows a list of plate items as swipeable image pages. When looping is on, it advances one page
 * every three seconds on the main thread. setData replaces the list, rebuilds every page and
 * starts the timer. startLoop and stopLoop guard the timer with the looping flag, so at most one
 * turn is pending at a time. Each page is an ImageView that the adapter builds on demand; it loads
 * the item's picture and routes a click to the item's link.
 */
package com.renvonia.module.template.plate.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvonia.common.base.image.ImageLoader;
import com.renvonia.common.router.Router;
import com.renvonia.module.template.plate.PlateItemInfo;
import com.syvilor.common.template.TemplateView;

import java.util.ArrayList;
import java.util.List;

/** Picture carousel of a banner plate: one page per item, turning every few seconds while looping; a click opens the item's link. */
public class BannerView extends ViewPager {
    /**
     * Delay in milliseconds between page turns, and also before the first turn.
     */
    private static final long LOOP_INTERVAL = 3000;

    private final List<PlateItemInfo> items = new ArrayList<>();
    /**
     * Bound to the main looper, so nextPage always runs on the thread where view calls are
     * allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TemplateView templateView;
    /**
     * loop is what setData asked for; looping says a turn is currently scheduled.
     */
    private boolean loop;
    private boolean looping;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // With fewer than two items no turn happens, yet the runnable still reposts itself, so
            // the single scheduled turn stays alive.
            if (items.size() > 1) {
                // Wraps from the last page back to the first: with 4 items, page 3 goes to (3 + 1)
                // % 4 = 0.
                setCurrentItem((getCurrentItem() + 1) % items.size(), true);
            }
            handler.postDelayed(this, LOOP_INTERVAL);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final PlateItemInfo item = items.get(position);
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(image, item.picUrl);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.link != null) {
                            Router.execute(getContext(), item.link);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged, so a new list never shows old pictures.
                return POSITION_NONE;
            }
        });
    }

    /** The plate this carousel belongs to. */
    public void setTemplateViewListener(TemplateView templateView) {
        this.templateView = templateView;
    }

    /** loop: turn the pages by themselves while started. */
    public void setData(List<PlateItemInfo> list, boolean loop) {
        items.clear();
        items.addAll(list);
        this.loop = loop;
        getAdapter().notifyDataSetChanged();
        // Jump to the first page without animation after the list changes.
        setCurrentItem(0, false);
        // Does nothing if loop is false or a turn is already pending, so repeated setData calls
        // never stack timers.
        startLoop();
    }

    public void startLoop() {
        if (loop && !looping) {
            looping = true;
            handler.postDelayed(nextPage, LOOP_INTERVAL);
        }
    }

    public void stopLoop() {
        looping = false;
        // Clearing the flag together with the pending callback lets a later startLoop post exactly
        // one new turn.
        handler.removeCallbacks(nextPage);
    }
}
