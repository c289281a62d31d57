/*
 * Lets the user redeem part or all of one fund holding. The holding travels as a serialized
 * AccountFundInfo under a single key, which newIntent, loadAccountInfo and the saved-state bundle
 * all use. onCreate loads the holding, wires the views and listeners, then bindAccountInfo either
 * fills the labels or finishes when nothing is available. isAmountValid checks the typed amount
 * against the available and minimum amounts and sets isFullAmount, which submitWithdrawal passes
 * to AccountLoader.redeem. onWindowFocusChanged records the vertical positions of both input
 * fields once, for the scrolling helpers.
 */
package com.obrorio.yylc.activity.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.account.AccountInfo.AccountFundInfo;
import com.obrorio.yylc.common.CleanableEditText;
import com.obrorio.yylc.view.IMEResizeRelativeLayout;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.busi.account.AccountLoader;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.NumberUtils;
import com.zennevo.appkit.format.MoneyFormatter;
import com.zennevo.appkit.format.MoneyFormat;

public class FundWithdrawalActivity extends BaseActivity {

    private View withdrawAllView;
    private Button submitButton;
    CleanableEditText amountEdit;
    /**
     * Screen y of the amount field minus the header and status bar heights, set once in
     * onWindowFocusChanged; it is 0 before that.
     */
    int amountInputY;
    int passwordInputY;
    private CleanableEditText passwordEdit;
    private TextView fundNameText, availableText, incomeText, tipText,
            totalAmountText, warningText, redeemAllText;
    /**
     * Raw availVol text, kept so it can be written into the amount field without reformatting.
     */
    String availVolStr;
    private IMEResizeRelativeLayout resizeLayout;
    ScrollView scrollView;

    private AccountLoader withdrawalManager;
    private AccountFundInfo accountFundInfo;

    /**
     * Set by isAmountValid and sent with the redeem request; true when the amount counts as the
     * whole available balance.
     */
    private boolean isFullAmount = false;
    /**
     * Parsed with a 0.0 fallback in bindAccountInfo, as is minRedeemAmount below.
     */
    private double availableAmount;
    private double minRedeemAmount;

    private ClickListener clickListener = new FundWithdrawalClickListener(this);
    /**
     * Makes onWindowFocusChanged measure the input positions only on the first focus gain.
     */
    private boolean positionsComputedFlag = false;
    int scrollTarget = 0;

    private android.text.TextWatcher textWatcher = new FundWithdrawalTextWatcher(this);

    /**
     * The extra key here must match the one read in loadAccountInfo and used for saved state.
     */
    public static Intent newIntent(Context context,
                                   AccountFundInfo accountFundInfo) {
        Intent intent = new Intent(context, FundWithdrawalActivity.class);
        intent.putExtra("extra_account_fund_info",
                accountFundInfo);
        return intent;
    }

    /**
     * Posting queues the scroll task on the ScrollView, so it runs after the work currently in
     * progress on the main thread.
     */
    void scrollToField(int y) {
        scrollView.post(new FundWithdrawalScrollTask(this, y));
    }

    /**
     * Returns false when the extra is absent, and onCreate treats that as invalid parameters.
     */
    private boolean loadAccountInfo() {
        accountFundInfo = (AccountFundInfo) getIntent().getSerializableExtra(
                "extra_account_fund_info");
        return accountFundInfo != null;
    }

    private void initViews() {
        withdrawAllView = findViewById(R.id.withdrawall);
        submitButton = (Button) findViewById(R.id.btn_withdraw);
        amountEdit = (CleanableEditText) findViewById(R.id.edit_withdraw);
        passwordEdit = (CleanableEditText) findViewById(R.id.edit_password);
        fundNameText = (TextView) findViewById(R.id.text_fund_name);
        availableText = (TextView) findViewById(R.id.text_able_withdraw);
        incomeText = (TextView) findViewById(R.id.text_income);
        tipText = (TextView) findViewById(R.id.text_tip);
        warningText = (TextView) findViewById(R.id.text_warning);
        totalAmountText = (TextView) findViewById(R.id.text_total_amount);
        redeemAllText = (TextView) findViewById(R.id.redeemall);

        withdrawAllView.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        redeemAllText.setOnClickListener(clickListener);

        // 设置输入框提示
        amountEdit.setHint(getString(R.string.withdraw_amount_hint,
                MoneyFormatter.format(minRedeemAmount)));
        // The hint set just above uses minRedeemAmount while it is still 0.0; bindAccountInfo sets
        // the hint again after parsing. Both fields share one text watcher.
        amountEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);

        // Each field gets its own touch listener, tagged 1 for the amount field and 2 for the
        // password field.
        amountEdit.setOnTouchListener(new FundWithdrawalTouchListener(this, 1));
        passwordEdit.setOnTouchListener(new FundWithdrawalTouchListener(this, 2));

        scrollView = (ScrollView) findViewById(R.id.root_scroller);
        resizeLayout = (IMEResizeRelativeLayout) findViewById(R.id.root_layout);

