package com.obrorio.yylc.activity.specialpack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.obrorio.yylc.base.BaseActivity2;
import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.zennevo.appkit.event.EventStateListener;
import com.zennevo.appkit.event.EventStateManager;

import java.io.File;
import java.io.FileInputStream;

public class ImageDialogActivity extends BaseActivity2 implements View.OnClickListener, Animation.AnimationListener, EventStateListener {
  AcitivtyDialogView dialogView;
  private View dismissView;
  private String targetUrl;
  private String bgFile;
  private String tips;
  private TextView tipsView;
  private View backgroundView;
  private boolean clicked = false;
  private Handler handler = new ImageDialogHandler(this);

  public static Intent createIntent(Context context, String targetUrl, String bgFile, String tips) {
    Intent intent = new Intent();
    intent.putExtra("targetUrl", targetUrl);
    intent.putExtra("bgFile", bgFile);
    intent.putExtra("tips", tips);
    intent.setClass(context, ImageDialogActivity.class);
    return intent;
  }

  /**
   * Returns null when the path is empty, the file is missing, decoding fails or memory runs out.
   */
  private Bitmap loadBitmap(String paramString) {
    Bitmap localBitmap = null;
    if (!TextUtils.isEmpty(paramString)) {
      try {
        String str = paramString;
        File file = new File(str);
        if (file.exists()) {
          localBitmap = null;
          FileInputStream in = new FileInputStream(str);
          BitmapFactory.Options options = new BitmapFactory.Options();
          // First pass reads only the image size, so the sample size can be chosen before any
          // pixels are decoded.
          options.inJustDecodeBounds = true;
          BitmapFactory.decodeStream(in, null, options);
          in.close();
          // A fresh stream is opened because the first one was consumed by the bounds pass.
          FileInputStream in2 = new FileInputStream(str);
          options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
          options.inJustDecodeBounds = false;
          options.inPurgeable = true;
          options.inInputShareable = true;
          localBitmap = BitmapFactory.decodeStream(in2, null, options);
          in2.close();
        }
      } catch (Exception localException) {
        // the caller falls back to the default image
      } catch (OutOfMemoryError localOutOfMemoryError) {
        localBitmap = null;
      }
    }
    return localBitmap;
  }

  private boolean isTouchOutside(Activity paramActivity, MotionEvent paramMotionEvent) {
    int i = (int)paramMotionEvent.getX();
    int j = (int)paramMotionEvent.getY();
    int k = ViewConfiguration.get(paramActivity).getScaledWindowTouchSlop();
    int l = paramActivity.getWindow().getDecorView().getWidth();
    int i1 = paramActivity.getWindow().getDecorView().getHeight();
    // A touch counts as outside only when it lands beyond the window edges by more than the scaled
    // window touch slop.
    boolean bool = (i < -k) || (j < -k) || (i > l + k) || (j > i1 + k);
    return bool;
  }

  private void initViews() {
    this.backgroundView = findViewById(2131624283);
    this.dialogView = (AcitivtyDialogView)findViewById(2131624816);
    this.dismissView = findViewById(2131624817);
    this.tipsView = ((TextView)findViewById(2131624818));
    this.dialogView.setOnClickListener(this);
    this.dismissView.setOnClickListener(this);
    Bitmap localBitmap = null;
    localBitmap = null;
    if (!TextUtils.isEmpty(this.bgFile))
        localBitmap = loadBitmap(this.bgFile);
    // Falls back to the bundled image when no file was given or it could not be decoded.
    if (localBitmap == null)
        localBitmap = BitmapFactory.decodeResource(getResources(), 2130837865);
    this.dialogView.setBitmap(localBitmap);
    if (!TextUtils.isEmpty(this.tips))
        this.tipsView.setText(this.tips);
    // Hidden at first; the delayed message sent from onCreate runs 300 ms later.
    this.dialogView.setVisibility(View.GONE);
  }

  private void startExitAnimation() {
    Animation localAnimation = AnimationUtils.loadAnimation(this, 2130968585);
    localAnimation.setAnimationListener(this);
    this.dialogView.startAnimation(localAnimation);
  }

  public int calculateInSampleSize(int paramInt1, int paramInt2) {
    // Ratio is image width over half the screen width. Example: 2160 px wide on a 1080 px screen
    // gives 4.0, so the sample size is 2^4 = 16.
    float ratio = (float) paramInt1 / getWindowManager().getDefaultDisplay().getWidth() / 2.0F;
    int k = (int) ratio;
    int m = 1;
    if (k != 0) {
      int i = (int) (ratio + 0.5D);
      // When rounding changes the integer part, the rounded value is used as the exponent, e.g.
      // 2.6 gives 2^3 = 8.
      if (k == i)
        m = (int)Math.pow(2.0D, k);
      else
        m = (int)Math.pow(2.0D, i);
    }
    return m;
  }

  @Override
  public void onEventClose() {
    finish();
  }

  @Override
  public void finish() {
	// Every way of closing, including the close event, goes through here and ends the event dialog
	// state.
	super.finish();
	EventStateManager.getInstance().finishEvent("event_dialog_hb");
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation) {
    // Only a tap on the image itself opens the target, and only after the exit animation ends.
    if ((this.clicked) && (this.targetUrl != null))
        BuyNavigator.openTarget(this, "", this.targetUrl);
    this.dialogView.setVisibility(View.GONE);
    finish();
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation) {}

  @Override
  public void onAnimationStart(Animation paramAnimation) {}

  @Override
  public void onClick(View paramView) {
    if (paramView == this.dialogView) {
      this.clicked = true;
      startExitAnimation();
    } else if (paramView == this.dismissView) {
      startExitAnimation();
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(2130903199);
    // A restored state takes priority over the launch intent so the same content comes back after
    // recreation.
    if (paramBundle != null) {
      this.targetUrl = paramBundle.getString("targetUrl");
      this.bgFile = paramBundle.getString("bgFile");
      this.tips = paramBundle.getString("tips");
    } else {
      targetUrl = getIntent().getStringExtra("targetUrl");
      bgFile = getIntent().getStringExtra("bgFile");
      tips = getIntent().getStringExtra("tips");
    }
    initViews();
    handler.sendEmptyMessageDelayed(0, 300L);
    EventStateManager.getInstance().register(this);
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
    boolean bool;
    // Back is consumed, so the dialog can only be closed through its own views.
    if (paramInt == 4)
      bool = true;
    else
      bool = super.onKeyDown(paramInt, paramKeyEvent);
    return bool;
  }

  @Override
  protected void onSaveInstanceState(Bundle paramBundle) {
    paramBundle.putString("targetUrl", this.targetUrl);
    paramBundle.putString("bgFile", this.bgFile);
    paramBundle.putString("tips", this.tips);
    super.onSaveInstanceState(paramBundle);
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent) {
    boolean bool;
    // A touch-down outside the window is consumed so it does not close the activity.
    if (paramMotionEvent.getAction() == 0 && isTouchOutside(this, paramMotionEvent))
      bool = true;
    else
      bool = super.onTouchEvent(paramMotionEvent);
    return bool;
  }
}
