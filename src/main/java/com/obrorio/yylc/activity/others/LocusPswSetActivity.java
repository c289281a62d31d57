/*
 * Sets, changes or turns off a gesture password, with the mode given by the "enter_type" string
 * extra. Modes "3" and "4" first verify the existing pattern and allow five wrong tries before
 * forcing a new login. After verification, "3" clears the stored pattern, while "4" switches to
 * mode "2" to draw a new one. All other modes run a two-step setup in which the pattern must be
 * drawn twice identically before it is saved. errorCount holds the retry count in verify modes and
 * the setup step in setup modes, and navigateNext decides where to go on leaving.
 */
package com.obrorio.yylc.activity.others;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseApplication;
import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.view.LocusPswLockIndicator;
import com.obrorio.yylc.view.lock.LocusPassWordView;
import com.obrorio.yylc.view.lock.OnCompleteListener;
import com.zennevo.appkit.dialog.ConfirmDialog;
import com.zennevo.appkit.dialog.DialogCallback;
import com.zennevo.appkit.toast.ToastUtil;

public class LocusPswSetActivity extends BaseActivity implements OnCompleteListener {
  private LocusPassWordView passwordView;
  private TextView messageView, skipView;
  private TextView enableButton, disableButton, resetButton;

  private View verifyLayout;
  /**
   * The pattern from the first setup drawing, compared against the confirmation drawing.
   */
  private String firstPattern;
  /**
   * Null or empty only if the extra is missing, in which case onCreate closes at once. updateUi
   * and onPasswordComplete assume it is set.
   */
  private String enterType;
  /**
   * 手势错误输入次数
   */
  private int errorCount;

  private LocusPswLockIndicator indicator;

  /**
   * Set in onCreate and cleared in onDestroy, so finishAllVerify can close the live instance.
   */
  public static LocusPswSetActivity instance;

  private ClickListener clickListener = new ClickListener() {
    @Override
    public void onClickView(View view) {
      handleClick(view);
    }
  };

  private void handleClick(View view) {
    int id = view.getId();
    if (id == R.id.enable_locus_psw) {// 开启手势密码
      showToggleDialog(true);
    } else if (id == R.id.disable_locus_psw) {// 关闭手势密码
      showToggleDialog(false);
    } else if (id == R.id.reset) {
      // Restarts setup from the first drawing after a mismatched confirmation, since errorCount 0
      // selects the first-step branch.
      errorCount = 0;
      updateUi();
    }
  }

  private void showToggleDialog(boolean isEnabling) {
    if (isEnabling) {
      String desc = getString(R.string.locus_psw_set_start_tip);
      ConfirmDialog dialog = new ConfirmDialog(this);
      dialog.show("星河提示", desc, R.string.use_now, R.string.next_time, new DialogCallback() {
        @Override
        public void onFinish(boolean isConfirm, String text) {
          if (isConfirm) {
            // Enables by switching this screen into setup mode "1" rather than opening another
            // activity.
            enterType = "1";
            errorCount = 0;
            updateUi();
          }
        }
      });
    } else {
      String desc = getString(R.string.locus_psw_set_stop_tip);
      ConfirmDialog dialog = new ConfirmDialog(this);
      dialog.show("星河提示", desc, R.string.use_now, R.string.turn_off, new DialogCallback() {
        @Override
        public void onFinish(boolean isConfirm, String text) {
          if (isConfirm) {
            // Disabling requires verifying the current pattern first; once it is verified, mode
            // "3" clears it.
            enterType = "3";
            errorCount = 0;
            updateUi();
          }
        }
      });
    }
  }

