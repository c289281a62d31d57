/*
 * Runs the launch screen: it resets per-version state when the app version rises, shows a cached
 * guide image if one decodes, records the device and asks the launcher for a shortcut on first
 * run, and starts the background services. checkFirstLaunch runs before the layout so the reset
 * comes first. The countdown is created in onCreate, started in onResume and cancelled in
 * onDestroy, which also recycles the guide bitmap. navigateToNext chooses the next screen and
 * closes this one; it also serves as the way out when the layout cannot be inflated.
 */
package com.obrorio.yylc.activity.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseActivity;
import com.obrorio.yylc.base.BaseApplication;
import com.obrorio.yylc.base.StoragePaths;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.service.ChannelPushService;
import com.obrorio.yylc.service.PushService;
import com.obrorio.yylc.service.WelcomeService;
import com.obrorio.yylc.utility.AppUtils;
import com.zennevo.appcontainer.info.AppInfo;

import java.io.File;
import java.io.FileInputStream;

@SuppressLint({"HandlerLeak"})
public class WelcomeActivity extends BaseActivity {
    ImageView splashImage;
    private LinearLayout rootLayout;
    private RelativeLayout guideLayout;
    private SplashCountDownTimer countdownTimer;
    int retryCount = 0;
    // Decoded guide image, kept so onDestroy can recycle it; null when none is cached or decoding
    // failed.
    private Bitmap guideBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs first so the per-version reset happens before the rest of onCreate.
        checkFirstLaunch();
        try {
            setContentView(R.layout.activity_splash);
        } catch (Throwable e) {
            // If inflation fails, for example under memory pressure, a garbage collection is
            // requested and inflation tried once more; a second failure skips the screen and
            // routes on.
            System.gc();
            try {
                setContentView(R.layout.activity_splash);
            } catch (Throwable retryError) {
                navigateToNext();
                return;
            }
        }
        this.rootLayout = (LinearLayout) findViewById(R.id.splash_top_layout);
        this.guideLayout = (RelativeLayout) findViewById(R.id.guide_layout);
        this.guideLayout.setVisibility(View.GONE);
        this.splashImage = (ImageView) findViewById(R.id.splash_iv);
        this.splashImage.setAlpha(0);
        this.guideBitmap = loadGuideImage();
        // With no usable cached guide, the image from the layout stays.
        if (this.guideBitmap != null) {
            this.splashImage.setImageBitmap(this.guideBitmap);
        }
        String deviceId = AppUtils.getDeviceId(this);
        SharedPreferences preferences = getSharedPreferences("user_remember_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // No stored device id marks the first run on this install, so the shortcut request is sent
        // and the id recorded to stop repeats.
        if (TextUtils.isEmpty(preferences.getString("device_id", null))) {
            createDesktopShortcut();
            editor.putString("device_id", deviceId);
            editor.commit();
        }
        // the launch's background work: the cached account data, the user's and the channel's messages
        startService(new Intent(this, WelcomeService.class));
        startService(new Intent(this, PushService.class));
        startService(new Intent(this, ChannelPushService.class));
        // Counts 2.5 seconds in 100 ms ticks; it is only started in onResume.
        this.countdownTimer = new SplashCountDownTimer(this, 2500L, 100L);
        // When this is not the first activity of its task, it closes at once and leaves the
        // existing task as it was.
        if (!isTaskRoot()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        // Recycles only a bitmap not yet recycled, then drops the reference.
        if (this.guideBitmap != null && !this.guideBitmap.isRecycled()) {
            this.guideBitmap.recycle();
            this.guideBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.countdownTimer.start();
    }

    // Loads the cached file named by the last path segment of the stored URL, so a/b/guide.png
    // gives cacheDir/guide.png. A first pass reads only the bounds to compute the sample size, and
    // the stream is then closed and reopened because the first decode consumed it.
    private Bitmap loadGuideImage() {
        Bitmap bitmap = null;
        String cachePath = StoragePaths.cacheDir;
        SharedPreferences preferences = getSharedPreferences("yylc_datas", Context.MODE_PRIVATE);
        String filePath = preferences.getString("guide_image_url", "");
        if (!TextUtils.isEmpty(filePath)) {
            String picName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
            try {
                File fileDir = new File(cachePath);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                String picPath = new StringBuilder(String.valueOf(cachePath)).append(File.separator).append(picName).toString();
                FileInputStream in = new FileInputStream(picPath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);
                in.close();
                FileInputStream fileStream = new FileInputStream(picPath);
                options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight);
                options.inJustDecodeBounds = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                bitmap = BitmapFactory.decodeStream(fileStream, null, options);
                fileStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            }
            // Any failure, including a missing file or running out of memory, replaces the stored
            // value with "invalide", so later calls look for a file of that name instead.
            if (bitmap == null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("guide_image_url", "invalide");
                editor.commit();
            }
        }
        return bitmap;
    }

    // Treats a parsed version name higher than the one stored under sent_msg as an upgrade. It
    // then runs markFirstLaunch, clears user_use_info and resets AppInfo.
    private void checkFirstLaunch() {
        SharedPreferences settings = getSharedPreferences("home_check_info", Context.MODE_PRIVATE);
        if (AccountSecurity.parseVersion(AppUtils.getVersionName(this)) - AccountSecurity.parseVersion(settings.getString("sent_msg", "")) > 0) {
            markFirstLaunch();
            clearUserUseInfo();
            AppInfo.reset(getApplicationContext());
            // Stored last, so if an earlier step throws, the next launch retries the reset.
            settings.edit().putString("sent_msg", AppUtils.getVersionName(this)).commit();
        }
    }

    private void markFirstLaunch() {
        if ("0".equals(AppUtils.getInstallFlag(getApplicationContext()))) {
            AccountSecurity.setFirstInstall(getApplicationContext(), true);
        }
    }

    private void clearUserUseInfo() {
        AccountSecurity.setFirstInstall(getApplicationContext(), false);
        AccountSecurity.clearPreferences(getApplicationContext(), "user_use_info");
    }

    private void createDesktopShortcut() {
        // Uses the launcher shortcut broadcast; duplicate false asks the launcher not to add a
        // second icon, and the shortcut relaunches this activity as a MAIN/LAUNCHER entry.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra("duplicate", false);
        Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        shortcut.putExtra("android.intent.extra.shortcut.NAME", getResources().getString(R.string.app_name));
        shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", icon);
        shortcut.putExtra("android.intent.extra.shortcut.INTENT", intent);
        sendBroadcast(shortcut);
    }

    // Chooses in priority order: the guide while it has not been shown, the home tabs when no
    // userId is stored, LocusPswVerifyActivity when a user_locus_psw value is stored, and
    // otherwise the home tabs; this screen then finishes.
    final void navigateToNext() {
        SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        Intent intent = new Intent();
        if (AccountSecurity.isFirstShow(this, "SplashNewActivity")) {
            intent = SplashActivity.createIntent(this, false);
        } else if (TextUtils.isEmpty(sharedPreferences.getString("userId", ""))) {
            intent.setClass(this, BaseApplication.app.homeTabActivityClass);
        } else if (!TextUtils.isEmpty(sharedPreferences.getString("user_locus_psw", ""))) {
            intent.setClass(this, LocusPswVerifyActivity.class);
        } else {
            intent.setClass(this, BaseApplication.app.homeTabActivityClass);
        }
        startActivity(intent);
        finish();
    }

    // Sample size is a power of two derived from half the image-to-screen width ratio
    public int calculateSampleSize(int width, int height) {
        // Worked cases on a 720-pixel-wide screen: width 2160 gives a ratio of 1.5, truncated 1
        // and halfUp 2, so 4; width 1800 gives 1.25, 1 and 1, so 2; width 1000 gives 0.69, so 1.
        // The two branches amount to two raised to the ratio rounded half up.
        float ratio = (float) width / getWindowManager().getDefaultDisplay().getWidth() / 2.0F;
        int truncated = (int) ratio;
        int sampleSize;
        if (truncated == 0) {
            sampleSize = 1;
        } else {
            int halfUp = (int) (ratio + 0.5);
            sampleSize = truncated == halfUp ? (int) Math.pow(2.0, truncated) : (int) Math.pow(2.0, halfUp);
        }
        return sampleSize;
    }
}
