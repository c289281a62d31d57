/*
 * Drives the bank-card confirmation screen, where the user checks a prefilled or typed card
 * number, enters the phone number the bank holds, requests an SMS code and submits. Text changes
 * flow into Page3ViewModel, which looks up the card's bank and publishes results through LiveData
 * fields that the observers in onViewModelObserver turn into view updates. Taps on Next, the limit
 * link, the phone hint and the no-code hint all pass through one debounced listener. The Next
 * button's enabled state is recomputed from all three inputs whenever any of them changes, and
 * again when the code countdown ends. When a submit fails with a card error, a dialog lets the
 * user either open a support link or clear the inputs and try again.
 */
package com.renvonia.module.bankcard.bind;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvonia.common.base.page.DialogPage;
import com.renvonia.common.base.view.BankInfoView;
import com.renvonia.common.base.view.GetVerificationCodeButton;
import com.renvonia.common.base.view.dialog.AgreementDialogs;
import com.renvonia.common.base.view.input.YYInputView;
import com.renvonia.common.mis.ServiceLocator;
import com.renvonia.common.router.Router;
import com.renvonia.module.bankcard.base.BaseBindCardFragment;
import com.renvonia.module.bankcard.bind.data.model.BinQueryResult;
import com.renvonia.module.base.AccountUtil;
import com.renvonia.module.base.page.dialog.CommonDialog;
import com.renvonia.module.base.page.toast.ToastUtils;
import com.renvonia.module.base.util.InputWatcher;
import com.renvonia.module.base.util.AmountUtils;
import com.renvonia.module.base.util.TextViewUtil;
import com.renvonia.module.global.SecurityService;
import com.renvonia.module.mine.R;
import com.renvonia.module.mine.common.step.StepStateHelper;
import com.renvonia.module.mine.common.step.StepStateView;
import com.renvonia.module.mine.common.view.EncryptInputView;
import com.syvilor.common.ui.click.DebouncedClickListener;
import com.syvilor.common.ui.widget.ShapeButton;
import com.syvilor.common.util.PhoneUtils;
import com.syvilor.common.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * Acts as the send-code button's listener: onClick requests an SMS code, and onCountDownFinish
 * recomputes the button states.
 */
