/*
 * Screen where the user records a voice clip, has it recognised, and submits the result. A touch
 * listener on the record button drives VoiceRecorder. onRecordFinished passes the recorded file to
 * VoiceHelper, and onVoiceResult sends the text, or an empty result with a flag, to VoiceService
 * with voiceCallback. The loading, record and result panels share one mask view. Each show method
 * first hides the other panels through hideAllPanels. On each resume the activity copies a cached
 * trade flag into the "user_info" preferences and may show a popup. It also starts a background
 * HTTP request that reports the task status as "doing".
 */
package com.obrorio.yylc.activity.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.home.MineActivity1;
import com.obrorio.yylc.base.BaseActivity;
import com.obrorio.yylc.busi.helper.SharedPrefsHelper;
import com.obrorio.yylc.busi.market.SubmitCallback;
import com.obrorio.yylc.busi.market.VoiceService;
import com.obrorio.yylc.busi.jsondata.account.MineInfo;
import com.obrorio.yylc.voice.VoiceHelper;
import com.obrorio.yylc.voice.VoiceRecordListener;
import com.obrorio.yylc.voice.VoiceRecorder;
import com.obrorio.yylc.voice.VoiceResultListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.HttpRequestTask;
import com.obrorio.yylc.utility.NumberUtils;
import com.obrorio.yylc.view.FrameAnimView;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 语音录制与识别页面
 */
@SuppressLint({"HandlerLeak"})
public class SpeakHomeActivity extends BaseActivity implements VoiceRecordListener, VoiceResultListener {

    private Button startButton;
    Button recordButton;
    private Button cancelButton;
    private TextView hintView;
    private LinearLayout recordLayout;
    private LinearLayout resultLayout;
    private View maskView;
    private View loadingView;
    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    VoiceRecorder voiceRecorder;
    private VoiceHelper voiceHelper;
    FrameAnimView recordAnim;
    FrameAnimView loadingAnim;
    LinearLayout bottomLayout;
    // Created in onCreate with maxRecordSeconds * 1000 = 30000 ms in total and a 1000 ms tick.
    RecordCountDownTimer countDownTimer;
    int maxRecordSeconds = 30;
    int mode = 1;
    private SharedPreferences userPrefs;
    private String userId;
    // Gates onRecordFinished: a successful recording is only sent for recognition while this is
    // true.
    boolean voiceReady = false;
    boolean stopped = false;
    // One listener instance serves the mask, the record and result panels, and the start and
    // cancel buttons.
    ClickListener clickListener = new ActionClickListener(this);
    int recordSeconds;
    private VoiceService voiceService;
    SubmitCallback voiceCallback = new VoiceSubmitCallback(this);

    /**
     * 显示按钮
     */
    private void showActions(android.view.View.OnClickListener listener) {
        PopupHelper packet = new PopupHelper(this);
        packet.show(listener);
    }

