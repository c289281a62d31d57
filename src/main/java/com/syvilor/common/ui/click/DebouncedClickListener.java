/*
 * Click listener that passes a click on to onSingleClick unless it repeats the last accepted view
 * id within the interval, which is one second unless configured.
 */
package com.syvilor.common.ui.click;

import android.view.View;

/**
 * <p>
 * 防抖监听器
 * </p>
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    /**
     * 不延迟.
     */
    public static final int NO_DELAY = 0;

    /**
     * 短延迟350毫秒.
     */
    public static final int SHORT_DELAY = 350;

    /**
     * 中间延迟500毫秒.
     */
    public static final int MEDIUM_DELAY = 500;

    /**
     * 长延迟800毫秒.
     */
    public static final int LONG_DELAY = 800;

    /**
     * 默认延迟1秒.
     */
    public static final int DEFAULT_DELAY = 1000;

    /**
     * 过虑的点击间隔.
     */
    private int intervalMillis = DEFAULT_DELAY;

    /**
     * 最后单击的时间
     */
    private long lastClickTime;

    private int lastViewId;

    public DebouncedClickListener() {
    }

    public DebouncedClickListener(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        // A different id always fires at once and restarts the clock, so alternating between two
        // views is never filtered. For the same id the gap is measured from the last accepted
        // click, and the comparison is strict. With 1000 ms, clicks at 0, 600 and 1001 fire at 0
        // and 1001. Views without an id share View.NO_ID and debounce together.
        if(v.getId() == lastViewId){
            if ((System.currentTimeMillis() - this.lastClickTime) > intervalMillis) {
                onSingleClick(v);
                lastClickTime = System.currentTimeMillis();
                lastViewId =v.getId();
            }
        }else{
            lastClickTime = System.currentTimeMillis();
            lastViewId =v.getId();
            onSingleClick(v);
        }
    }

    /**
     * 设置间隔，以毫秒为单位。
     */
    public void setInterval(int interval) {
        this.intervalMillis = interval;
    }

    /**
     * 处理单击事件（真正的触发点击方法）
     */
    public abstract void onSingleClick(View v);

}
