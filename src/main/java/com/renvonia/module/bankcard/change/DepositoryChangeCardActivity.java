/*
 * Runs the depository change-card screen, where the user enters a real name and card number and
 * taps next to verify the card. Text changes pass the space-stripped card number to the view model
 * and re-evaluate the next button. Focus loss shows field errors. The view model's LiveData fields
 * drive the rest of the flow. They prefill masked values, show or hide bank info, auto-submit, and
 * run a limit check that may show a dialog before submitChange. A change-apply result starts the
 * depository flow, and when that returns OK the screen either finishes or opens a result page.
 * Back press asks for confirmation when the view model requires it and any input has text.
 */
package com.renvonia.module.bankcard.change;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvonia.common.base.page.DialogPage;
import com.renvonia.common.base.view.BankInfoView;
import com.renvonia.common.base.view.dialog.AgreementDialogs;
import com.renvonia.common.base.view.input.CommonInputView;
import com.renvonia.common.router.Router;
import com.renvonia.module.bankcard.bind.data.model.BankCardQueryResult;
import com.renvonia.module.bankcard.change.data.model.ChangeCardInfo;
import com.renvonia.module.bankcard.router.BankCardRouter;
import com.renvonia.module.base.AccountUtil;
import com.renvonia.module.base.page.BizActivity;
import com.renvonia.module.base.page.dialog.CommonDialog;
import com.renvonia.module.base.router.RouterResultListener;
import com.renvonia.module.base.util.MapUtil;
import com.renvonia.module.base.util.AmountUtils;
import com.renvonia.module.base.util.SpanUtil;
import com.renvonia.module.mine.R;
import com.renvonia.module.mine.depository.DepositoryHelper;
import com.syvilor.common.event.EventCenter;
import com.syvilor.common.ui.click.DebouncedClickListener;
import com.syvilor.common.ui.widget.ShapeButton;
import com.syvilor.common.util.StringUtils;

import java.io.Serializable;

/**
 * 存管更换银行卡
 */
public class DepositoryChangeCardActivity extends BizActivity<DepositoryChangeCardViewModel> {

    private CommonInputView realNameInput;

    private CommonInputView bankCardInput;

    private ShapeButton nextButton;

    private BankInfoView bankInfoView;

    private TextView supportBankText;

    /**
     * Sets only the channel extra; the face-verify extras are left absent.
     */
    public static Intent getIntent(Context context, String channel) {
        Intent intent = new Intent(context, DepositoryChangeCardActivity.class);
        intent.putExtra("channel", channel);
        return intent;
    }

    public static Intent getIntent(Context context, String channel, Object faceVerifyInfo, boolean faceVerify) {
        Intent intent = new Intent(context, DepositoryChangeCardActivity.class);
        intent.putExtra("channel", channel);
        // The cast requires faceVerifyInfo to be Serializable or null, otherwise it throws
        // ClassCastException here.
        intent.putExtra("faceVerifyInfo", (Serializable) faceVerifyInfo);
        intent.putExtra("faceVerify", faceVerify);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_depository_user_verify;
    }

    @Override
    public void bindView(View view) {
        // afterViewBind and the listeners dereference these fields, so they rely on them being
        // assigned here.
        realNameInput = findViewById(R.id.civ_depository_verify_real_name);
        bankCardInput = findViewById(R.id.civ_depository_verify_bankcard);
        bankInfoView = findViewById(R.id.view_bank_depository_verify_bank_info);
        nextButton = findViewById(R.id.btn_bank_depository_verify_next);
        supportBankText = findViewById(R.id.tv_bank_depository_verify_support_bank);
    }

    @Override
    public void afterViewBind(View view, Bundle savedInstanceState) {
        getTitleBar().setTitle("更换银行卡");
        bankInfoView.setBgRes(R.drawable.app_white_bg);
        realNameInput.setOnEditTextListener(editListener);
        bankCardInput.setOnEditTextListener(editListener);
        nextButton.setOnClickListener(clickListener);
        supportBankText.setOnClickListener(clickListener);
        bankInfoView.setBottomLineVisibility(true);
    }

    private DebouncedClickListener clickListener = new DebouncedClickListener(1) {
        @Override
        public void onSingleClick(View v) {
            // Tapping next verifies only the card number; the real name is checked on focus loss
            // and in updateNextButton.
            if (v == nextButton) {
                if (checkBankCard()) {
                    getViewModel().verifyCard(bankCardInput.getTextValue());
                }
            } else if (v == supportBankText) {
                // The supported-bank list is opened for the view model's bank channel, not for the
                // typed number.
                Router.create(BankCardRouter.class).openSupportBankList(getViewModel().getBankChannel());
            }
        }
    };

