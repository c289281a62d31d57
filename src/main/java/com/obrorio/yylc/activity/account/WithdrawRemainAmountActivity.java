/*
 * Runs a balance withdrawal form. It requests the remaining balance info on creation, and offers a
 * retry through the request state view and a link to withdrawal records in the title bar. The
 * amount field and the second input share one text watcher, and updateSubmitButton enables submit
 * only for a loaded, positive available amount with both fields filled. Field positions are
 * measured once on first window focus, and scrollToInput posts a runnable with the chosen field so
 * the view can be scrolled when the keyboard resizes the layout. submitWithdraw sends both field
 * values under a progress dialog.
 */
package com.obrorio.yylc.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.request.RemainInfoRequester;
import com.obrorio.yylc.busi.jsondata.account.RemainInfo;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.common.CleanableEditText;
import com.obrorio.yylc.common.RequestStateView;
import com.obrorio.yylc.common.SimpleTextWatcher;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.NumberUtils;
import com.obrorio.yylc.view.BankInfoView;
import com.obrorio.yylc.view.IMEResizeRelativeLayout;
import com.obrorio.yylc.view.YYInputView;

public class WithdrawRemainAmountActivity extends BaseActivity
{
    RequestStateView requestStateView;

    private BankInfoView bankInfoView;
    private TextView availableAmountView;
    Button secondaryButton;

    CleanableEditText amountEditText;
    private YYInputView inputView;
    Button submitButton;

    private TextView infoText1;
    private TextView infoText2;
    private TextView infoText3;

    private IMEResizeRelativeLayout resizeLayout;
    ScrollView scrollView;

    private RemainInfoRequester withdrawRequester;
    RemainInfo remainInfo;

    public static Intent newIntent(Context context)
    {
        Intent intent = new Intent();
        intent.setClass(context, WithdrawRemainAmountActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(2130903346);

        setTitleText("提现");
        setRightText("提现记录");
        setRightClickListener(new WithdrawRecordClickListener(this));

        withdrawRequester = new RemainInfoRequester();

        initViews();
        loadRemainInfo();
    }

    @Override
    protected void onDestroy()
    {
        withdrawRequester.cancelRequests();
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle state)
    {
        readRemainInfo(state);
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Saved under the same key readRemainInfo reads, so a restore gets back the loaded info.
        outState.putSerializable("extra_remain_info", remainInfo);
        super.onSaveInstanceState(outState);
    }

    /**
     * Takes the intent extra first, then replaces it with the saved bundle's value when a bundle
     * is given. Returns true only when the result is non-null.
     */
    private boolean readRemainInfo(Bundle savedInstanceState)
    {
        remainInfo = (RemainInfo) getIntent().getSerializableExtra("extra_remain_info");
        if (savedInstanceState != null)
        {
            remainInfo = (RemainInfo) savedInstanceState.getSerializable("extra_remain_info");
        }

        return remainInfo != null;
    }

    final void loadRemainInfo()
    {
        // Shows request state 0 with -1 as its second argument before the request starts.
        showRequestState(0, -1);

        withdrawRequester.requestRemainInfo(this, new RemainInfoCallback(this));
    }

    private void initViews()
    {
        requestStateView = (RequestStateView) findViewById(R.id.request_state_view);
        bankInfoView = (BankInfoView) findViewById(R.id.bank_info_view);
        availableAmountView = (TextView) findViewById(R.id.amount_text);
        secondaryButton = (Button) findViewById(R.id.scondary_button);

        amountEditText = (CleanableEditText) findViewById(R.id.amount_edit_text);
        inputView = (YYInputView) findViewById(R.id.input_view);
        submitButton = (Button) findViewById(R.id.submit_button);

        infoText1 = (TextView) findViewById(R.id.info_text_1);
        infoText2 = (TextView) findViewById(R.id.info_text_2);
        infoText3 = (TextView) findViewById(R.id.info_text_3);

        secondaryButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);

        amountEditText.addTextChangedListener(inputWatcher);
        inputView.addTextWatcher(inputWatcher);

        // Each touch listener gets a constant saying which field it belongs to: AMOUNT_EDIT (1) or
        // INPUT_VIEW (2).
        amountEditText.setOnTouchListener(new WithdrawInputTouchListener(this, AMOUNT_EDIT));
        inputView.setOnTouchListener(new WithdrawInputTouchListener(this, INPUT_VIEW));

        requestStateView.setOnRefreshListener(new RemainInfoRefreshListener(this));

        scrollView = (ScrollView) findViewById(R.id.remain_info_scroller);
        resizeLayout = (IMEResizeRelativeLayout) findViewById(R.id.resize_layout);
        resizeLayout.setOnResizeListener(new WithdrawResizeListener(this));
    }