        resizeLayout.setOnResizeListener(new FundWithdrawalResizeListener(this));
    }

    /**
     * Parses the minimum and available amounts, then either closes the screen or fills the labels
     * and the warning.
     */
    private void bindAccountInfo() {
        availVolStr = accountFundInfo.availVol;
        minRedeemAmount = NumberUtils.parseDouble(accountFundInfo.redeem, 0.0);
        availableAmount = NumberUtils.parseDouble(availVolStr, 0.0);
        // A zero balance shows a toast and finishes the activity; an unparseable availVol also
        // lands here through the 0.0 fallback.
        if (availableAmount == 0) {
            AppUtils.showToast(this, 1, "您的可取余额为0");
            finish();
        } else {
            fundNameText.setText(accountFundInfo.fundName);
            totalAmountText.setText("本金: " + accountFundInfo.totalAmt + " 元");
            availableText.setText(getString(R.string.withdraw_available,
                    availVolStr));
            incomeText.setText(getString(R.string.withdraw_income,
                    accountFundInfo.income));
            amountEdit.setHint(getString(R.string.withdraw_amount_hint,
                    MoneyFormatter.format(minRedeemAmount)));

            // Example: with 50 available and a minimum of 100, the field is pre-filled with the
            // full 50 and the full-redemption warning appears. With 500 available the warning is
            // hidden.
            if (availableAmount < minRedeemAmount && availableAmount > 0) {
                amountEdit.setText(availVolStr);
                amountEdit.setSelection(availVolStr.length());
                MoneyFormat.showText(warningText,
                        "您的份额少于" + MoneyFormatter.format(minRedeemAmount)
                                + "，仅支持全额赎回");
            } else {
                warningText.setVisibility(View.GONE);
            }
            tipText.setText(getString(R.string.withdraw_need_touching_phone));
        }
    }

    /**
     * Shows a loading dialog, then sends the fund code, the amount and password text, and
     * isFullAmount as the last isAmountValid call left it.
     */
    final void submitWithdrawal() {
        showLoadingDialog(false);
        withdrawalManager.redeem(this, accountFundInfo.fundCode,
                amountEdit.getTextValue(), passwordEdit.getTextValue(),
                isFullAmount, new FundWithdrawalCallback(this));
    }

    /**
     * Returns true only when the amount may be submitted, and updates isFullAmount along the way.
     * Example with 500 available and a minimum of 100: 600 is rejected as too large and 50 as
     * below the minimum, 300 passes, and 500 passes with isFullAmount true.
     */
    final boolean isAmountValid() {
        boolean flag = false;

        double amount = NumberUtils.parseDouble(amountEdit.getTextValue(), 0.0);
        // This is an exact double comparison, so only text that parses to the same value as the
        // balance counts as a full redemption. Non-numeric text parses to 0.0.
        isFullAmount = (amount == availableAmount);

        if (amount > availableAmount) {
            showMessage("您输入的金额大于可赎回金额", true);
        } else if (amount < minRedeemAmount && !isFullAmount) {
            // Example: with 80 available and a minimum of 100, typing 50 replaces the text with
            // the full 80 and sets isFullAmount, but still returns false, so the user must submit
            // again.
            if (availableAmount < minRedeemAmount) {
                amountEdit.setText(availVolStr);
                amountEdit.setSelection(availVolStr.length());

                isFullAmount = true;
                showMessage("您的余额少于" + MoneyFormatter.format(minRedeemAmount)
                                + ",仅支持全额赎回", true);
            } else {
                showMessage("单笔赎回金额不能低于"
                                + MoneyFormatter.format(minRedeemAmount), true);
            }

        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Enabled only when AccountSecurity.isInputEmpty reports neither field as empty.
     */
    final void updateSubmitButton() {
        if (AccountSecurity.isInputEmpty(amountEdit) || AccountSecurity.isInputEmpty(passwordEdit)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_fund_withdraw);
        setTitleText(getString(R.string.setting_title_withdraw_manage));

        this.withdrawalManager = new AccountLoader();

        // After recreation, the holding comes from the saved bundle instead of the intent extra.
        if (savedInstanceState != null) {
            this.accountFundInfo = (AccountFundInfo) savedInstanceState
                    .getSerializable("extra_account_fund_info");
        } else {
            // Load input parameters
            if (!loadAccountInfo()) {
                AccountSecurity.handleInvalidParams(this);
                return;
            }
        }

        initViews();
        bindAccountInfo();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate and reads the same saved holding that onCreate already loaded.
        super.onRestoreInstanceState(savedInstanceState);
        this.accountFundInfo = (AccountFundInfo) savedInstanceState
                .getSerializable("extra_account_fund_info");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the holding across recreation under the same key as the intent extra.
        outState.putSerializable("extra_account_fund_info",
                this.accountFundInfo);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Positions are read on the first focus gain, after the views have been laid out on
        // screen.
        if (hasFocus && !positionsComputedFlag) {
            positionsComputedFlag = true;

            int[] location = new int[2];

            // 计算两个输入框在标题栏与状态栏下方的纵向位置
            amountEdit.getLocationOnScreen(location);
            // Subtracting the header height and the status bar height turns the screen y into an
            // offset below the title bar. The same array is reused for the password field.
            amountInputY = location[1]
                    - getResources().getDimensionPixelSize(
                    R.dimen.simple_header_height) - AppUtils.getStatusBarHeight(this);

            passwordEdit.getLocationOnScreen(location);
            passwordInputY = location[1]
                    - getResources().getDimensionPixelSize(
                    R.dimen.simple_header_height) - AppUtils.getStatusBarHeight(this);
        }
    }
}
