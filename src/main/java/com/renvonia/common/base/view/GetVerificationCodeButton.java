/*
 * A text view that acts as the send-code button. Clicks reach the listener only while no
 * count-down runs. The owner calls startCountDown once a code has been sent. Each tick writes the
 * remaining seconds into the label, and the end re-enables the button. millisUntilFinished is the
 * state shared by the click gate and getMillisUntilFinished.
 */
package com.renvonia.common.base.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * "获取验证码" button: a click goes to its listener; after a code is sent it counts 60 seconds
 * down, disabled, and then reads "重新获取".
 */
public class GetVerificationCodeButton extends TextView implements View.OnClickListener {

    public interface OnGetCodeButtonClickListener {
        void onClick(View v);

        /** The count-down ended: a new code can be asked for. */
        void onCountDownFinish();
    }

    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;
    private OnGetCodeButtonClickListener listener;
    private CountDownTimer timer;
    private long millisUntilFinished;

    public GetVerificationCodeButton(Context context) {
        this(context, null);
    }

    public GetVerificationCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text set in XML is kept; only an empty label gets the default.
        if (getText().length() == 0) {
            setText("获取验证码");
        }
        setOnClickListener(this);
    }

    public void setOnGetCodeButtonClickListener(OnGetCodeButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A non-zero remainder means a count-down is running, so clicks are swallowed even while
        // the view is enabled.
        if (listener != null && millisUntilFinished == 0) {
            listener.onClick(v);
        }
    }

    public void startCountDown() {
        // Cancelling first stops an earlier timer, so two timers never tick at once.
        cancelCountDown();
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millis) {
                millisUntilFinished = millis;
                // Rounds up: 59,001 ms shows 60 and 58,999 ms shows 59, so a tick with time left
                // never shows 0.
                setText((millis + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                millisUntilFinished = 0;
                setText("重新获取");
                setEnabled(true);
                if (listener != null) listener.onCountDownFinish();
            }
        };
        // Set before start, so clicks are blocked even before the first tick arrives.
        millisUntilFinished = COUNT_DOWN_MILLIS;
        timer.start();
    }

    public void cancelCountDown() {
        if (timer != null) {
            // Cancelling does not run onFinish, so the listener's onCountDownFinish is not called
            // on this path.
            timer.cancel();
            timer = null;
            setText("重新获取");
            setEnabled(true);
        }
        // Reset even when no timer existed, so clicks get through again.
        millisUntilFinished = 0;
    }

    /** Time left of the count-down, 0 when none runs. */
    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }
}
