/*
 * A button that starts a 60-second countdown ticking each second through
 * VerificationCountDownTimer, which gets this button, and passes its clicks to a
 * GetCodeClickListener.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class GetVerificationCodeButton extends Button {
    GetCodeClickListener clickListener;
    /**
     * Package-private, so other classes in the package can set it; this class only reads it,
     * through getMillisUntilFinished.
     */
    long millisUntilFinished;
    private VerificationCountDownTimer countDownTimer;

    public GetVerificationCodeButton(Context context) {
        super(context);
    }

    public GetVerificationCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void startCountDown() {
        // 1000 * 60 = 60 000 ms in total, ticking every 1000 ms. Each call makes a new timer and
        // replaces the stored reference.
        countDownTimer = new VerificationCountDownTimer(this, 1000 * 60, 1000);
        countDownTimer.start();
    }

    public void cancelCountDown() {
        // Does nothing if startCountDown was never called.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }


    /**
     * 设置验证码获取事件监听
     *
     * @param listener
     */
    public void setOnGetCodeButtonClickListener(GetCodeClickListener listener) {
        this.clickListener = listener;
        // The listener is registered as the button's ordinary click listener.
        this.setOnClickListener(clickListener);
    }


}
