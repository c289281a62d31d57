/*
 * Shows a paged banner with one indicator dot per item. initView inflates the pager and dot
 * container and starts a repeating timer. setBannerInfo sorts the items, rebuilds the dots and
 * installs a fresh adapter over the same list. setDots keeps one dot in the focus drawable, and
 * showCurrentPage rebuilds from the stored BannerInfo before jumping to currentPosition. The pager
 * listener, dot click listener, comparator, handler and timer task are each built with this view,
 * and detaching cancels the timer while the next attach builds a new one.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.BannerInfo;
import com.obrorio.yylc.busi.jsondata.product.BannerItemInfo;
import com.obrorio.yylc.utility.ClickListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

public class AdPagersView extends FrameLayout {

    com.obrorio.yylc.image.ImageLoader imageLoader;
    ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    BannerInfo bannerInfo = new BannerInfo();
    boolean started = false;
    int currentPosition = 0;
    /**
     * A cancelled java.util.Timer cannot be rescheduled, so onAttachedToWindow replaces the timer
     * and task after onDetachedFromWindow has cancelled them.
     */
    private Timer autoScrollTimer = new Timer();
    private TimerTask autoScrollTask = new AutoScrollTask(this);


    private LinearLayout dotContainer;
    private ImageView[] dotViews;
    /**
     * Set on detach so that onAttachedToWindow reschedules only after a cancel; the first attach
     * finds it false because initView has already scheduled the timer.
     */
    boolean detached = false;

    Handler uiHandler = new UiHandler(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    /**
     * Dots are rebuilt before the adapter so that dotViews already matches the new item count when
     * the new adapter and listener go in.
     */
    private void setupViewPager() {

        initDots();
        pagerAdapter = new BannerPagerAdapter(this, bannerInfo.infos);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a view that fills its parent, stretches its image with FIT_XY and routes clicks to
     * dotClickListener.
     */
    final ImageView createDotView() {
        ImageView view = new ImageView(getContext());
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setAdjustViewBounds(true);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setOnClickListener(dotClickListener);
        return view;
    }

    private ClickListener dotClickListener = new DotClickListener(this);

    /**
     * Clearing the container first keeps repeated setBannerInfo calls from stacking dots. An empty
     * list leaves it empty and skips the focus step; three items add dots 0 to 2, and dot 0 gets
     * the focus drawable.
     */
    private void initDots() {
        int length = bannerInfo.infos.size();
        dotViews = new ImageView[length];
        dotContainer.removeAllViews();
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            // Width and height both come from pager_indicator_size in pixels, truncated to int.
            dot.setLayoutParams(new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.pager_indicator_size), (int) getResources().getDimension(R.dimen.pager_indicator_size)));
            dotViews[i] = dot;
            dotContainer.addView(dotViews[i]);
            dotViews[i].setBackgroundResource(R.drawable.bg_banner_dot);
        }

        if (length > 0) {
            dotViews[0].setBackgroundResource(R.drawable.bg_banner_dot_focus);
        }
    }

    /**
     * Positions outside 0 to length-1 are ignored, so with three dots setDots(3) changes nothing;
     * otherwise every dot is reset and only the given one is highlighted. Requires initDots to
     * have run.
     */
    final void setDots(int position) {
        if (position >= 0 && position <= dotViews.length - 1) {
            for (int i = 0; i < dotViews.length; i++) {
                dotViews[i].setBackgroundResource(R.drawable.bg_banner_dot);
            }
            dotViews[position].setBackgroundResource(R.drawable.bg_banner_dot_focus);
        }
    }

    public AdPagersView(Context context) {
        super(context);
        initView(context);
    }

    public AdPagersView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public AdPagersView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    /**
     * Re-sorts and rebuilds from the stored BannerInfo, then jumps to currentPosition with smooth
     * scrolling off.
     */
    public void showCurrentPage() {
        if (viewPager != null) {
            if (bannerInfo != null) {
                setBannerInfo(bannerInfo);
                viewPager.setCurrentItem(currentPosition, false);
            }
        }
    }

    Comparator<BannerItemInfo> itemComparator = new ItemComparator(this);

    /**
     * A null argument becomes an empty BannerInfo. The sort reorders the caller's list in place,
     * and the new adapter then shares that same list.
     */
    public void setBannerInfo(final BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
        if (this.bannerInfo == null) {
            this.bannerInfo = new BannerInfo();
        }
        Collections.sort(this.bannerInfo.infos, itemComparator);
        setupViewPager();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ad_pager, this);
        viewPager = (ViewPager) this.findViewById(R.id.vp_ad);
        dotContainer = (LinearLayout) findViewById(R.id.ll_ad_dotcontainer);
        imageLoader = new com.obrorio.yylc.image.ImageLoader(context);
        // The first run comes 5000 ms after construction, then every 5000 ms.
        autoScrollTimer.schedule(autoScrollTask, 5000L, 5000L);
    }

    @Override
    protected void onAttachedToWindow() {
        // A first attach keeps the timer started in initView; after a detach, a new pair is
        // scheduled with the same 5000 ms delay and period.
        if (detached) {
            autoScrollTimer = new Timer();
            autoScrollTask = new AutoScrollTask(this);
            autoScrollTimer.schedule(autoScrollTask, 5000L, 5000L);
        }
        detached = false;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        autoScrollTimer.cancel();
        super.onDetachedFromWindow();
    }

}
