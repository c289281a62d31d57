/*
 * Verifies a bank card by having the user type the small amount that was received, checked through
 * a single ValidateUploader. onCreate reads fundCode, builds the views, and requests the verify
 * info for that fund code. submitAmount later sends the typed amount through the same request
 * method with a different listener. Keyboard resizes, touches, text changes and clicks go to
 * separate listener classes that hold this activity. onWindowFocusChanged measures keyboardOffset
 * once.
 */
package com.obrorio.yylc.activity.register;

import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.bankcard.ValidateUploader;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.dialog.TipDialog;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.ExtendEditText;
import com.obrorio.yylc.view.IMEResizeRelativeLayout;

public class VerifyBankcardActivity extends BaseActivity {

    /**
     * 提交金额按钮
     */
    Button nextButton;

    /**
     * 输入金额
     */
    private ExtendEditText amountEdit;

    TextView hintText;

    ImageView clearIcon;

    LinearLayout tipLayout;

    private IMEResizeRelativeLayout resizeLayout;

    /**
     * Makes sure keyboardOffset is measured only once, on the first focus gain.
     */
    private boolean hasMeasured = false;

    /**
     * Vertical pixel distance from the amount field's top down to verify_height below the status
     * bar.
     */
    int keyboardOffset;

    ScrollView scrollView;

    TextView titleText;

    /**
     * 提示框
     */
    TipDialog tipDialog;

    /**
     * Shared by the info load and the amount submit; the two are told apart only by their listener
     * and argument.
     */
    private ValidateUploader verifyService;

    private String fundCode;

    /**
     * 提交按钮监听器
     */
    ClickListener nextClickListener = new NextButtonClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_verify_bankcard);

        tipDialog = new TipDialog(this);

        verifyService = new ValidateUploader(this);

        // A missing extra becomes "", so loadVerifyInfo never receives null.
        fundCode = getIntent().getStringExtra("fundCode");
        if (fundCode == null) {
            fundCode = "";
        }

        initViews();

        loadVerifyInfo(fundCode);

    }

    private void loadVerifyInfo(String fundCode) {
        showLoading(false);
        verifyService.request(new VerifyInfoListener(this), fundCode);
    }

    private void initViews() {
        setTitleText(getResources().getString(R.string.verify_bankcard));
        nextButton = (Button) findViewById(R.id.next_button);
        amountEdit = (ExtendEditText) findViewById(R.id.amount_edit);
        hintText = (TextView) findViewById(R.id.hint_text);

        clearIcon = (ImageView) findViewById(R.id.clear_icon);
        tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
        titleText = (TextView) findViewById(R.id.tips_text);

        amountEdit.setInputLocked(true);
        // DigitsKeyListener(false, true) rejects a sign and accepts one decimal point, so "0.25"
        // can be typed but "-1" cannot.
        amountEdit.editText.setKeyListener(new DigitsKeyListener(false, true));// 限制只能输入数字和小数点
        // Eight characters at most, for example "12345.67".
        amountEdit.setMaxLength(8);
        amountEdit.setRightDrawablePadding(5, 10);
        amountEdit.setLeftDrawablePadding(10, 5);
        amountEdit.setTextHint("例如:您收到2角5分钱，请输入0.25");

        amountEdit.editText.addTextChangedListener(new AmountTextWatcher(this));

        nextButton.setOnClickListener(nextClickListener);

        scrollView = (ScrollView) findViewById(R.id.form_layout);
        resizeLayout = (IMEResizeRelativeLayout) findViewById(R.id.bottom_layout);

        resizeLayout.setOnResizeListener(new KeyboardResizeListener(this));

        amountEdit.editText.setOnTouchListener(new AmountTouchListener(this));

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Screen positions are only valid once the window has focus, and later focus changes keep
        // the first measurement.
        if (hasFocus && !hasMeasured) {
            hasMeasured = true;

            int[] location = new int[2];
            amountEdit.getLocationOnScreen(location);
            int checkTop = getResources().getDimensionPixelSize(R.dimen.verify_height);
            // Worked example: a field top at 600 px, verify_height of 200 px and a 50 px status
            // bar give an offset of 350.
            keyboardOffset = location[1] - checkTop - AppUtils.getStatusBarHeight(activity);
        }
    }

    final void scrollToInput() {
        // Posting defers the scroll until the ScrollView has handled its pending layout.
        scrollView.post(new ScrollToInputRunnable(this));
    }

    final void submitAmount() {
        showLoading(false);
        // The same request method as loadVerifyInfo, but the typed amount takes the place of the
        // fund code.
        verifyService.request(new AmountVerifyListener(this), amountEdit.getTextValue());
    }

    final void showMaxAttemptsDialog() {
        String message = "对不起，您输入错误的次数超过上限，请选择其他提升额度方式";
        showAlertDialog(message, new MaxAttemptsDialogListener(this), false);
    }
}
