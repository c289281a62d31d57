/*
 * Shows a centered loading hint next to an image that plays a shake animation. The view inflates
 * its layout into itself, looks up the hint and image views, and starts the animation as soon as
 * it is built. show and hide switch visibility between VISIBLE and GONE and restart or stop the
 * animation. setMessage goes through setMessageText, which shows a stock loading string when the
 * message is blank.
 */
package com.zennevo.appkit.views.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevo.kitlib.R;

import org.apache.commons.lang3.StringUtils;

public class YYLoadingView extends ViewBase {

    public TextView hintText;
    public ImageView animView;
    private Animation shakeAnimation;

    public YYLoadingView(Context context) {
        super(context);
        this.init(context);
    }

    public YYLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.simple_dialog_loading, this);
        this.setGravity(Gravity.CENTER);
        this.hintText = (TextView) findViewById(R.id.sdl_tv_hint);
        animView = (ImageView) findViewById(R.id.iv_load_anim);
        // The animation is loaded once here and reused by every startAnimation call, including
        // each call from show.
        shakeAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.splash_shake);
        startAnimation();
    }

    @Override
    public ViewBase setMessage(String msg) {
        return setMessageText(msg);
    }

    @Override
    public void show() {
        this.setVisibility(View.VISIBLE);
        startAnimation();
    }

    /**
     * 设置等待对话框信息内容
     */
    public YYLoadingView setMessageText(String msg) {
        // Blank covers null, empty and whitespace-only text, so setMessageText("  ") shows the
        // stock loading string rather than spaces.
        if (!StringUtils.isBlank(msg)) {
            hintText.setText(msg);
        } else {
            hintText.setText(R.string.loading_msg_safe);
        }
        return this;
    }

    @Override
    public void hide() {
        this.setVisibility(View.GONE);
        stopAnimation();
    }

    public void startAnimation() {

        animView.startAnimation(shakeAnimation);
    }

    public void stopAnimation() {
    }

}