  protected void setBackButton(String action) {
    LayoutInflater inflater = getLayoutInflater();
    View view = inflater.inflate(R.layout.h_title_btn, null);
    TextView textView = (TextView) view.findViewById(R.id.btn_txt);
    textView.setText(action);
    textView.setTextColor(getResources().getColor(R.color.h_white));
    ImageView leftImageView = (ImageView) view.findViewById(R.id.btn_left_imgbm);
    leftImageView.setImageResource(R.drawable.title_back_selector2);
    // titleBar comes from BaseActivity. The left button leaves through navigateNext whenever a
    // mode is set.
    this.titleBar.setLeftView(view);
    this.titleBar.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (enterType == null) {
          finish();
        } else {
          navigateNext();
        }
      }
    });
  }

  /**
   * 初始化标题栏
   */
  private void initTitleBar() {
    setTitleText("手势密码");
    ((TextView) titleBar.findViewById(R.id.core_title_text)).setTextColor(getResources().getColor(R.color.h_white));
    titleBar.setBackgroundColor(getResources().getColor(R.color.h_blue));
    setBackButton("返回");
    titleBar.setRightVisibility(View.GONE);
  }

  /**
   * 初始化控件
   */
  private void initViews() {
    passwordView = (LocusPassWordView) findViewById(R.id.lockPasswordView);
    messageView = (TextView) findViewById(R.id.lock_message);
    skipView = (TextView) findViewById(R.id.lock_skip);
    enableButton = (TextView) findViewById(R.id.enable_locus_psw);
    disableButton = (TextView) findViewById(R.id.disable_locus_psw);
    resetButton = (TextView) findViewById(R.id.reset);
    verifyLayout = findViewById(R.id.verify_layout);
    enableButton.setOnClickListener(clickListener);
    disableButton.setOnClickListener(clickListener);
    resetButton.setOnClickListener(clickListener);
    passwordView.setOnCompleteListener(this);
    indicator = (LocusPswLockIndicator) findViewById(R.id.lockPswIndicator);
  }

  /**
   * 根据进入类型更新界面
   */
  private void updateUi() {
    // The reset button is shown only after a mismatched confirmation in onPasswordComplete, so
    // every mode change hides it.
    resetButton.setVisibility(View.GONE);
    if (enterType.equals("3") || enterType.equals("4")) {
      verifyLayout.setVisibility(View.VISIBLE);
      skipView.setVisibility(View.GONE);
      indicator.setVisibility(View.GONE);
      messageView.setText(R.string.locus_psw_verify_tip);
      messageView.setTextColor(getResources().getColor(R.color.h_gray_light));
    } else if (enterType.equals("2")) {
      verifyLayout.setVisibility(View.GONE);
      skipView.setVisibility(View.VISIBLE);
      indicator.setVisibility(View.VISIBLE);
      indicator.setPath("");
      messageView.setText(R.string.locus_psw_set);
      messageView.setTextColor(getResources().getColor(R.color.h_gray_light));
    } else {
      indicator.setVisibility(View.VISIBLE);
      verifyLayout.setVisibility(View.GONE);
      skipView.setVisibility(View.VISIBLE);
      indicator.setVisibility(View.VISIBLE);
      indicator.setPath("");
      if (enterType.equals("11")) {
        messageView.setText(getString(R.string.locus_psw_set_skipable_tip) + "\n" + getString(R.string.locus_psw_set));
        messageView.setTextColor(getResources().getColor(R.color.h_gray_light));
      } else if (enterType.equals("12")) {
        messageView.setText(getString(R.string.locus_psw_cancel_tip) + "\n" + getString(R.string.locus_psw_set));
        messageView.setTextColor(getResources().getColor(R.color.h_gray_light));
      } else {
        messageView.setText(R.string.locus_psw_set);
        messageView.setTextColor(getResources().getColor(R.color.h_gray_light));
      }
    }
  }

  /**
   * Called after the fifth wrong verification. It resets the login state, then closes this screen
   * and any open LocusPswVerifyActivity through their static instance references.
   */
  final void finishAllVerify() {
    AccountSecurity.resetLogin(this, true);
    if (LocusPswSetActivity.instance != null) {
      LocusPswSetActivity.instance.finish();
    }
    if (LocusPswVerifyActivity.instance != null) {
      LocusPswVerifyActivity.instance.finish();
    }
    finish();
  }

  private void navigateNext() {
    Intent intent = new Intent();
    // Modes above 12 are handed to BuyNavigator and mode 5 opens the home tab. All others, such as
    // "11", simply finish.
    long type = Long.valueOf(enterType);
    if (type > 12) {
      BuyNavigator.openByEnterType(this, enterType);
    } else if (type == 5) {
      intent.setClass(this, BaseApplication.instance.homeTabActivityClass);
      this.startActivity(intent);
    }
    finish();
  }

  @Override
  public void onPasswordComplete(String password) {
    // In verify modes each miss increments errorCount and shows 5 - errorCount tries remaining;
    // for example, the second miss reports 3. The fifth miss ends the session through
    // finishAllVerify.
    if (enterType.equals("3")) {// 验证手势密码
      if (passwordView.verifyPassword(password)) {
        // Saving an empty string is how verifying in mode "3" removes the stored pattern.
        passwordView.savePassword("");// 清空用户缓存的手势密码
        finish();
      } else {
        errorCount++;
        if (errorCount < 5) {
          messageView.setText(String.format(getString(R.string.locus_psw_error), String.valueOf(5 - errorCount)));
          messageView.setTextColor(getResources().getColor(R.color.h_font_mid_title_red));
          passwordView.clearPassword();
        } else {
          ToastUtil.show(this, ToastUtil.TYPE_ERROR, "手势密码错误次数过多,请重新登账录号");
          finishAllVerify();
        }
      }
    } else if (enterType.equals("4")) {
      if (passwordView.verifyPassword(password)) {
        // A successful check in mode "4" starts a fresh setup: mode "2" with errorCount back to 0,
        // so the next drawing is treated as the first step.
        enterType = "2";
        errorCount = 0;
        passwordView.clearPassword();
        updateUi();
      } else {
        errorCount++;
        if (errorCount < 5) {
          messageView.setText(String.format(getString(R.string.locus_psw_error), String.valueOf(5 - errorCount)));
          messageView.setTextColor(getResources().getColor(R.color.h_font_mid_title_red));
          passwordView.clearPassword();
        } else {
          ToastUtil.show(this, ToastUtil.TYPE_ERROR, "手势密码错误次数过多,请重新登账录号");
          finishAllVerify();
        }
      }
    } else {
      if (password.length() < 7) {// 至少选择四个点
        ToastUtil.show(this, ToastUtil.TYPE_WARNING, "至少选择四个点,请重新输入");
        passwordView.clearPassword();
      } else {
        // Here errorCount is the setup step. Step 0 records the first drawing and advances to 1;
        // step 1 compares the confirmation with firstPattern.
        switch (errorCount) {
        case 0:
          indicator.setPath(password);
          firstPattern = password;
          if (enterType.equals("11")) {
            messageView.setText(getString(R.string.locus_psw_set_skipable_tip) + "\n" + getString(R.string.locus_psw_again_set));
            messageView.setTextColor(getResources().getColor(R.color.h_gray_light));
          } else if (enterType.equals("12")) {
            messageView.setText(getString(R.string.locus_psw_cancel_tip) + "\n" + getString(R.string.locus_psw_again_set));
            messageView.setTextColor(getResources().getColor(R.color.h_gray_light));
          } else {
            messageView.setText(R.string.locus_psw_again_set);
            messageView.setTextColor(getResources().getColor(R.color.h_gray_light));
          }
          passwordView.clearPassword();
          errorCount++;
          break;
        case 1:
          // Only a matching second drawing is saved. A mismatch leaves errorCount at 1, so further
          // drawings are compared with the same firstPattern until reset is tapped.
          if (firstPattern.equals(password)) {
            passwordView.savePassword(firstPattern);
            ToastUtil.show(this, ToastUtil.TYPE_SUCCESS, getString(R.string.locus_psw_set_success));
            navigateNext();
          } else {
            if (enterType.equals("11")) {
              messageView.setText(getString(R.string.locus_psw_set_skipable_tip) + "\n" + getString(R.string.locus_psw_same_error));
              messageView.setTextColor(getResources().getColor(R.color.h_font_mid_title_red));
            } else if (enterType.equals("12")) {
              messageView.setText(getString(R.string.locus_psw_cancel_tip) + "\n" + getString(R.string.locus_psw_same_error));
              messageView.setTextColor(getResources().getColor(R.color.h_font_mid_title_red));
            } else {
              messageView.setText(R.string.locus_psw_same_error);
              messageView.setTextColor(getResources().getColor(R.color.h_font_mid_title_red));
            }
            // Hides the verify and skip controls and shows the reset button as the only way back
            // to step 0.
            passwordView.showError();
            verifyLayout.setVisibility(View.GONE);
            skipView.setVisibility(View.GONE);
            resetButton.setVisibility(View.VISIBLE);
          }
          break;
        }
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_locus_setting);
    initTitleBar();
    enterType = getIntent().getStringExtra("enter_type");
    errorCount = 0;
    // The static reference is set before the enterType check, so it is set even when the activity
    // closes at once.
    LocusPswSetActivity.instance = this;
    if (TextUtils.isEmpty(enterType)) {
      ToastUtil.show(this, ToastUtil.TYPE_ERROR, getString(R.string.server_arg_err));
      finish();
    } else {
      initViews();
      updateUi();
    }
  }

  @Override
  protected void onDestroy() {
    LocusPswSetActivity.instance = null;
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back always goes through navigateNext, so leaving lands where the mode directs, such as the
    // home tab for mode 5.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      navigateNext();
    }
    return super.onKeyDown(keyCode, event);
  }
}
