/*
 * Inflates the header layout into itself and starts at zero height, so it stays closed until
 * setVisibleHeight opens it. setState switches the arrow, spinner and text for the three states
 * and rereads the last-refresh time. refreshed stores the current time under timeKey, so any
 * header sharing that key shows it. The visible height is this view's layout height;
 * getContentHeight reads the height set for the inner content.
 */
package com.obrorio.yylc.utility;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;

/**
 * The pull-to-refresh header of a PullListView: arrow, state text and the time of the last refresh,
 * kept in prefs "yylc_datas" under the key given.
 */
public class RefreshHeaderLayout extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private String timeKey;
    private final View content;
    private final ImageView arrowView, loadingView;
    private final TextView stateText, timeText;
    /**
     * Starts at -1, which is not a STATE value, so the no-change check does not skip the
     * constructor's setState(STATE_NORMAL).
     */
    private int state = -1;

    public RefreshHeaderLayout(Context context, String timeKey) {
        this(context, timeKey, 0);
    }

    public RefreshHeaderLayout(Context context, String timeKey, int mode) {
        super(context);
        this.timeKey = timeKey;
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        LayoutInflater.from(context).inflate(R.layout.view_refresh_header, this);
        content = findViewById(R.id.refresh_header_content);
        arrowView = (ImageView) findViewById(R.id.refresh_header_arrow);
        loadingView = (ImageView) findViewById(R.id.refresh_header_loading);
        stateText = (TextView) findViewById(R.id.refresh_header_text);
        timeText = (TextView) findViewById(R.id.refresh_header_time);
        // Height 0 keeps the header closed. With Gravity.BOTTOM, the bottom of the content shows
        // first as the header opens.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    /** The key under which the time of the last refresh is kept. */
    public void setTimeKey(String timeKey) {
        this.timeKey = timeKey;
        showRefreshTime();
    }

    public void setArrowResource(int resId) {
        arrowView.setImageResource(resId);
    }

    /** The image that turns while refreshing. */
    public void setLoadingImage(int resId) {
        loadingView.setImageResource(resId);
    }

    public int getContentHeight() {
        // Reads the height given in the content view's layout params, not a measured height.
        return content.getLayoutParams().height;
    }

    public int getVisibleHeight() {
        return getLayoutParams().height;
    }

    public void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Negative heights clamp to 0.
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        // A call with the current state does nothing, so repeated calls do not restart the spinner
        // or reset the text.
        if (newState == state) {
            return;
        }
        state = newState;
        arrowView.setVisibility(state == STATE_REFRESHING ? GONE : VISIBLE);
        // The arrow turns to point the other way once the header is ready to release.
        arrowView.setRotation(state == STATE_READY ? 180 : 0);
        // Any running spin is stopped first; a new one starts only for STATE_REFRESHING.
        loadingView.clearAnimation();
        loadingView.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        if (state == STATE_REFRESHING) {
            // Makes one turn every 800 ms about the image's center, at constant speed, until the
            // next state change.
            RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            spin.setDuration(800);
            spin.setRepeatCount(Animation.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
            loadingView.startAnimation(spin);
        }
        stateText.setText(state == STATE_READY ? R.string.release_to_refresh
                : state == STATE_REFRESHING ? R.string.refreshing : R.string.pull_to_refresh);
        showRefreshTime();
    }

    /** A refresh finished: its time is kept and shown next time. */
    public void refreshed() {
        // commit writes before returning; showRefreshTime then reads the same key back.
        getContext().getSharedPreferences("yylc_datas", Context.MODE_PRIVATE).edit().putLong(timeKey, System.currentTimeMillis()).commit();
        showRefreshTime();
    }

    private void showRefreshTime() {
        long time = getContext().getSharedPreferences("yylc_datas", Context.MODE_PRIVATE).getLong(timeKey, 0);
        // A time of 0, the default for a key never written, means no refresh yet. Any other time
        // is formatted as year-month-day hours:minutes in the device's time zone.
        timeText.setText(time == 0 ? getContext().getString(R.string.never_refreshed)
                : getContext().getString(R.string.last_refresh_time, DateFormat.format("yyyy-MM-dd HH:mm", time)));
    }
}
