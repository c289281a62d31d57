/*
 * Presents a full-width overlay with a share-channel grid and lets the user follow an account on
 * one of two microblog services. Tapping a channel first checks authorization. If the service is
 * already authorized, the follow request goes out at once; otherwise ShareManager authorization
 * runs and its completion listener sends the request. Every request outcome is passed to uiHandler
 * as message 3 (success: hide the loading layout and close) or 4 (failure: hide it and show an
 * error toast), so view changes happen on the main thread. onCreate must fill shareChannels before
 * initViews, and onDestroy unregisters the receiver and cancels pending ShareManager work.
 */
package com.obrorio.yylc.activity.others;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseActivity2;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.zennevo.appkit.share.ShareGridView.ShareAdapter;
import com.zennevo.appkit.share.ShareManager;
import com.zennevo.appkit.share.ShareManager.OnWeiboAuthListener;
import com.zennevo.appkit.toast.ToastUtil;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class AttentionActivity extends BaseActivity2 {
  /**
   * Channel keys in grid order. The same list backs the ShareAdapter and the index lookup in
   * itemClickListener, so its order decides which cell triggers which service.
   */
  ArrayList<String> shareChannels = new ArrayList<String>();
  private RelativeLayout loadingLayout = null;

  private TextView titleView;
  private TextView tipView;
  private Button followButton;
  private GridView shareGrid;

  /**
   * Set to true when a follow request starts and back to false when uiHandler handles its result
   * (3 or 4).
   */
  boolean loading = false;

  /**
   * Holds the object returned by authSinaWeibo, and onActivityResult forwards activity results to
   * it. It stays null when the session was already authorized.
   */
  private com.sina.weibo.sdk.a.a.a_2 sinaAuthHandler;
  private com.sina.weibo.sdk.a.a_2 sinaAccessToken;
  private long sinaAppId = 3298444874l;
  private String appName = "星河财富";

  private void initViews() {
    titleView = (TextView) findViewById(R.id.title_text);
    titleView.setText("关注我们");

    followButton = (Button) findViewById(R.id.follow_button);

    loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);

    tipView = (TextView) findViewById(R.id.tips);
    tipView.setText(R.string.attention_tips);

    shareGrid = (GridView) findViewById(R.id.share_gv);
    // The adapter receives the list filled by initShareChannels, which is why onCreate calls that
    // method first.
    shareGrid.setAdapter(new ShareAdapter(this, shareChannels));
    shareGrid.setOnItemClickListener(itemClickListener);
    followButton.setOnClickListener(clickListener);

  }

  /**
   * Clears before adding so repeated calls never duplicate entries. Only "sinawb" and "tcwb" have
   * handlers in itemClickListener.
   */
  private void initShareChannels() {
    shareChannels.clear();
    shareChannels.add("wxhy");
    shareChannels.add("sinawb");
    shareChannels.add("tcwb");
  }

  BroadcastReceiver authResultReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
  };

  private ClickListener clickListener = new ClickListener() {
    @Override
    public void onClickView(View view) {
      finish();
    }
  };

  private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Folds the position into the list's range; for example, with three entries position 4
      // becomes 4 % 3 = 1, selecting "sinawb". The list must be non-empty or this divides by zero.
      position = position % shareChannels.size();
      String channel = shareChannels.get(position);
      if ("sinawb".equals(channel)) {
        ensureSinaAuth();
      } else if ("tcwb".equals(channel)) {
        ensureTencentAuth();
      }
    }
  };

  /**
   * Uses the stored authorization when present. Otherwise authorization runs first and
   * sinaAuthListener.onComplete calls requestSinaFollow.
   */
  final void ensureSinaAuth() {
    if (ShareManager.getInstance().isAuthSinaWeibo()) {
      requestSinaFollow();
    } else {
      sinaAuthHandler = ShareManager.getInstance().authSinaWeibo(this, sinaAuthListener);
    }
  }

  /**
   * Shows the loading layout before sending, and it is hidden only when sinaRequestListener posts
   * 3 or 4 to uiHandler. The token is re-read on each call, so a token saved by an authorization
   * that has just finished is used.
   */
  final void requestSinaFollow() {
    loading = true;
    loadingLayout.setVisibility(View.VISIBLE);
    sinaAccessToken = ShareManager.getInstance().readSinaAccessToken();
    com.sina.weibo.sdk.d.a.a_2 req = new com.sina.weibo.sdk.d.a.a_2(sinaAccessToken);
    req.a(sinaAppId, appName, sinaRequestListener);
  }

  /**
   * Authorization failure and cancel both only show a toast, so no request is pending and the
   * loading layout is left untouched.
   */
  private OnWeiboAuthListener sinaAuthListener = new OnWeiboAuthListener() {
    @Override
    public void onComplete(Bundle values) {
      requestSinaFollow();
    }

    @Override
    public void onWeiboException(WeiboException e) {
      ToastUtil.show(AttentionActivity.this, ToastUtil.TYPE_ERROR, "分享取消");
    }

    @Override
    public void onCancel() {
      ToastUtil.show(AttentionActivity.this, ToastUtil.TYPE_ERROR, "分享取消");
    }
  };

  /**
   * These callbacks may not run on the main thread, so both paths hand off to uiHandler rather
   * than touching views directly.
   */
  com.sina.weibo.sdk.c.h sinaRequestListener = new com.sina.weibo.sdk.c.h() {
    @Override
    public void onWeiboException(WeiboException e) {
      AppUtils.log("e", String.valueOf(e));
      Message msg = new Message();
      msg.what = 4;
      uiHandler.sendMessage(msg);
    }

    @Override
    public void onComplete(String response) {
      uiHandler.sendEmptyMessage(3);
    }
  };

  /**
   * Mirrors requestSinaFollow: the overlay is shown first and cleared when tencentRequestListener
   * posts 3 or 4.
   */
  final void requestTencentFollow(String name) {
    loading = true;
    loadingLayout.setVisibility(View.VISIBLE);
    String accessToken = com.tencent.weibo.sdk.android.a.b.h.a(this, "ACCESS_TOKEN");
    com.tencent.weibo.sdk.android.b.a_2 accessTencentToken = new com.tencent.weibo.sdk.android.b.a_2(accessToken);
    com.tencent.weibo.sdk.android.a.c req = new com.tencent.weibo.sdk.android.a.c(accessTencentToken);
    req.a(this, "json", name, null, tencentRequestListener, null, 4);
  }

  final void ensureTencentAuth() {
    if (ShareManager.getInstance().isAuthTencentWeibo()) {
      requestTencentFollow("sampleaccount");
    } else {
      ShareManager.getInstance().authTencentWeibo(this, tencentAuthListener);
    }
  }

  private OnWeiboAuthListener tencentAuthListener = new OnWeiboAuthListener() {
    @Override
    public void onComplete(Bundle values) {
      requestTencentFollow("sampleaccount");
    }

    @Override
    public void onWeiboException(WeiboException e) {
      ToastUtil.show(AttentionActivity.this, ToastUtil.TYPE_ERROR, "分享取消");
    }

    @Override
    public void onCancel() {
      ToastUtil.show(AttentionActivity.this, ToastUtil.TYPE_ERROR, "分享取消");
    }
  };

  /**
   * Every failure callback posts the same message 4, so the user sees one generic network error
   * whichever stage failed.
   */
  private com.tencent.weibo.sdk.android.c.a_2 tencentRequestListener = new com.tencent.weibo.sdk.android.c.a_2() {

    @Override
    public void onComplete(Object obj) {
      uiHandler.sendEmptyMessage(3);
    }

    @Override
    public void onSendRequestFail() {
      AppUtils.log("e", "onSendRequestFail");
      Message msg = new Message();
      msg.what = 4;
      uiHandler.sendMessage(msg);
    }

    @Override
    public void onSendRequestException(Throwable e) {
      AppUtils.log("e", "onSendRequestException");
      Message msg = new Message();
      msg.what = 4;
      uiHandler.sendMessage(msg);
    }

    @Override
    public void onResponseFail(int status, String statusCode, String errorCode, String errorDes, Object data) {
      AppUtils.log("e", "onSendRequestFail");
      Message msg = new Message();
      msg.what = 4;
      uiHandler.sendMessage(msg);
    }

    @Override
    public void onResponseException(Throwable e, Object info) {
      AppUtils.log("e", "onResponseException");
      Message msg = new Message();
      msg.what = 4;
      uiHandler.sendMessage(msg);
    }
  };

  @SuppressLint("HandlerLeak")
  private Handler uiHandler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
      case 2:
        ToastUtil.show(AttentionActivity.this, ToastUtil.TYPE_ERROR, "分享取消");
        break;
      case 3:
        loading = false;
        loadingLayout.setVisibility(View.GONE);
        finish();
        break;
      case 4:
        loading = false;
        loadingLayout.setVisibility(View.GONE);
        ToastUtil.show(AttentionActivity.this, ToastUtil.TYPE_ERROR, "网络异常，分享失败，请稍后试");
        break;
      }
    }
  };

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (sinaAuthHandler != null) {
      sinaAuthHandler.a(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_attention);

    // Color 0 is fully transparent, and the width set below equals the screen width in pixels, so
    // the window spans the display.
    getWindow().getDecorView().setBackgroundColor(0);
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = dm.widthPixels;
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(lp);
    new Handler() {
      @Override
      public void handleMessage(android.os.Message msg) {
      }
    }.sendEmptyMessageDelayed(0, 80);

    // Order matters: channels first, then views, so the grid adapter and item lookups see the
    // filled list.
    initShareChannels();
    initViews();

    registerReceiver(authResultReceiver, new IntentFilter("com.tencent.sso.WEB_AUTH_RESULT")); // after
                                                                                               // BroadcastReceiver
                                                                                               // created.

    ShareManager.init(this);
  }

  @Override
  protected void onDestroy() {
    // Runs before super.onDestroy. The unregister matches the single registerReceiver in onCreate;
    // unregistering a receiver that is not registered throws.
    ShareManager.getInstance().cancelShare();
    unregisterReceiver(authResultReceiver);
    super.onDestroy();
  }
}
