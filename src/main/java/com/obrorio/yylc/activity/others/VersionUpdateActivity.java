/*
 * Shows a dialog-styled screen that walks through checking for an app update, offering it,
 * downloading the package and handing it to the installer. onCreate picks the first state from the
 * showType extra and the cached update info. showCheckingState, showFailedState, showUpdateDialog
 * and startDownload each rebuild the same title, content, two buttons and divider, so each must
 * set every view it relies on. versionInfo and apkFile are shared across these steps, and
 * startDownload and installApk read both. The back key and outside taps are swallowed, and every
 * exit goes through the overridden finish, which unregisters the observer.
 */
package com.obrorio.yylc.activity.others;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseActivity2;
import com.obrorio.yylc.base.StoragePaths;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.UpdateVersionInfo;
import com.obrorio.yylc.busi.message.MessageManager;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.startup.AppStartupHelper;
import com.obrorio.yylc.net.DownloadListener;
import com.obrorio.yylc.net.FileDownloader;
import com.zennevo.appkit.event.EventObserver;
import com.zennevo.appkit.event.EventStateManager;

import java.io.File;

public class VersionUpdateActivity extends BaseActivity2 implements EventObserver {
    MessageManager messageManager;
    FileDownloader downloader;
    /**
     * Update details from the startup cache or from the check; null until one of them supplies
     * them, and showUpdateDialog does nothing while it stays null.
     */
    UpdateVersionInfo versionInfo = null;
    ProgressBar progressBar;
    /**
     * Target of the download and the file installApk hands to the installer; taken from
     * StoragePaths in onCreate.
     */
    private File apkFile;
    private LinearLayout mainLayout;
    private LinearLayout progressLayout;
    private TextView titleView;
    private TextView contentView;
    private Button leftButton;
    private Button rightButton;
    private View dividerLine;
    /**
     * Handed to requestUpdateInfo in showCheckingState; created once per activity, so repeated
     * checks share it.
     */
    private DataCallback<UpdateVersionInfo> versionCallback = new VersionCheckCallback(this);
    private DownloadListener downloadListener = new ApkDownloadListener(this);

    /**
     * showType 1 shows cached info only when AccountSecurity.hasNewVersion reports it newer, 2
     * shows any cached info, and any other value applies no state to the inflated layout.
     */
    public static Intent newIntent(Context context, int showType) {
        Intent intent = new Intent();
        intent.setClass(context, VersionUpdateActivity.class);
        intent.putExtra("showType", showType);
        return intent;
    }

    /**
     * Tests the touch against the decor view bounds widened by the window touch slop on every
     * side; with a slop of 16 and a width of 720, x = -10 or 730 is still inside, while x = -20 or
     * 740 is outside.
     */
    private boolean isTouchOutside(Activity context, MotionEvent event) {
        int xPos = (int) event.getX();
        int yPos = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decor = context.getWindow().getDecorView();
        if (xPos < (-slop) || yPos < (-slop) || xPos > decor.getWidth() + slop || yPos > decor.getHeight() + slop) {
            return true;
        }
        return false;
    }

    /**
     * Must run after setContentView and before any state method, since they all use these views
     * without null checks.
     */
    private void bindViews() {
        this.titleView = (TextView) findViewById(R.id.dialog_title);
        this.contentView = (TextView) findViewById(R.id.dialog_content);
        this.mainLayout = (LinearLayout) findViewById(R.id.dialog_main);
        this.progressLayout = (LinearLayout) findViewById(R.id.rLayout);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.leftButton = (Button) findViewById(R.id.dialog_lbt);
        this.rightButton = (Button) findViewById(R.id.dialog_rbt);
        this.titleView.setVisibility(View.VISIBLE);
        this.dividerLine = findViewById(R.id.vLine_horizontal);
    }

    private void showCheckingState() {
        this.mainLayout.setVisibility(View.VISIBLE);
        this.progressLayout.setVisibility(View.GONE);
        this.titleView.setText(getString(R.string.update_version));
        this.contentView.setText(getString(R.string.update_checking));
        this.contentView.setGravity(Gravity.CENTER);
        this.leftButton.setText("取消");
        this.leftButton.setOnClickListener(new CancelCheckClickListener(this));
        this.leftButton.setVisibility(View.VISIBLE);
        this.rightButton.setVisibility(View.GONE);
        this.dividerLine.setVisibility(View.GONE);
        // The check starts only once the checking text and cancel button are in place; its answer
        // goes to versionCallback.
        this.messageManager.requestUpdateInfo(this, this.versionCallback);
    }

