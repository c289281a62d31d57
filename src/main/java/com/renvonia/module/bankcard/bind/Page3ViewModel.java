/*
 * Holds the state and network calls behind the card-confirmation screen and publishes results
 * through package-visible LiveData fields that Page3Fragment observes. As digits arrive,
 * onCardNumberChanged runs silent BIN lookups that fill in bank details. submitBindCard needs a
 * lookup result for exactly the submitted number: if one is missing, it first runs a lookup that
 * shows errors and, on success, posts autoNextLiveData so the fragment clicks Next again. The
 * final submit goes through the shared bind context only after an SMS code has been sent
 * successfully. Lookup results, the looked-up number and an in-flight flag are kept in fields that
 * these calls read and update.
 */
package com.renvonia.module.bankcard.bind;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.module.bankcard.base.BaseBindCardViewModel;
import com.renvonia.module.bankcard.base.BaseCardViewModel;
import com.renvonia.module.bankcard.bind.data.model.BinQueryResult;
import com.renvonia.module.bankcard.bind.data.model.SubmitResult;
import com.obrorio.yylc.activity.register.BankLimitDescActivity;
import com.renvonia.module.base.AccountUtil;
import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.base.router.Router2;
import com.renvonia.module.base.util.MapUtil;
import com.renvonia.module.mine.R;
import com.renvonia.module.mine.common.model.VerifyCodeResult;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.HttpRequest;
import com.syvilor.common.util.StringUtils;

import java.util.Map;

public class Page3ViewModel extends BaseBindCardViewModel {

    /**
     * Minimum number of characters before a BIN lookup is tried; shorter input clears the cached
     * result.
     */
    private static final int BIN_LENGTH = 8;

    MutableLiveData<BinQueryResult> bankInfoLiveData = new MutableLiveData<>();
    MutableLiveData<Map<String, Object>> userInfoLiveData =
            new MutableLiveData<>();
    MutableLiveData<Boolean> binInvalidLiveData = new MutableLiveData<>();
    MutableLiveData<Boolean> autoNextLiveData = new MutableLiveData<>();
    MutableLiveData<String> limitTipLiveData = new MutableLiveData<>();
    MutableLiveData<Map<String, Object>> userStatusLiveData =
            new MutableLiveData<>();
    MutableLiveData<Boolean> codeSentLiveData = new MutableLiveData<>();
    MutableLiveData<Map<String, Object>> errorLiveData =
            new MutableLiveData<>();

    /**
     * The last successful lookup result. Submit uses it only while binAccount equals the number
     * being submitted.
     */
    private BinQueryResult bankBinInfo;
    /**
     * The card number that bankBinInfo was looked up for.
     */
    private String binAccount;
    /**
     * The number from the most recent finished lookup, recorded even when that lookup failed.
     */
    private String lastBin;
    /**
     * Prevents overlapping lookups: a call made while one is in flight is dropped, not queued, and
     * that includes a lookup requested by submit.
     */
    private boolean binQuerying = false;
    /**
     * Set once a code send succeeds, and submit will not proceed until then; nothing here sets it
     * back to false.
     */
    private boolean codeVerified = false;

    /**
     * Copies the display fields out of the bind context so the fragment's observers can fill the
     * name, card and limit views.
     */
    @Override
    public void initData() {
        userInfoLiveData.setValue((new MapUtil()).put("realName", getBindContext().info.realName)
                .put("bankAccount", getBindContext().info.bankAccount)
                .put("showBankAccount", getBindContext().info.showBankAccount).toMap());

        if (getBindContext().isShowStepState()) {
            userStatusLiveData.setValue((new MapUtil()).put("userStatus",
                    getBindContext().info.userStatus)
                    .put("pageId", "BIND_CARD").toMap());
        }
        if (StringUtils.isNotEmpty(getBindContext().info.limitInfo)) {
            limitTipLiveData.setValue(getBindContext().info.limitInfo);
        }
    }

    @Override
    protected void loadData() {

    }

    void submitBindCard(String cardNo, String phoneNo, String code) {
        // A masked value containing "*" is the prefilled account, so the full number from the
        // bind context is used instead.
        if (cardNo.contains("*")) {
            cardNo = getBindContext().info.bankAccount;
        }
        // With no BIN result for this number yet, submit first runs a lookup with errors shown.
        // If it succeeds, autoNextLiveData re-clicks Next and the submit continues.
        if (bankBinInfo == null || !StringUtils.isEqual(cardNo, binAccount)) {
            queryBankInfo(cardNo, true);
        } else {
            // The cached bank fields are copied into the shared bind context before submit, so the
            // context holds the account together with its bank.
            getBindContext().info.bankAccount = cardNo;
            if (bankBinInfo != null && bankBinInfo.bankInfo != null) {
                getBindContext().info.bankId = bankBinInfo.bankInfo.bankId;
                getBindContext().info.bankCode = bankBinInfo.bankInfo.bankCode;
                getBindContext().info.bankName = bankBinInfo.bankInfo.bankName;
            }
            if (codeVerified) {
                getBindContext().info.mobile = phoneNo;
                getBindContext().info.verifyCode = code;
                // Passes step number 3 to the context's submit and handles only failures.
                // CARD_ERROR opens the fragment's dialog with the server url, any other failure
                // toasts the server message, and an empty message falls back to a generic error.
                getBindContext().submit(3, new BaseCardViewModel.SubmitCallback() {
                    @Override
                    public void onFailed(SubmitResult submitResult) {
                        if (StringUtils.isEqual(submitResult.code, "CARD_ERROR")) {
                            errorLiveData.setValue((new MapUtil())
                                    .put("message", submitResult.message)
                                    .put("url", submitResult.url).toMap());
                        } else if (StringUtils.isNotEmpty(submitResult.message)) {
                            pageController.showToast(submitResult.message);
                        } else {
                            pageController.showToastRes(R.string.msg_system_error);
                        }
                    }
                });
            } else {
                // Reached when no code has been sent successfully yet; a toast from a string
                // resource is shown and nothing is submitted.
                pageController.showToastRes(R.string.change_phone_first_validate_user_info);
            }
        }
    }

