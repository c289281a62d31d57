/*
 * Shows a full-screen image dialog whose picture comes from a file path in the intent or, failing
 * that, from a bundled drawable. onCreate reads the target URL, image path and tips text from
 * saved state or the intent. It then builds the views with the dialog hidden, sends its handler a
 * delayed message and registers with EventStateManager. Tapping the image or the dismiss view
 * plays an exit animation. When that ends, the target is opened only if the image was tapped, and
 * the activity finishes. Every finish reports event_dialog_hb as finished, and onEventClose lets
 * the manager close the screen.
 */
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

  /**
   * These extra keys must match the ones read back in onCreate and saved in onSaveInstanceState.
   */
  public static Intent createIntent(Context context, String targetUrl, String bgFile, String tips) {
    Intent intent = new Intent();
    intent.putExtra("targetUrl", targetUrl);
    intent.putExtra("bgFile", bgFile);
    intent.putExtra("tips", tips);
    intent.setClass(context, ImageDialogActivity.class);
    return intent;
  }

  /**
   * Decodes in two passes: bounds only, then pixels with a sample size from calculateInSampleSize.
   * Returns null for an empty path, a missing file, any exception or an out-of-memory error, and
   * initViews then uses the default drawable.
   */
  private Bitmap loadBitmap(String path) {
    Bitmap bitmap = null;
    if (!TextUtils.isEmpty(path)) {
      try {
        File file = new File(path);
        if (file.exists()) {
          bitmap = null;
          FileInputStream in = new FileInputStream(path);
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inJustDecodeBounds = true;
          BitmapFactory.decodeStream(in, null, options);
          in.close();
          // A fresh stream is opened because the bounds pass has already consumed the first one.
          FileInputStream in2 = new FileInputStream(path);
          options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
          options.inJustDecodeBounds = false;
          options.inPurgeable = true;
          options.inInputShareable = true;
          bitmap = BitmapFactory.decodeStream(in2, null, options);
          in2.close();
        }
      } catch (Exception e) {
        // the caller falls back to the default image
      } catch (OutOfMemoryError e) {
        bitmap = null;
      }
    }
    return bitmap;
  }

  /**
   * Event coordinates are relative to the window. A point counts as outside only when it lies
   * beyond the decor view's edges by more than the window touch slop. For example, with a slop of
   * 16 and a width of 720, x 740 is outside but x 730 is not.
   */
  private boolean isTouchOutside(Activity activity, MotionEvent event) {
    int x = (int)event.getX();
    int y = (int)event.getY();
    int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
    int width = activity.getWindow().getDecorView().getWidth();
    int height = activity.getWindow().getDecorView().getHeight();
    boolean outside = (x < -slop) || (y < -slop) || (x > width + slop) || (y > height + slop);
    return outside;
  }

  private void initViews() {
    this.backgroundView = findViewById(2131624283);
    this.dialogView = (AcitivtyDialogView)findViewById(2131624816);
    this.dismissView = findViewById(2131624817);
    this.tipsView = ((TextView)findViewById(2131624818));
    this.dialogView.setOnClickListener(this);
    this.dismissView.setOnClickListener(this);
    Bitmap bitmap = null;
    bitmap = null;
    if (!TextUtils.isEmpty(this.bgFile))
        bitmap = loadBitmap(this.bgFile);
    if (bitmap == null)
        bitmap = BitmapFactory.decodeResource(getResources(), 2130837865);
    this.dialogView.setBitmap(bitmap);
    if (!TextUtils.isEmpty(this.tips))
        this.tipsView.setText(this.tips);
    this.dialogView.setVisibility(View.GONE);
  }

  private void startExitAnimation() {
    Animation animation = AnimationUtils.loadAnimation(this, 2130968585);
    animation.setAnimationListener(this);
    this.dialogView.startAnimation(animation);
  }

  /**
   * The scale is half the ratio of image width to screen width. Below 1 the image is decoded at
   * full size; otherwise the sample is 2 raised to that ratio rounded. On a 720-pixel screen,
   * width 1440 gives 1.0 and sample 2, width 2160 gives 1.5 and sample 4, and width 1000 gives
   * 0.69 and sample 1.
   */
  public int calculateInSampleSize(int width, int height) {
    float ratio = (float) width / getWindowManager().getDefaultDisplay().getWidth() / 2.0F;
    int truncated = (int) ratio;
    int sampleSize = 1;
    if (truncated != 0) {
      int rounded = (int) (ratio + 0.5D);
      if (truncated == rounded)
        sampleSize = (int)Math.pow(2.0D, truncated);
      else
        sampleSize = (int)Math.pow(2.0D, rounded);
    }
    return sampleSize;
  }

  @Override
  public void onEventClose() {
    finish();
  }

  @Override
  public void finish() {
	super.finish();
	// Runs on every exit path, including onEventClose and the end of the exit animation.
	EventStateManager.getInstance().finishEvent("event_dialog_hb");
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // clicked is set only by tapping the image, so the dismiss view never navigates; a null target
    // URL also skips navigation.
    if ((this.clicked) && (this.targetUrl != null))
        BuyNavigator.openTarget(this, "", this.targetUrl);
    this.dialogView.setVisibility(View.GONE);
    finish();
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}

  @Override
  public void onAnimationStart(Animation animation) {}

  @Override
  public void onClick(View v) {
    if (v == this.dialogView) {
      this.clicked = true;
      startExitAnimation();
    } else if (v == this.dismissView) {
      startExitAnimation();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2130903199);
    // Restored state takes priority over the intent, so a recreated activity keeps its values.
    if (savedInstanceState != null) {
      this.targetUrl = savedInstanceState.getString("targetUrl");
      this.bgFile = savedInstanceState.getString("bgFile");
      this.tips = savedInstanceState.getString("tips");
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
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled;
    // Back is consumed and does not close the dialog.
    if (keyCode == KeyEvent.KEYCODE_BACK)
      handled = true;
    else
      handled = super.onKeyDown(keyCode, event);
    return handled;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putString("targetUrl", this.targetUrl);
    outState.putString("bgFile", this.bgFile);
    outState.putString("tips", this.tips);
    super.onSaveInstanceState(outState);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean handled;
    // A press outside the window bounds is consumed instead of reaching the default handling.
    if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(this, event))
      handled = true;
    else
      handled = super.onTouchEvent(event);
    return handled;
  }
}