    final void showFailedState() {
        this.mainLayout.setVisibility(View.VISIBLE);
        this.progressLayout.setVisibility(View.GONE);
        this.titleView.setText(getString(R.string.update_version));
        this.contentView.setText(getString(R.string.update_fail));
        this.contentView.setGravity(Gravity.CENTER);
        this.rightButton.setText("确定");
        this.rightButton.setOnClickListener(new FailConfirmClickListener(this));
        this.leftButton.setVisibility(View.GONE);
        this.rightButton.setVisibility(View.VISIBLE);
        this.dividerLine.setVisibility(View.GONE);
    }

    final void showUpdateDialog() {
        if (this.versionInfo != null) {
            this.mainLayout.setVisibility(View.VISIBLE);
            this.progressLayout.setVisibility(View.GONE);
            this.titleView.setText(getString(R.string.update_version));
            this.contentView.setText(getString(R.string.update_fail));
            // Left-aligns the content, which the checking and failure states centre.
            this.contentView.setGravity(Gravity.LEFT);
            // A null or empty message falls back to the generic update tip.
            if (TextUtils.isEmpty(this.versionInfo.msg)) {
                this.contentView.setText(getString(R.string.update_normal_tips));
            } else {
                this.contentView.setText(this.versionInfo.msg);
            }
            // A forced update hides the later option and its divider, leaving the update button as
            // the only choice.
            if (this.versionInfo.forceUpdate) {
                this.leftButton.setVisibility(View.GONE);
                this.dividerLine.setVisibility(View.GONE);
            } else {
                this.leftButton.setText("稍后更新");
                this.leftButton.setVisibility(View.VISIBLE);
                this.dividerLine.setVisibility(View.VISIBLE);
                this.leftButton.setOnClickListener(new LaterUpdateClickListener(this));
            }
            this.rightButton.setText("更新");
            this.rightButton.setVisibility(View.VISIBLE);
            this.rightButton.setOnClickListener(new UpdateClickListener(this));
        }
    }

    final void startDownload() {
        this.mainLayout.setVisibility(View.GONE);
        this.progressLayout.setVisibility(View.VISIBLE);
        this.titleView.setText(getString(R.string.update_progress_dialog_title));
        this.dividerLine.setVisibility(View.GONE);
        this.rightButton.setText("取消");
        this.rightButton.setOnClickListener(new CancelDownloadClickListener(this));
        // Cancel stays hidden for a forced update, so the download cannot be abandoned from this
        // screen.
        if (this.versionInfo.forceUpdate) {
            this.rightButton.setVisibility(View.GONE);
        } else {
            this.rightButton.setVisibility(View.VISIBLE);
        }
        // Downloads versionInfo.url into apkFile, so versionInfo must be non-null here; results go
        // to downloadListener.
        this.downloader.download(this.downloadListener, this.versionInfo.url, null, this.apkFile);
        this.leftButton.setVisibility(View.GONE);
    }

    /**
     * Opens the system installer with a file URI and the package MIME type only if a file exists;
     * a failure to start it is ignored and the screen closes either way.
     */
    final void installApk() {
        try {
            if (this.apkFile.exists()) {
                Intent intent = new Intent("android.intent.action.VIEW");
                // NEW_TASK lets the installer start in its own task, since this screen finishes
                // right after.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://" + this.apkFile.toString()), "application/vnd.android.package-archive");
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    public void onEvent() {
        finish();
    }

    @Override
    public void finish() {
        // Unregistering here rather than in onDestroy covers every exit path, including onEvent
        // and installApk.
        EventStateManager.getInstance().removeObserver("event_dialog_version_update");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alipay_dialog);
        this.messageManager = new MessageManager();
        this.downloader = new FileDownloader();
        this.apkFile = StoragePaths.getApkFile();
        bindViews();
        Intent intent = getIntent();
        // A missing extra defaults to 1.
        switch (intent.getIntExtra("showType", 1)) {
            case 1:
                this.versionInfo = AppStartupHelper.getUpdateInfo(this);
                // Falls back to a fresh check when nothing is cached or the cached version is not
                // newer.
                if (this.versionInfo == null || !AccountSecurity.hasNewVersion(this, this.versionInfo.version)) {
                    showCheckingState();
                    break;
                } else {
                    showUpdateDialog();
                    break;
                }
            case 2:
                this.versionInfo = AppStartupHelper.getUpdateInfo(this);
                if (this.versionInfo == null) {
                    showCheckingState();
                } else {
                    showUpdateDialog();
                }
                break;
        }
        // Registered after the first state is shown; finish removes it.
        EventStateManager.getInstance().addObserver(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key so the dialog cannot be dismissed that way; other keys go to the
        // base class.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes a down event outside the window so the base Activity's close-on-outside-touch
        // handling never sees it; all other events pass through.
        if (event.getAction() != MotionEvent.ACTION_DOWN || !isTouchOutside(this, event)) {
            return super.onTouchEvent(event);
        }
        return true;
    }
}