    void sendVerifyCode(String phoneNo) {
        BinQueryResult.sendVerifyCode(phoneNo, "BIND_CARD_VERIFY_CODE",
                new PageCallback2<VerifyCodeResult>(pageController) {
                    @Override
                    protected ViewState createViewState() {
                        return null;
                    }

                    @Override
                    public void onSuccess(VerifyCodeResult data) {
                        // The token is saved in the bind context because the fragment's voice-code
                        // fallback reads it from there.
                        getBindContext().info.verifyToken = data.token;
                        codeVerified = true;
                        codeSentLiveData.setValue(true);
                    }

                    @Override
                    protected boolean isEmptyResult() {
                        return false;
                    }

                    @Override
                    protected boolean shouldShowToast() {
                        return false;
                    }
                });
    }

    /**
     * Decides whether to look up the bank. Typing "62220212" (8 characters) runs a lookup and
     * lastBin becomes that number; "622202123" extends it and is shorter than 14, so it is
     * skipped. From 14 characters on, every change runs a lookup, and dropping to 7 characters
     * clears the cache.
     */
    void onCardNumberChanged(String bankNo) {
        if (bankNo.length() >= BIN_LENGTH) {
            if (bankNo.contains("*")) {
                bankNo = getBindContext().info.bankAccount;
            }
            if (lastBin == null || !StringUtils.startsWith(bankNo, lastBin)
                    || bankNo.length() >= 14) {
                queryBankInfo(bankNo, false);
            }
        } else {
            bankBinInfo = null;
            lastBin = null;
            binInvalidLiveData.setValue(true);
        }
    }

    /**
     * showError selects the mode: false is a silent lookup that feeds bankInfoLiveData, and true
     * is the submit-driven lookup that shows loading and errors and triggers auto-next on success.
     */
    private void queryBankInfo(final String bankAccount, final boolean showError) {
        if (!binQuerying) {
            binQuerying = true;
            // The account is encrypted with AccountUtil before it is sent, together with the bind
            // context's biz code.
            BinQueryResult.queryBin(getBindContext().getBizCode(), AccountUtil.encrypt(getContext(),
                    bankAccount),
                    new BaseHttpCallback<BinQueryResult>() {
                        @Override
                        protected void onSuccess(@NonNull BinQueryResult data) {
                            // Recording binAccount with the result lets submitBindCard tell
                            // whether the cache matches the number being submitted.
                            bankBinInfo = data;
                            binAccount = bankAccount;
                            if (!showError) {
                                bankInfoLiveData.setValue(data);
                            } else {
                                autoNextLiveData.setValue(true);
                            }
                        }

                        @Override
                        protected void onResponseError(int errorCode, @NonNull HttpRequest request, @Nullable BinQueryResult data) {
                            onFailure(data);
                        }

                        // A null body shows nothing. ERROR_BIN during submit shows a fixed
                        // invalid-card toast; other submit errors show err_msg, and silent lookups
                        // show it only when needToast is set.
                        protected boolean onFailure(@Nullable BinQueryResult data) {
                            if (data == null) {
                                return true;
                            } else {
                                if (showError) {
                                    if (StringUtils.isEqual("ERROR_BIN", data.code)) {
                                        pageController.showToast("请输入正确的银行卡号");
                                    } else {
                                        pageController.showToast(data.err_msg);
                                    }
                                } else {
                                    if (data.needToast) {
                                        pageController.showToast(data.err_msg);
                                    }
                                }
                                return true;
                            }
                        }

                        @Override
                        public void onRequestFinished(boolean success) {
                            // Runs after both success and failure, so lastBin and the in-flight
                            // flag are reset in every case and a failed number is not retried
                            // while the user keeps extending it below 14 characters.
                            lastBin = bankAccount;
                            binQuerying = false;
                            pageController.hideLoading();
                        }

                        @Override
                        public void onRequestFailed(@NonNull HttpRequest request,
                                            @NonNull HttpException exception) {
                            if (showError) {
                                pageController.showToastRes(R.string.http_connect_fail_hint);
                            }
                        }

                        @Override
                        public void onRequestStart() {
                            if (showError) {
                                pageController.showLoading();
                            }
                        }
                    });

        }
    }

    /**
     * Opens the bank-limit page, passing the bind context's source, biz code, product code, card
     * type and limit text.
     */
    void openBankLimit() {
        Router2.open(getContext(), BankLimitDescActivity.getIntent(
                getContext(),
                getBindContext().getSource(), getBindContext().getBizCode(),
                getBindContext().getProductCode(), getBindContext().getCardType(),
                getBindContext().info.limitInfo
        ));
    }
}