    private CommonInputView.OnEditTextListener editListener = new CommonInputView.OnEditTextListener() {

        @Override
        public void onTextChanged(CommonInputView view, CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(CommonInputView view, Editable s) {
            if (view == bankCardInput) {
                // Spaces are stripped before the view model sees the number: "6222 0202 0000" is
                // passed as "622202020000".
                String inputCardNo = s.toString().replace(" ", "");
                getViewModel().onBankCardInput(inputCardNo);
            }
            // Runs after every edit of either field, so the button state always matches the
            // current text.
            updateNextButton();
        }

        @Override
        public void onFocusChange(CommonInputView view, boolean hasFocus) {
            // Validation runs only when a field loses focus, so no error appears while the user is
            // still typing.
            if (!hasFocus) {
                if (view == realNameInput) {
                    checkRealName();
                }
                if (view == bankCardInput) {
                    checkBankCard();
                }
            }
        }
    };

    private boolean checkRealName() {
        // An empty name counts as valid, so an untouched field never shows an error; only a
        // non-empty invalid name does.
        if (realNameInput.isEmpty() || AccountUtil.isValidName(realNameInput.getTextValue())) {
            return true;
        }
        realNameInput.showError("姓名有误");
        return false;
    }

    private boolean checkBankCard() {
        // A card number held by the view model that passes checkCardNo is accepted before the
        // typed text is considered. This covers prefilled numbers whose field shows a masked
        // value.
        if (StringUtils.isNotEmpty(getViewModel().cardNo) && getViewModel().checkCardNo(getViewModel().cardNo)) {
            return true;
        }
        String inputCardNo = bankCardInput.getTextValue();
        // An empty field also returns true, matching checkRealName; the error is shown only for
        // non-empty text that fails checkCardNo.
        if (!StringUtils.isNotEmpty(inputCardNo) || getViewModel().checkCardNo(inputCardNo)) {
            return true;
        }
        bankCardInput.showError("银行卡号有误");
        return false;
    }

    @Override
    public void onViewModelObserver() {
        getViewModel().userCardData.observe(this, new Observer<ChangeCardInfo>() {
            @Override
            public void onChanged(@Nullable ChangeCardInfo detail) {
                showCardDetail(detail);
            }

            public void showCardDetail(@Nullable ChangeCardInfo detail) {
                if (detail == null) {
                    return;
                }
                if (!TextUtils.isEmpty(detail.realName)) {
                    realNameInput.setEncrypted(true);
                    realNameInput.setUnencryptedValue(detail.realName);
                    // The field keeps the full name as its unencrypted value but displays the
                    // masked form from SpanUtil.maskName.
                    realNameInput.setTextValue(SpanUtil.maskName(detail.realName));
                }
                if (!TextUtils.isEmpty(detail.encryptedCardNo)) {
                    String cardNo = AccountUtil.decryptCardNo(getApplicationContext(), detail.encryptedCardNo);
                    bankCardInput.setUnencryptedValue(cardNo);
                    // Only the last four digits are shown: a decrypted "6222020200001234" displays
                    // as "************1234". A decrypted value of four characters or fewer sets
                    // the unencrypted value but leaves the displayed text unchanged.
                    if (StringUtils.isNotEmpty(cardNo) && cardNo.length() > 4) {
                        bankCardInput.setTextValue("************" + cardNo.substring(cardNo.length() - 4, cardNo.length()));
                    }
                }
            }
        });
        getViewModel().hideBankInfoData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean hide) {
                hideBankInfo(hide);
            }

            public void hideBankInfo(@Nullable Boolean hide) {
                // Null or false leaves the view as it is; only showBankInfo makes it visible
                // again.
                if (hide != null && hide) {
                    bankInfoView.setVisibility(View.GONE);
                }
            }
        });
        getViewModel().autoSubmitData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean submit) {
                autoSubmit(submit);
            }

            public void autoSubmit(@Nullable Boolean submit) {
                if (submit != null && submit) {
                    // Goes through clickListener, so the same checkBankCard guard and verifyCard
                    // call run as for a user tap.
                    nextButton.performClick();
                }
            }
        });
        getViewModel().bankQueryData.observe(this, new Observer<BankCardQueryResult>() {
            @Override
            public void onChanged(@Nullable BankCardQueryResult info) {
                showBankInfo(info);
            }

            public void showBankInfo(@Nullable BankCardQueryResult info) {
                if (info == null) {
                    return;
                }
                bankInfoView.setVisibility(View.VISIBLE);
                // info.bank must be non-null. Limits are shown only when single and daily limits
                // are both present, each formatted by AmountUtils.format with 0 as its second
                // argument. Otherwise only the code and name are shown.
                if (StringUtils.isNotEmpty(info.bank.singleLimit) && StringUtils.isNotEmpty(info.bank.dailyLimit)) {
                    bankInfoView.setBankInfo(info.bank.bankCode, info.bank.bankName,
                            "单笔限额" + AmountUtils.format(info.bank.singleLimit, 0) + "元，单日限额" + AmountUtils.format(info.bank.dailyLimit, 0) + "元");
                } else {
                    bankInfoView.setBankInfo(info.bank.bankCode, info.bank.bankName);
                }
            }
        });
        getViewModel().changeApplyData.observe(this, new Observer<MapUtil>() {
            @Override
            public void onChanged(@Nullable MapUtil result) {
                handleChangeResult(result);
            }

            public void handleChangeResult(@Nullable MapUtil result) {
                if (result != null) {
                    // applyNo and proChannel are final because the nested result listener reuses
                    // them when it opens the result page.
                    final String applyNo = result.getString("applyNo");
                    final String proChannel = result.getString("proChannel");
                    new DepositoryHelper().startChangeCard(DepositoryChangeCardActivity.this,
                            applyNo,
                            result.getString("bankCode"),
                            result.getString("bankAccount"),
                            result.getBoolean("faceVerify", false),
                            new RouterResultListener() {
                                @Override
                                public void onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
                                    handleResult((DepositoryChangeCardActivity) activity, requestCode, resultCode, data);
                                }

                                public void handleResult(DepositoryChangeCardActivity activity, int requestCode, int resultCode, Intent data) {
                                    if (resultCode == RESULT_OK) {
                                        // In face-verify mode a successful flow posts the success
                                        // event and closes at once. Otherwise the result page
                                        // opens, and this screen closes only when that page also
                                        // returns RESULT_OK.
                                        if (getViewModel().isFaceVerifyMode()) {
                                            EventCenter.post("EVENT_CHANGE_CARD_SUCC");
                                            activity.finish();
                                        } else {
                                            Router.create(BankCardRouter.class).openChangeCardResult(activity, applyNo, proChannel,
                                                    new RouterResultListener() {
                                                        @Override
                                                        public void onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
                                                            handleResult((DepositoryChangeCardActivity) activity, requestCode, resultCode, data);
                                                        }

                                                        public void handleResult(DepositoryChangeCardActivity activity, int requestCode, int resultCode, Intent data) {
                                                            if (resultCode == RESULT_OK) {
                                                                activity.finish();
                                                            }
                                                        }
                                                    });
                                        }
                                    } else if (requestCode == -2) {
                                        activity.finish();
                                    }

                                }
                            });
                }
            }
        });
        getViewModel().limitCheckData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean needCheck) {
                checkLimit(needCheck);
            }

            public void checkLimit(@Nullable Boolean needCheck) {
                // A null or false flag submits straight away. A true flag with no bankQueryResult
                // does nothing at all, so neither the submit nor the dialog happens.
                if (needCheck == null || !needCheck) {
                    submitChange();
                    return;
                }
                if (getViewModel().bankQueryResult == null) {
                    return;
                }
                // Both limits must parse as floats, or Float.valueOf throws NumberFormatException.
                // Example: a singleLimit of "5000" with a requiredLimit of "10000" shows the
                // dialog, while a singleLimit of "20000" submits directly. If either limit is
                // missing, the change is submitted without a dialog.
                if (StringUtils.isNotEmpty(getViewModel().bankQueryResult.bank.requiredLimit) &&
                        StringUtils.isNotEmpty(getViewModel().bankQueryResult.bank.singleLimit) &&
                        Float.valueOf(getViewModel().bankQueryResult.bank.singleLimit) < Float.valueOf(getViewModel().bankQueryResult.bank.requiredLimit)) {
                    AgreementDialogs.show(DepositoryChangeCardActivity.this, getViewModel().bankQueryResult.bank.limitTip, new CommonDialog.DialogButton[]{new CommonDialog.SimpleDialogButton(getViewModel().bankQueryResult.bank.continueText) {
                        @Override
                        public boolean canDismiss(DialogPage host) {
                            // Submitting happens inside canDismiss, so the continue button submits
                            // before the dialog's own dismissal handling.
                            submitChange();
                            return super.canDismiss(host);
                        }
                    }, new CommonDialog.SimpleDialogButton(getViewModel().bankQueryResult.bank.changeCardText) {
                        @Override
                        public boolean canDismiss(DialogPage host) {
                            // The change-card choice clears the number so the user can enter
                            // another card, and nothing is submitted.
                            bankCardInput.setTextValue("");
                            return super.canDismiss(host);
                        }
                    }});
                } else {
                    submitChange();
                }
            }
        });
    }

    private void submitChange() {
        // Sends the current text values of both inputs.
        getViewModel().changeCard(realNameInput.getTextValue(), bankCardInput.getTextValue());
    }

    private void updateNextButton() {
        // Requires both fields to be non-empty and the raw card text to pass checkCardNo; the
        // name's validity is not checked here.
        if (!realNameInput.isEmpty() && !bankCardInput.isEmpty() && getViewModel().checkCardNo(bankCardInput.getTextValue())) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The confirmation appears only when the view model's confirmOnExit is set and at least
        // one field has text; otherwise back behaves normally.
        if (getViewModel().confirmOnExit && (!realNameInput.isEmpty() || !bankCardInput.isEmpty())) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showExitDialog() {
        AgreementDialogs.show(this, "确定退出吗？", new CommonDialog.DialogButton[]{new CommonDialog.CancelButton(), new CommonDialog.ConfirmButton() {
            @Override
            public boolean canDismiss(DialogPage host) {
                // Only the confirm button closes the screen; finish() is called before the
                // dialog's own dismissal check.
                finish();
                return super.canDismiss(host);
            }
        }});
    }
}
