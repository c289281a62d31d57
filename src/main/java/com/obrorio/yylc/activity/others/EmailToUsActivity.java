/*
 * Collects free-text feedback, keeps an unsent draft across visits and submits it through
 * FeedbackService. A TextWatcher keeps content equal to the trimmed input. onResume loads the
 * draft from the "app_datas" preferences into the field, and onStop writes content back, so the
 * draft survives leaving the screen. Submission sends at most 200 characters; on success it clears
 * the input, so the next onStop stores an empty draft. The hotline row dials the configured
 * number.
 */
package com.obrorio.yylc.activity.others;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.config.ConfigManager;
import com.obrorio.yylc.busi.feedback.FeedbackService;
import com.obrorio.yylc.busi.feedback.LoadEventListener;
import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.zennevo.appkit.toast.ToastUtil;

public class EmailToUsActivity extends BaseActivity {
  private TextView hotlineView;
  EditText feedbackInput;
  Button submitButton;
  /**
   * Trimmed text of feedbackInput, updated on every edit and restored from the draft in onResume.
   * Both submission and saveDraft use it.
   */
  String content;
  /**
   * Assigned in onResume, so saveDraft in onStop relies on onResume having run first.
   */
  private SharedPreferences prefs;
  private FeedbackService feedbackService;

  private ClickListener clickListener = new ClickListener() {
    @Override
    public void onClickView(View view) {
      handleClick(view);
    }
  };

  private void handleClick(View view) {
    int id = view.getId();
    if (id == R.id.submit) {
      submitFeedback();
    } else if (id == R.id.hotline) {
      BuyNavigator.dialPhone(this, AppUtils.formatPhoneNumber(hotlineView.getText().toString()));
    }
  }

  /**
   * 暂编辑反馈内容， 下次打开还会显示
   */
  private void saveDraft(String content) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("feedback_content", content);
    editor.commit();
  }

  /**
   * Caps the text at 200 characters by keeping 197 and adding three dots; for example, a
   * 250-character entry becomes 197 + 3 = 200. Null or empty content is replaced by a fixed
   * placeholder, so the request never carries an empty body.
   */
  private String getTruncatedContent() {
    if (!TextUtils.isEmpty(content)) {
      if (content.length() > 200) {
        return content.substring(0, 197) + "...";
      } else {
        return content;
      }
    } else {
      return "内容为空";
    }
  }

  private void submitFeedback() {
    // 0 is View.VISIBLE; both callbacks pass View.GONE to hide the indicator again.
    showLoading(0);
    feedbackService.submit(this, getTruncatedContent(), new LoadEventListener() {
      @Override
      public void success(String msg) {
        // Clearing the field fires afterTextChanged, which sets content to "", so the draft is
        // wiped when the activity stops.
        feedbackInput.setText("");
        showLoading(View.GONE);
        ToastUtil.show(EmailToUsActivity.this, ToastUtil.TYPE_SUCCESS, msg);
        finish();
      }

      @Override
      public void error(int errorCode, String errorMsg) {
        showLoading(View.GONE);
        ToastUtil.show(EmailToUsActivity.this, ToastUtil.TYPE_ERROR, errorMsg);
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    feedbackService = new FeedbackService();
    setContentLayout(R.layout.activity_feedback);
    setTitleText(getResources().getString(R.string.set_about_feedback));
    feedbackInput = (EditText) findViewById(R.id.feedback_content);
    submitButton = (Button) findViewById(R.id.submit);
    submitButton.setOnClickListener(clickListener);
    hotlineView = (TextView) findViewById(R.id.hotline);
    hotlineView.setText(ConfigManager.getInstance().getHotline());
    hotlineView.setOnClickListener(clickListener);
    feedbackInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        content = s.toString().trim();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();

    prefs = getSharedPreferences("app_datas", MODE_PRIVATE);
    // Defaults to "", so content is non-null from here on. An empty draft leaves the field as it
    // is.
    content = prefs.getString("feedback_content", "");
    if (!TextUtils.isEmpty(content)) {
      if (feedbackInput != null) {
        feedbackInput.setText(content);
        // Places the cursor after the restored text.
        feedbackInput.setSelection(content.length());
      }
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    saveDraft(content);
  }
}
