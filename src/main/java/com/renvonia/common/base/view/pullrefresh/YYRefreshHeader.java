/*
 * Supplies the pull-to-refresh header for the refresh framework: a 70 dp tall centered column
 * holding an image that plays a frame animation and a small caption. The framework passes its
 * kernel in onInitialized and reports each state to onStateChanged, which swaps the caption among
 * the shared static texts and starts or stops the animation. Chaining setters change colors, text
 * and style, and once a kernel is known they ask it to redraw the background or remeasure the
 * header.
 */
package com.renvonia.common.base.view.pullrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvonia.module.base.R;
import com.syvilor.common.pullrefresh.api.RefreshContext;
import com.syvilor.common.pullrefresh.api.RefreshHeader;
import com.syvilor.common.pullrefresh.api.RefreshKernel;
import com.syvilor.common.pullrefresh.constant.RefreshState;
import com.syvilor.common.pullrefresh.constant.SpinnerStyle;
import com.syvilor.common.pullrefresh.util.DensityUtil;

/**
 * @description: 刷新控件下拉头部
 */
public class YYRefreshHeader extends RelativeLayout implements RefreshHeader {

    /**
     * Captions shared by every instance; a change affects captions set afterwards on all headers,
     * not text already shown.
     */
    public static String pullDownText = "下拉刷新";
    public static String releaseToRefreshText = "释放刷新";
    public static String refreshingText = "更新中...";
    public static String releaseToTwoLevelText = "释放有惊喜";

    protected ImageView arrowView;
    protected TextView titleView;

    protected RefreshKernel kernel;
    /**
     * Returned unchanged by getSpinnerStyle.
     */
    protected SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    /**
     * Background color handed to the kernel; 0 until setPrimaryColor or setPrimaryColors sets it.
     */
    protected int primaryColor;
    /**
     * Returned by onFinish whether or not the refresh succeeded; 500 unless setFinishDuration
     * changes it.
     */
    protected int finishDuration = 500;
    protected boolean enabled = true;
    private AnimationDrawable animDrawable;

    public YYRefreshHeader(Context context) {
        super(context);
        initViews(context, null);
    }