    /**
     * Screen Y of each field minus a fixed dimension and the status bar height. Both stay 0 until
     * the first window focus.
     */
    int amountViewTop;
    int inputViewTop;
    private static final int AMOUNT_EDIT = 1;
    private static final int INPUT_VIEW = 2;

    void scrollToInput(final int whichEdit)
    {
        // Posting to the scroll view's queue runs the scroll after pending layout work.
        scrollView.post(new ScrollToInputRunnable(this, whichEdit));
    }

    private boolean hasLayoutMeasured = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Screen positions are only read once the window has focus. For example, a field at screen
        // Y 600, with a dimension of 96 and a status bar of 48, gives 456.
        if (hasFocus && !hasLayoutMeasured)
        {
            hasLayoutMeasured = true;
            int[] location = new int[2];
            amountEditText.getLocationOnScreen(location);
            amountViewTop = location[1]
                    - getResources().getDimensionPixelSize(2131231485)
                    - AppUtils.getStatusBarHeight(this);


            inputView.getLocationOnScreen(location);
            inputViewTop = location[1]
                    - getResources().getDimensionPixelSize(2131231485)
                    - AppUtils.getStatusBarHeight(this);
        }
    }

    /**
     * Expects part2 to hold at least four entries: entry 0 is the bank subtitle and entries 1 to 3
     * fill the three info texts.
     */
    final void showRemainInfo()
    {
        bankInfoView.setBankInfoWithSub(remainInfo.bankIconUrl,
                remainInfo.bankName + " 尾号" + remainInfo.bankAccount,
                remainInfo.part2.get(0).value);
        availableAmountView.setText(remainInfo.availWithdrawAmount);

        infoText1.setText(remainInfo.part2.get(1).value);
        infoText2.setText(remainInfo.part2.get(2).value);
        infoText3.setText(remainInfo.part2.get(3).value);
    }

    final void submitWithdraw()
    {
        showProgressDialog(false);
        // Sends the raw text of both fields, and the callback keeps a reference to this activity.
        withdrawRequester.requestWithdraw(this, amountEditText.getTextValue(), inputView.getTextValue(),
                new WithdrawSubmitCallback(this));
    }

    /**
     * With remainInfo null, handleInvalidData is called and the button is left unchanged. If
     * either field is empty, the button is disabled. Otherwise it is enabled only when the
     * available amount parses above 0: "12.5" enables it, while "0.00" or an unparseable string
     * (read as -1) disables it.
     */
    final void updateSubmitButton()
    {
        if (remainInfo == null)
        {
            AccountSecurity.handleInvalidData(this);
        }
        else if (AccountSecurity.isEmpty(amountEditText)
                || AccountSecurity.isEmpty(inputView.getEditText()))
        {
            submitButton.setEnabled(false);
        }
        else if (NumberUtils.parseDouble(remainInfo.availWithdrawAmount, -1) > 0)
        {
            submitButton.setEnabled(true);
        }
        else
        {
            submitButton.setEnabled(false);
        }
    }

    /**
     * One watcher instance is attached to both the amount field and the input view.
     */
    private SimpleTextWatcher inputWatcher = new WithdrawTextWatcher(this);

    ClickListener clickListener = new WithdrawClickListener(this);

    int mode = 0;
}
