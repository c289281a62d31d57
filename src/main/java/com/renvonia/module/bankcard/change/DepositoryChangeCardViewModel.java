/*
 * Runs the depository change-card page: it loads the account's current card, looks up the bank of
 * the number being typed, and applies for the change. Every request goes through request, which
 * adds the channel from the launch extras. Typing calls onBankCardInput, which keeps
 * bankQueryResult and cardNo for the last number the server recognised. verifyCard reuses them or
 * queries again with submit set, and a successful submit query fires autoSubmitData so the page
 * presses next again. changeCard reads the bank code from bankQueryResult, so a successful query
 * must come first.
 */
package com.renvonia.module.bankcard.change;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.module.bankcard.bind.data.model.BankCardQueryResult;
import com.renvonia.module.bankcard.change.data.model.ChangeCardInfo;
import com.renvonia.module.bankcard.change.data.model.ChangeCardResult;
import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.base.page.BizViewModel;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.base.util.MapUtil;
import com.syvilor.common.util.StringUtils;

/**
 * 存管更换银行卡
 */
public class DepositoryChangeCardViewModel extends BizViewModel {

    /**
     * Set once loadCardInfo succeeds; retry loads it again.
     */
    MutableLiveData<ChangeCardInfo> userCardData = new MutableLiveData<>();

    MutableLiveData<BankCardQueryResult> bankQueryData = new MutableLiveData<>();

    /**
     * Holds applyNo, proChannel, bankCode, bankAccount and faceVerify of a change applied for.
     */
    MutableLiveData<MapUtil> changeApplyData = new MutableLiveData<>();

    /**
     * Set when a query started by verifyCard succeeds, so the page can run next again with the
     * bank now known.
     */
    MutableLiveData<Boolean> autoSubmitData = new MutableLiveData<>();

    /**
     * Set when the typed number gets too short or its query fails, so the shown bank goes away.
     */
    MutableLiveData<Boolean> hideBankInfoData = new MutableLiveData<>();

    /**
     * True when the bank names a requiredLimit, so the user must choose before going on.
     */
    MutableLiveData<Boolean> limitCheckData = new MutableLiveData<>();

    /** The bank of the card last queried, and that card's number. */
    BankCardQueryResult bankQueryResult;
    String cardNo;

    /** Back asks before leaving a half-filled form. */
    boolean confirmOnExit = true;

    /**
     * The number last sent to bankcard/query.do, set whether or not the query succeeded, so an
     * unchanged number is not looked up again.
     */
    private String queriedCardNo;

    @Override
    public void onCreate() {
        loadCardInfo();
    }

    @Override
    public void retry() {
        loadCardInfo();
    }

    private void loadCardInfo() {
        request("depository/cardInfo.do").enqueue(new PageCallback2<ChangeCardInfo>(getViewStateController()) {
            @Override
            protected void onSuccess(@NonNull ChangeCardInfo detail) {
                userCardData.setValue(detail);
            }

            @Override
            protected ViewState createViewState() {
                return ViewState.create();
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

    void onBankCardInput(String input) {
        // Example: once 12345678 has been queried, the same 8 digits again send nothing, but a
        // 15-digit number is queried on every call even when unchanged.
        if (input.length() >= 8) {
            // 与上次查询的卡号不同或长度超过14位时重新查询
            if (queriedCardNo == null || !StringUtils.isEqual(input, queriedCardNo) || input.length() > 14) {
                queryBankInfo(input, false);
            }
        } else {
            // Below 8 characters, everything known about the last card is dropped, so verifyCard
            // must query again.
            bankQueryResult = null;
            cardNo = null;
            queriedCardNo = null;
            hideBankInfoData.setValue(true);
        }
    }

    /**
     * 查银行卡; a query made for a submit clicks next again once the bank is known.
     */
    private void queryBankInfo(final String input, final boolean submit) {
        request("bankcard/query.do").param("cardNo", input).enqueue(new BaseHttpCallback<BankCardQueryResult>() {
            @Override
            protected void onSuccess(@NonNull BankCardQueryResult result) {
                // cardNo is set together with the result, so verifyCard can tell whether the bank
                // belongs to the number now typed.
                bankQueryResult = result;
                cardNo = input;
                bankQueryData.setValue(result);
                if (submit) {
                    autoSubmitData.setValue(true);
                }
            }

            @Override
            protected void onResponseError(int errorCode, @NonNull com.syvilor.common.http.request.HttpRequest request, @Nullable BankCardQueryResult result) {
                // cardNo is left as it was, but a null bankQueryResult alone makes verifyCard
                // query again.
                bankQueryResult = null;
                hideBankInfoData.setValue(true);
                // Lookups made while typing fail silently; only a query made for next shows the
                // server's error.
                if (submit && result != null) {
                    getViewStateController().showToast(result.getErrorMsg());
                }
            }

            @Override
            public void onRequestFinished(boolean success) {
                queriedCardNo = input;
            }
        });
    }

    /**
     * 检查银行卡合法性
     */
    boolean checkCardNo(String cardNo) {
        // Only lengths 15 to 20 pass; for example 16 or 19 digits is valid, 14 or 21 is not.
        return StringUtils.isNotEmpty(cardNo) && cardNo.length() > 14 && cardNo.length() < 21;
    }

    /** Next: the card's bank must be known first; a bank that needs a higher limit asks the user. */
    void verifyCard(String input) {
        // Example: with 6222000011112222 typed and cardNo from an earlier query of
        // 622200001111222, the numbers differ, so the card is queried with submit true and the
        // page gets autoSubmitData instead of limitCheckData.
        if (bankQueryResult == null || !StringUtils.isEqual(input, cardNo)) {
            queryBankInfo(input, true);
        } else {
            limitCheckData.setValue(StringUtils.isNotEmpty(bankQueryResult.bank.requiredLimit));
        }
    }

    /**
     * 换卡
     */
    void changeCard(String realName, final String input) {
        request("depository/changeCard.do").param("realName", realName).param("cardNo", input)
                .param("faceVerify", String.valueOf(isFaceVerifyMode()))
                .enqueue(new PageCallback2<ChangeCardResult>(getViewStateController()) {
                    @Override
                    protected void onSuccess(@NonNull ChangeCardResult result) {
                        // bankQueryResult must still hold this card's bank, set by an earlier
                        // successful query.
                        changeApplyData.setValue(new MapUtil().put("applyNo", result.applyNo)
                                .put("proChannel", result.proChannel).put("bankCode", bankQueryResult.bank.bankCode)
                                .put("bankAccount", input).put("faceVerify", isFaceVerifyMode()));
                    }

                    @Override
                    protected ViewState createViewState() {
                        return ViewState.create();
                    }

                    @Override
                    protected boolean isEmptyResult() {
                        return false;
                    }

                    @Override
                    protected boolean shouldShowToast() {
                        return true;
                    }
                });
    }

    private com.syvilor.common.http.request.HttpRequest request(String path) {
        // Every request of this page carries the channel taken from the launch extras.
        return HttpClient.getInstance().url(HttpConfig.BASE_URL + path).param("channel", getBankChannel());
    }

    boolean isFaceVerifyMode() {
        // False when the extras carry no faceVerify flag; the same value goes to the server and
        // into changeApplyData.
        return getExtras().getBoolean("faceVerify", false);
    }

    String getBankChannel() {
        return getExtras().getString("channel");
    }
}