    /**
     * 显示提示信息
     */
    void showTip(String content) {
        // Non-numeric text counts as 0, so for example "5" shows the hint with the scale
        // animation, while "0", "" or "abc" hide it.
        int sec = NumberUtils.toInt(content, 0);
        if (sec <= 0) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setText(content);
            hintView.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale);
            hintView.startAnimation(anim);
        }
    }

    /**
     * 显示结果
     */
    void showResult(String title, String content) {
        setResultVisible(true);
        // Both texts are cleared first so an empty title or content never keeps text left over
        // from an earlier result.
        titleView.setText("");
        contentView.setText("");
        if (!AppUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!AppUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        // With no content the button only acknowledges and its animation is cleared; with content
        // it becomes the claim button with ReceiveClickListener.
        if (AppUtils.isEmpty(content)) {
            confirmButton.setText("我知道了~");
            confirmButton.setOnClickListener(new KnowClickListener(this));
            confirmButton.clearAnimation();
        } else {
            confirmButton.setText("领 取");
            confirmButton.setOnClickListener(new ReceiveClickListener(this));
        }
    }

    /**
     * 显示或隐藏加载界面
     */
    void setLoadingState(boolean show) {
        if (show) {
            // Hiding the other panels first leaves only the loading view and the mask visible.
            hideAllPanels();
            loadingView.setVisibility(View.VISIBLE);
            loadingAnim.start();
            maskView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            loadingAnim.stop();
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示消息
     */
    private void showMessage(String msg) {
        PopupHelper packet = new PopupHelper(this);
        packet.show(msg, null);
    }

    /**
     * 按屏幕宽度缩放加载背景图
     */
    private Drawable loadBitmap(int resId) {
        InputStream is = null;
        BitmapFactory.Options opt;
        Bitmap src = null;
        try {
            is = getResources().openRawResource(resId);
            opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            // First pass decodes only the bounds to get outWidth and outHeight; the stream is
            // consumed, so it is reopened for the real decode.
            BitmapFactory.decodeStream(is, null, opt);
            is.close();
            opt.inJustDecodeBounds = false;
            is = getResources().openRawResource(resId);
            // The sample size depends only on the bitmap width compared with the screen width.
            opt.inSampleSize = this.calculateSampleSize(opt.outWidth, opt.outHeight);
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            src = BitmapFactory.decodeStream(is, null, opt);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        // src stays null if either decode throws or runs out of memory, and the default_bg
        // drawable is used instead.
        if (null != src) {
            return new BitmapDrawable(src);
        } else {
            return this.getResources().getDrawable(R.drawable.default_bg);
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        this.findViewById(R.id.speak_main).setBackgroundDrawable(loadBitmap(R.drawable.speak_main_bg));
        startButton = (Button) this.findViewById(R.id.start_btn);
        recordButton = (Button) this.findViewById(R.id.record_btn);
        cancelButton = (Button) this.findViewById(R.id.cancel_btn);
        hintView = (TextView) this.findViewById(R.id.hint_tv);
        loadingView = this.findViewById(R.id.block1);
        recordLayout = (LinearLayout) this.findViewById(R.id.block2);
        resultLayout = (LinearLayout) this.findViewById(R.id.block3);
        maskView = this.findViewById(R.id.main_mask);
        bottomLayout = (LinearLayout) this.findViewById(R.id.bottom_bar);
        titleView = (TextView) this.findViewById(R.id.video_layout_title_text);
        AppUtils.applyTypeface(this, titleView);
        contentView = (TextView) this.findViewById(R.id.video_layout_content_text);
        AppUtils.applyTypeface(this, contentView);
        confirmButton = (Button) this.findViewById(R.id.video_layout_confrm_btn);
        AppUtils.applyTypeface(this, confirmButton);

        maskView.setOnClickListener(clickListener);
        recordLayout.setOnClickListener(clickListener);
        resultLayout.setOnClickListener(clickListener);
        startButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        // The record button gets its own touch listener instead of the shared click listener.
        recordButton.setOnTouchListener(new FrameTouchListener(this));
        initAnimations();
    }

    /**
     * 显示或隐藏结果界面
     */
    void setResultVisible(boolean show) {
        if (show) {
            hideAllPanels();
            resultLayout.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
        } else {
            // Hiding the result panel also hides the mask, even if another panel still relies on
            // it.
            resultLayout.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化动画效果
     */
    private void initAnimations() {
        recordAnim = (FrameAnimView) this.findViewById(R.id.record_anim);
        recordAnim.addFrame(R.drawable.record_anim_1);
        recordAnim.addFrame(R.drawable.record_anim_2);
        recordAnim.addFrame(R.drawable.record_anim_3);
        recordAnim.addFrame(R.drawable.record_anim_4);
        recordAnim.addFrame(R.drawable.record_anim_5);
        recordAnim.addFrame(R.drawable.record_anim_6);
        recordAnim.requestLayout();
        // Six frames at 80 ms each give one record animation cycle of about 480 ms; the loading
        // animation below keeps the view's own frame duration.
        recordAnim.setFrameDuration(80);
        loadingAnim = (FrameAnimView) this.findViewById(R.id.loading_anim);
        loadingAnim.addFrame(R.drawable.loading_anim_pic1_1);
        loadingAnim.addFrame(R.drawable.loading_anim_pic1_2);
        loadingAnim.addFrame(R.drawable.loading_anim_pic1_3);
        loadingAnim.addFrame(R.drawable.loading_anim_pic1_4);
        loadingAnim.addFrame(R.drawable.loading_anim_pic1_5);
        loadingAnim.addFrame(R.drawable.loading_anim_pic1_6);
        loadingAnim.addFrame(R.drawable.loading_anim_pic1_7);
        loadingAnim.addFrame(R.drawable.loading_anim_pic1_8);
        loadingAnim.addFrame(R.drawable.loading_anim_pic1_9);
        loadingAnim.addFrame(R.drawable.loading_anim_pic2_1);
        loadingAnim.addFrame(R.drawable.loading_anim_pic2_2);
        loadingAnim.addFrame(R.drawable.loading_anim_pic2_3);
        loadingAnim.addFrame(R.drawable.loading_anim_pic2_4);
        loadingAnim.addFrame(R.drawable.loading_anim_pic2_5);
        loadingAnim.addFrame(R.drawable.loading_anim_pic2_6);
        loadingAnim.addFrame(R.drawable.loading_anim_pic2_7);
        loadingAnim.addFrame(R.drawable.loading_anim_pic2_8);
        loadingAnim.addFrame(R.drawable.loading_anim_pic2_9);
        loadingAnim.addFrame(R.drawable.loading_anim_pic2_10);
        loadingAnim.addFrame(R.drawable.loading_anim_pic2_11);
        loadingAnim.addFrame(R.drawable.loading_anim_pic2_12);
        loadingAnim.addFrame(R.drawable.loading_anim_pic2_13);
        loadingAnim.requestLayout();
    }

    /**
     * 显示录音界面
     */
    final void setRecordVisible(boolean show) {
        if (show) {
            hideAllPanels();
            // Showing the record panel does not change the mask, but hiding it turns the mask off.
            recordLayout.setVisibility(View.VISIBLE);
            recordAnim.start();
        } else {
            recordLayout.setVisibility(View.GONE);
            recordAnim.stop();
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * 请求任务状态
     */
    private void uploadRecord() {
        TaskResultCallback callback = new TaskResultCallback(this);
        // keys and values are parallel lists: the key at each index pairs with the value at the
        // same index.
        ArrayList<String> keys = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        keys.add("token");
        values.add(AppUtils.getUserToken((Context) this));
        keys.add("userId");
        values.add(userId);
        keys.add("taskStatus");
        values.add("doing");
        // The request runs on a new thread so the network call stays off the UI thread; the result
        // arrives through TaskResultCallback.
        new Thread(new HttpRequestTask(this, callback, keys, values, HttpRequestTask.TASK_STATUS)).start();
    }

    /**
     * 读取提示中显示的秒数
     */
    final int getTipSeconds() {
        int time = 0;
        try {
            // Reads back the number showTip wrote; blank or non-numeric text yields 0.
            time = NumberUtils.toInt(hintView.getText().toString(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 隐藏所有界面元素
     */
    private void hideAllPanels() {
        // Leaves the mask untouched; callers set it themselves.
        recordLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 计算取样大小
     */
    public int calculateSampleSize(int bitmapWidth, int bitmapHeight) {
        int displayWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        float idealScale = (float) bitmapWidth / (float) displayWidth;
        // Truncating the width ratio only picks between 1 and 2, for example 720 px on a 1080 px
        // screen gives 0.67 → 0 → 1, while 1080 px on a 720 px screen gives 1.5 → 1 → 2, and 2160
        // px still gives 2.
        int sampleSize = (int) idealScale;
        if (sampleSize == 0 || idealScale == 1.0F) {
            sampleSize = 1;
        } else {
            sampleSize = 2;
        }
        return sampleSize;
    }

    @Override
    public void onVolumeChanged(int value) {
    }

    @Override
    public void onRecordFinished(boolean success, int errCode) {
        // A failed recording only shows a toast; errCode is not used.
        if (success) {
            if (voiceReady) {
                voiceHelper.handleRecord(voiceRecorder.getRecordPath());
            }
        } else {
            AppUtils.showToast(context, 1, "录制过程出错！");
        }
    }

    @Override
    public void onVoiceResult(boolean success, String result) {
        AppUtils.log("d", "parse voice result : succ-" + success + "  text-" + result);
        if (success) {
            // The recognised text is submitted with the flag false. A failure with an empty result
            // is submitted with the flag true. A failure with a message shows that message and
            // closes the loading state without submitting.
            voiceService.submit(voiceCallback, result, false, voiceRecorder.getRecordPath());
        } else {
            if (TextUtils.isEmpty(result)) {
                voiceService.submit(voiceCallback, result, true, voiceRecorder.getRecordPath());
            } else {
                AppUtils.showToast(context, 3, result);
                setLoadingState(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.speak_home);
        initViews();
        countDownTimer = new RecordCountDownTimer(this, maxRecordSeconds * 1000, 1000L);
        userPrefs = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        voiceService = new VoiceService(this);
        voiceService.init();
        userId = userPrefs.getString("userId", "");
        // finish() does not return early, so the recorder and helper below are still created even
        // when the user id is missing.
        if (TextUtils.isEmpty(userId)) {
            AppUtils.showToast(this, 1, this.getString(R.string.illegal_state));
            this.finish();
        }
        voiceRecorder = new VoiceRecorder(this);
        voiceRecorder.setRecordListener(this);
        // An unready recorder only shows a toast; the instance is kept and listeners stay
        // attached.
        if (!voiceRecorder.isReady()) {
            AppUtils.showToast(this, 3, "初始化录音信息失败...");
        }
        voiceHelper = new VoiceHelper(this);
        voiceHelper.setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder created in onCreate when the activity is destroyed.
        voiceRecorder.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open result panel consumes the back key and closes it with the mask. In every
            // other case both animations stop and the default back handling runs.
            if (resultLayout.getVisibility() == View.VISIBLE) {
                resultLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                return true;
            } else if (loadingView.getVisibility() == View.VISIBLE) {

            }
            loadingAnim.stop();
            recordAnim.stop();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reads the cached MineInfo stored under the MineActivity1 class name. When it exists, its
        // neverTrade value is written to preferences as a string before being read back below.
        MineInfo infoData = SharedPrefsHelper.getInstance(this.getApplicationContext()).getObject(MineActivity1.class.getSimpleName(), MineInfo.class);
        if (null != infoData) {
            SharedPreferences.Editor editor = userPrefs.edit();
            editor.putString("isNeverTrade", String.valueOf(infoData.neverTrade));
            editor.commit();
        }
        String neverTraded = userPrefs.getString("isNeverTrade", "");
        // A non-blank flag shows the action popup with TradeTipClickListener.
        if (!NumberUtils.isBlank(neverTraded)) {
            this.showActions(new TradeTipClickListener(this));
        }
        // Runs on every resume, so the "doing" task status is sent each time the screen comes back
        // to the foreground.
        this.uploadRecord();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