public class Page3Fragment extends BaseBindCardFragment<Page3ViewModel>
        implements GetVerificationCodeButton.OnGetCodeButtonClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_card_page3;
    }

    /**
     * Filled from the bind context and locked in afterViewBind, so the name is shown but cannot be
     * edited.
     */
    public YYInputView realNameInput;
    /**
     * Holds two values, the displayed text, which may be masked, and an unencrypted value; button
     * state, validation and submit all read the unencrypted one.
     */
    public EncryptInputView cardNumberInput;
    protected View bankInfoDivider;
    protected BankInfoView bankInfoView;
    /**
     * Shown only when the card's single-transaction limit is below the bank's threshold; otherwise
     * hidden.
     */
    private TextView bankLimitDescText;
    public ShapeButton nextButton;
    protected TextView limitInfoText;
    protected StepStateView stepStateView;
    protected ImageView phoneHintIcon;
    protected YYInputView phoneNumberInput;
    protected YYInputView phoneCodeInput;
    protected GetVerificationCodeButton sendCodeButton;
    protected TextView noReceiveCodeText;

    /**
     * Later methods use these fields without null checks, so every id looked up here must exist in
     * the layout returned by getLayoutId.
     */
    @Override
    public void bindView(View view) {
        bankLimitDescText = findViewById(R.id.txt_bank_limit_desc);
        realNameInput = findViewById(R.id.edit_bc_real_name);
        cardNumberInput = findViewById(R.id.edit_bc_card_num);
        bankInfoDivider = findViewById(R.id.view_line_bank_info);
        bankInfoView = findViewById(R.id.view_bc_bank_info);
        nextButton = findViewById(R.id.btn_bc_next);
        limitInfoText = findViewById(R.id.txt_limit_info);
        stepStateView = findViewById(R.id.viewStepState);
        phoneHintIcon = findViewById(R.id.iv_bc_phone_hint);
        phoneNumberInput = findViewById(R.id.input_bc_phone_number);
        phoneCodeInput = findViewById(R.id.input_bc_phone_code);
        sendCodeButton = findViewById(R.id.btn_bc_send_code);
        noReceiveCodeText = findViewById(R.id.uv_txt_no_receive_phone_code);
        stepStateView = findViewById(R.id.viewStepState);
    }

    @Override
    public void afterViewBind(View view, Bundle savedInstanceState) {
        super.afterViewBind(view, savedInstanceState);
        realNameInput.setLocked(true);
        bankInfoView.setBankViewClickable(false);
        bankInfoView.setBgRes(R.drawable.app_white_bg);
        // Spaces are removed before the number is forwarded, so "6222 0212 3" reaches the view
        // model as "622202123" and BIN prefix checks compare digits only.
        cardNumberInput.addInputWatcher(new InputWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString().replace(" ", "");
                getViewModel().onCardNumberChanged(content);
                updateButtonState();
            }
        });

        // Both phone inputs share one watcher whose only job is to refresh the enabled state of
        // Next and the send-code button.
        phoneCodeInput.addInputWatcher(inputChangeListener);
        phoneNumberInput.addInputWatcher(inputChangeListener);
        // These four views share one debounced listener that tells them apart by comparing
        // references in onSingleClick.
        phoneHintIcon.setOnClickListener(clickListener);
        noReceiveCodeText.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        limitInfoText.setOnClickListener(clickListener);
        sendCodeButton.setOnGetCodeButtonClickListener(this);
        nextButton.setText(R.string.btn_ok);
    }

    /**
     * Each observer casts the raw Object to the type its LiveData holds in Page3ViewModel and
     * ignores a null value.
     */
    @Override
    public void onViewModelObserver() {
        getViewModel().userInfoLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showUserInfo((Map<String, Object>) o);
            }

            public void showUserInfo(@Nullable Map<String, Object> info) {
                if (info != null) {
                    // The masked account is shown as text, while the full account becomes the
                    // unencrypted value, so validation and submit use the complete number the user
                    // cannot see.
                    realNameInput.setTextValue((String) info.get("realName"));
                    cardNumberInput.setTextValue((String) info.get("showBankAccount"));
                    cardNumberInput.setUnencryptedValue((String) info.get("bankAccount"));
                }
            }
        });
        getViewModel().userStatusLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showUserStatus((Map<String, Object>) o);
            }

            public void showUserStatus(@Nullable Map<String, Object> info) {
                if (info != null) {
                    // Posted only when the bind context enables step state; the view model tags it
                    // with the page id "BIND_CARD".
                    StepStateHelper.update(stepStateView, (List) info.get("userStatus"), (String) info.get("pageId"));
                }
            }
        });
        getViewModel().bankInfoLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showBankInfo((BinQueryResult) o);
            }

            public void showBankInfo(@Nullable BinQueryResult binInfo) {
                if (binInfo != null) {
                    bankInfoDivider.setVisibility(View.VISIBLE);
                    bankInfoView.setVisibility(View.VISIBLE);
                    // A limit line is built only when both the single and the daily limit are
                    // non-empty; otherwise just the bank code and name are shown.
                    if (StringUtils.isNotEmpty(binInfo.bankInfo.singleLimit)
                            && StringUtils.isNotEmpty(binInfo.bankInfo.dailyLimit)) {
                        bankInfoView.setBankInfo(binInfo.bankInfo.bankCode, binInfo.bankInfo.bankName,
                                "单笔限额" + AmountUtils.format(binInfo.bankInfo.singleLimit, 0) + "元，单日限额" +
                                        AmountUtils.format(binInfo.bankInfo.dailyLimit, 0) + "元");
                        // Both strings are parsed as floats. With singleLimit "5000" and
                        // limitThreshold "10000", 5000 < 10000, so limitDesc is shown; with
                        // singleLimit "50000" the description is hidden.
                        if (Float.valueOf(binInfo.bankInfo.singleLimit) < Float.valueOf(binInfo.bankInfo.limitThreshold)) {
                            TextViewUtil.showText(bankLimitDescText, binInfo.bankInfo.limitDesc);
                        } else {
                            bankLimitDescText.setVisibility(View.GONE);
                        }
                    } else {
                        bankInfoView.setBankInfo(binInfo.bankInfo.bankCode, binInfo.bankInfo.bankName);
                    }
                }
            }
        });
        getViewModel().autoNextLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showAutoNext((Boolean) o);
            }

            public void showAutoNext(@Nullable Boolean autoNext) {
                // The view model posts true after a lookup started by submit succeeds. Clicking
                // Next from code runs validation and submit again, and this time submit finds a
                // cached lookup result for the same number.
                if (autoNext != null && autoNext) {
                    nextButton.performClick();
                }
            }
        });
        getViewModel().codeSentLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showCodeSent((Boolean) o);
            }

            public void showCodeSent(@Nullable Boolean sent) {
                if (sent != null && sent) {
                    // After a code is sent, the phone number is locked so the code stays tied to
                    // it; resetInputs unlocks it again.
                    phoneNumberInput.setLocked(true);
                    phoneCodeInput.requestFocus();
                    sendCodeButton.startCountDown();
                    // The no-code hint appears only when the send returned a non-empty verify
                    // token, because the voice-code request in the click listener needs that
                    // token.
                    setAnimatedVisibility(noReceiveCodeText,
                            getViewModel().getBindContext().info.verifyToken);
                }
            }
        });
        getViewModel().binInvalidLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showBinInvalid((Boolean) o);
            }

            public void showBinInvalid(@Nullable Boolean binInvalid) {
                // Posted when the card number drops below the BIN length, so stale bank details
                // and the limit note are hidden together.
                if (binInvalid != null && binInvalid) {
                    bankLimitDescText.setVisibility(View.GONE);
                    bankInfoDivider.setVisibility(View.GONE);
                    bankInfoView.setVisibility(View.GONE);
                }
            }
        });
        getViewModel().limitTipLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showLimitTip((String) o);
            }

            public void showLimitTip(@Nullable String tip) {
                if (tip != null) {
                    limitInfoText.setText(tip);
                }
            }
        });
        getViewModel().errorLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showError((Map<String, Object>) o);
            }

            public void showError(@Nullable Map<String, Object> info) {
                if (info != null) {
                    // The map carries the server message and the support url from a CARD_ERROR
                    // submit failure.
                    showErrorDialog((String) info.get("message"), (String) info.get("url"));
                }
            }
        });
    }

    /**
     * Relies only on onInputChanged; the empty flag is ignored because updateButtonState reads
     * every input again.
     */
    private InputWatcher inputChangeListener = new InputWatcher() {
        @Override
        public void onInputChanged(boolean empty) {
            updateButtonState();
        }
    };

    /**
     * Next is enabled only when a card number is present, the phone number passes
     * PhoneUtils.isMobile and the code is non-empty. For example, a valid card and phone with an
     * empty code leave it disabled.
     */
    private void updateButtonState() {
        if (StringUtils.isNotEmpty(cardNumberInput.getUnencryptedValue())
                && PhoneUtils.isMobile(phoneNumberInput.getTextValue())
                && phoneCodeInput.getTextValue().length() > 0) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
        // the code button is only usable for a valid phone number while no countdown is running
        sendCodeButton.setEnabled(PhoneUtils.isMobile(phoneNumberInput.getTextValue())
                && sendCodeButton.getMillisUntilFinished() == 0L);
    }

    /**
     * One listener instance covers Next, the limit link, the phone hint and the no-code hint; the
     * work goes in onSingleClick rather than onClick.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener(1) {
        @Override
        public void onSingleClick(View v) {
            if (v == nextButton) {
                // This check covers only length; whether the number belongs to a known bank is
                // settled by the view model's BIN lookup during submit.
                if (validateCardNumber()) {
                    getViewModel().submitBindCard(cardNumberInput.getUnencryptedValue(),
                            phoneNumberInput.getTextValue(), phoneCodeInput.getTextValue());
                }
            } else if (v == limitInfoText) {
                getViewModel().openBankLimit();
            } else if (v == phoneHintIcon) {
                AgreementDialogs.show(getActivity(), "手机号说明",
                        "银行预留的手机号码是办理该银行卡时所填写的手机号码。没有预留、手机号忘记或者已停用，请联系银行客服更新处理",
                        new CommonDialog.DialogButton[]{new CommonDialog.SimpleDialogButton("知道了")});

            } else if (v == noReceiveCodeText) {
                // Without a verify token from a successful code send, tapping the hint does
                // nothing.
                if (StringUtils.isNotEmpty(getViewModel().getBindContext().info.verifyToken)) {
                    ServiceLocator.get(SecurityService.class).requestVoiceCode(
                            getActivity(), AccountUtil.getUserId(getContext()),
                            getViewModel().getBindContext().info.verifyToken);
                }
            }
        }
    };

    /**
     * Runs from the error dialog's re-enter button. It unlocks the card and phone inputs, empties
     * the code and clears the card input, including its stored value.
     */
    public void resetInputs() {
        cardNumberInput.setLocked(false);
        phoneNumberInput.setLocked(false);
        phoneCodeInput.setTextValue("");
        cardNumberInput.clearValue();
    }

    /**
     * Accepts an unencrypted value of 15 to 20 characters inclusive: 16 and 19 pass, while 14 or
     * 21 show a toast and block the submit.
     */
    private boolean validateCardNumber() {
        if (StringUtils.isEmpty(cardNumberInput.getUnencryptedValue())
                || cardNumberInput.getUnencryptedValue().length() < 15
                || cardNumberInput.getUnencryptedValue().length() > 20) {
            ToastUtils.show("您输入的卡号有误");
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Stops the send-code countdown as part of teardown, before the base class's onDestroy
        // runs.
        sendCodeButton.cancelCountDown();
        super.onDestroy();
    }

    @Override
    public void onCountDownFinish() {
        // Recomputing here lets the send button become enabled again once no countdown time
        // remains, provided the phone number is still valid.
        updateButtonState();
    }

    @Override
    public void onClick(View v) {
        // Sends the raw phone text. On success the view model posts codeSentLiveData, whose
        // observer locks the phone input and starts the countdown.
        getViewModel().sendVerifyCode(phoneNumberInput.getTextValue());
    }

    /**
     * Plays the expand animation only when the view is not already visible, so repeated code sends
     * do not replay it. An empty hint hides the view and clears any running animation.
     */
    public void setAnimatedVisibility(TextView textView, String hintCode) {
        if (StringUtils.isNotEmpty(hintCode)) {
            if (textView.getVisibility() != View.VISIBLE) {
                textView.startAnimation(AnimationUtils.loadAnimation(textView.getContext(),
                        R.anim.anim_expand));
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            textView.setVisibility(View.GONE);
            textView.clearAnimation();
        }
    }

    /**
     * The first button routes to the url from the failed submit and the second resets the inputs;
     * each then defers to the base button's canDismiss for dismissal.
     */
    void showErrorDialog(String message, final String url) {
        AgreementDialogs.show(getActivity(), message,
                new CommonDialog.DialogButton[]{
                        new CommonDialog.SimpleDialogButton("联系客服") {
                            @Override
                            public boolean canDismiss(DialogPage dialog) {
                                Router.execute(getActivity(), url);
                                return super.canDismiss(dialog);
                            }
                        },
                        new CommonDialog.SimpleDialogButton("重新输入") {
                            @Override
                            public boolean canDismiss(DialogPage dialog) {
                                resetInputs();
                                return super.canDismiss(dialog);
                            }
                        }
                }
        );
    }

}