    public YYRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public YYRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context,attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public YYRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context,attrs);
    }

    private void initViews(Context context, AttributeSet attrs){
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(android.R.id.widget_frame);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The image is a 28 by 28 dp square with 10 dp above it; the caption sits 5 dp below it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(28), DensityUtil.dp2px(28));
        params.setMargins(0, DensityUtil.dp2px(10), 0, 0);
        arrowView = new ImageView(context);
        linearLayout.addView(arrowView, params);
        

        LinearLayout.LayoutParams lvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lvParams.setMargins(0, DensityUtil.dp2px(5), 0, 0);
        titleView = new TextView(context);
        titleView.setText(pullDownText);
        titleView.setTextColor(0xff666666);
        titleView.setTextSize(12);
        linearLayout.addView(titleView, lvParams);

        RelativeLayout.LayoutParams flParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(70));
        flParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(linearLayout, flParams);

        // The drawable must be an animation-list, since its background is cast to
        // AnimationDrawable here for onStateChanged to start and stop.
        arrowView.setBackgroundResource(R.drawable.anim_pull_refresh);
        animDrawable = (AnimationDrawable) arrowView.getBackground();

        // The layout editor preview shows the refreshing caption.
        if (isInEditMode()) {
            arrowView.setVisibility(VISIBLE);
            titleView.setText(refreshingText);
        }
    }


    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int extendHeight, int maxDragHeight) {
        // Keeps the kernel so later setters can ask it to redraw or remeasure, and has it paint
        // the header area in the current primary color.
        this.kernel = kernel;
        this.kernel.requestDrawBackgroundFor(this, primaryColor);
    }

    @Override
    public int onFinish(@NonNull RefreshContext refreshLayout, boolean success) {
        return finishDuration;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshContext refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshContext refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // An empty array changes nothing. A bitmap background is kept and only the text color
        // changes.
        if (colors.length > 0) {
            if (!(getBackground() instanceof BitmapDrawable)) {
                setPrimaryColor(colors[0]);
            }
            if (colors.length > 1) {
                setTextColor(colors[1]);
            } else {
                // With one color the text gets a contrasting one: a white background gives gray
                // 0xff666666 text, any other gives white.
                setTextColor(colors[0] == 0xffffffff ? 0xff666666 : 0xffffffff);
            }
        }
    }

    //<editor-fold desc="RefreshHeader">
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @Override @NonNull
    public View getView() {
        // The header is its own view, so the framework adds this instance directly.
        return YYRefreshHeader.this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void onStateChanged(RefreshContext refreshLayout, RefreshState oldState, RefreshState newState) {
        // PullDownToRefresh shows the image, resets the caption and starts the animation, which
        // keeps running through release and refreshing until None stops it. Other listed states
        // only change the caption; unlisted states change nothing.
        switch (newState) {
            case PullDownToRefresh:
                arrowView.setVisibility(VISIBLE);
                titleView.setText(pullDownText);
                animDrawable.start();
            break;
            case None:
                animDrawable.stop();
                break;
            case ReleaseToRefresh:
                titleView.setText(releaseToRefreshText);
                break;
            case Refreshing:
            case RefreshReleased:
                titleView.setText(refreshingText);
                break;
            case ReleaseToTwoLevel:
                titleView.setText(releaseToTwoLevelText);
                break;
        }
    }
    //</editor-fold>

    //<editor-fold desc="API">
    public YYRefreshHeader setSpinnerStyle(SpinnerStyle style) {
        this.spinnerStyle = style;
        return this;
    }

    /**
     * Sets this view's background and, once a kernel is known, asks it to draw the same color
     * behind the header.
     */
    public YYRefreshHeader setPrimaryColor(@ColorInt int color) {
        primaryColor = color;
        setBackgroundColor(primaryColor);
        if (kernel != null) {
            kernel.requestDrawBackgroundFor(this, primaryColor);
        }
        return this;
    }

    public YYRefreshHeader setTextColor(@ColorInt int color) {
        titleView.setTextColor(color);
        return this;
    }

    public YYRefreshHeader setPrimaryColorRes(@ColorRes int resId) {
        return setPrimaryColor(ContextCompat.getColor(getContext(), resId));
    }
    public YYRefreshHeader setTextColorRes(@ColorRes int resId) {
        return setTextColor(ContextCompat.getColor(getContext(), resId));
    }

    public YYRefreshHeader setFinishDuration(int delay) {
        finishDuration = delay;
        return this;
    }

    /**
     * Stores the flag and asks a known kernel to remeasure the header height.
     */
    public YYRefreshHeader setEnableNotify(boolean enable) {
        enabled = enable;
        if (kernel != null) {
            kernel.requestRemeasureHeightFor(this);
        }
        return this;
    }
    /**
     * 设置文字尺寸
     */
    public YYRefreshHeader setTextSize(float size) {
        titleView.setTextSize(size);
        if (kernel != null) {
            kernel.requestRemeasureHeightFor(this);
        }
        return this;
    }

    /**
     * 设置文字
     */
    public YYRefreshHeader setTitleText(String title) {
        // A null or empty title keeps the current caption, though the next state change replaces
        // any title with the shared captions; the remeasure request is sent either way.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (kernel != null) {
            kernel.requestRemeasureHeightFor(this);
        }
        return this;
    }

    public YYRefreshHeader setTextSizeUnit(int unit, float size) {
        titleView.setTextSize(unit, size);
        if (kernel != null) {
            kernel.requestRemeasureHeightFor(this);
        }
        return this;
    }

    /**
     * 设置文本颜色
     * @param color 文字颜色
     */
    public YYRefreshHeader setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
        return this;
    }

    /**
     * 设置箭头drawable资源
     * @param drawableId 箭头drawable资源
     */
    public YYRefreshHeader setArrowDrawable( @DrawableRes int drawableId) {
        // The new resource must also be an animation-list, since it is cast to AnimationDrawable
        // for onStateChanged to start and stop.
        arrowView.setBackgroundResource(drawableId);
        animDrawable = (AnimationDrawable) arrowView.getBackground();
        return this;
    }
}
