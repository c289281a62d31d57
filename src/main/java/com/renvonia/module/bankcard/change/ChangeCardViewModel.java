/*
 * Runs the change-bank-card page: init and refresh load the current card detail, and keystrokes on
 * the card number trigger bank lookups. When the user submits, it binds or changes the card, and
 * each result is published into a LiveData field or handled through pageController. The service is
 * created in init, so loadCardInfo, queryBankInfo and queryCardName all need init to have run
 * first. bindRepository is shared by bindCard and doChangeCard and built by whichever of them runs
 * first. Face-verify data, channel and app type come from getExtras() on every call, and none of
 * them is cached.
 */
package com.renvonia.module.bankcard.change;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.common.model.BindResult;
import com.renvonia.common.model.HttpResult;
import com.renvonia.module.bankcard.change.data.ChangeCardRepository;
import com.renvonia.module.bankcard.change.data.model.ChangeCardResult;
import com.renvonia.module.bankcard.common.data.BankCardService;
import com.renvonia.module.bankcard.common.data.model.BankCardInfoResponse;
import com.renvonia.module.bankcard.common.data.model.CardDetail;
import com.renvonia.module.bankcard.common.data.model.CardNameResult;
import com.renvonia.module.bankcard.common.data.model.bank.BankCardInfo;
import com.renvonia.module.base.http.HttpCallback;
import com.renvonia.module.base.page.BizViewModel;
import com.renvonia.module.base.page.PageCallback2;
import com.syvilor.common.http.HttpResponse;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.HttpRequest;
import com.syvilor.common.util.StringUtils;

/**
 * 更换银行卡
 */
public class ChangeCardViewModel extends BizViewModel {

    /**
     * Only read through getBizType, which queryCardName sends as its biz type argument.
     */
    private static final int changeType = 2;

    MutableLiveData<CardDetail> cardDetailData = new MutableLiveData<>();

    MutableLiveData<BankCardInfo> bankInfoData = new MutableLiveData<>();

    /**
     * Carries the server's nextStepData when a change reports another step; a finished change is
     * reported by a toast instead.
     */
    MutableLiveData<String> changeResultData = new MutableLiveData<>();

    /**
     * Set to true after any successful bind, whatever the BindResult holds.
     */
    MutableLiveData<Boolean> submitTrigger = new MutableLiveData<>();

    /**
     * Only receives non-empty bank names; an empty name leaves the last value in place.
     */
    MutableLiveData<String> bankNameData = new MutableLiveData<>();

    private ChangeCardRepository bindRepository;

    /**
     * Set to the bank info of the last successful lookup, and cleared when the input drops below 8
     * characters.
     */
    private BankCardInfo cardInfo;

    /**
     * Recorded in onFinish of every lookup, including failed ones, so a failed number is not
     * looked up again while it stays at 14 characters or fewer.
     */
    private String queriedCardNo;

    private BankCardService service;

    @Override
    public void init() {
        service = new BankCardService();
        loadCardInfo();
    }

    @Override
    protected void refresh() {
        loadCardInfo();
    }

    private void loadCardInfo() {
        service.getCardDetail(new PageCallback2(pageController) {

            @Override
            protected boolean intercept(@Nullable HttpResult data) {
                return isDetailIgnored((CardDetail) data);
            }

            protected boolean isDetailIgnored(@Nullable CardDetail data) {
                return false;
            }

            @Override
            protected ViewState getViewState() {
                return ViewState.loadingPage();
            }

            @Override
            protected boolean isPageLoad() {
                return true;
            }

            @Override
            protected boolean showErrorToast() {
                return false;
            }

            @Override
            protected void onSuccess(@NonNull HttpResult data) {
                handleCardDetail((CardDetail) data);
            }

            protected void handleCardDetail(@NonNull CardDetail detail) {
                // A detail counts only if both realName and cardNo are non-empty; otherwise the
                // page shows its empty state and cardDetailData keeps its previous value.
                if (!StringUtils.isEmpty(detail.realName) && !StringUtils.isEmpty(detail.cardNo)) {
                    cardDetailData.setValue(detail);
                } else {
                    pageController.showEmpty();
                }
            }
        });
    }

    /**
     * The input must be non-null because length() is called on it. With fewer than 8 characters
     * all lookup state is cleared and null is published. From 8 characters up, a lookup runs when
     * no number has been recorded yet or the input differs from it. Inputs over 14 characters are
     * always looked up again. Example: "62220200" queries, the same 8 characters typed again do
     * not, and the same 16-digit number queries every time.
     */
    void onCardNoInput(String input) {
        if (input.length() >= 8) {
            // 与上次查询的卡号不同或长度超过14位时重新查询
            if (queriedCardNo == null || !StringUtils.isEqual(input, queriedCardNo) || input.length() > 14) {
                queryBankInfo(input);
            }
        } else {
            cardInfo = null;
            queriedCardNo = null;
            bankInfoData.setValue(null);
        }
    }

    /**
     * 查银行卡
     */
    private void queryBankInfo(final String cardNo) {
        service.queryBankInfo(getRequestTag(),
                getAppType(),
                cardNo,
                new HttpCallback<BankCardInfoResponse>() {
                    @Override
                    protected void onFailure(int type, @NonNull HttpRequest request, @Nullable BankCardInfoResponse response) {
                        // A failed lookup publishes null so observers drop stale bank info, but
                        // cardInfo keeps its old value.
                        bankInfoData.setValue(null);
                    }

                    @Override
                    protected void onSuccess(@NonNull HttpRequest request, @NonNull HttpResponse<BankCardInfoResponse> response) {
                        if (response.data == null || response.data.bankInfo == null) {
                            bankInfoData.setValue(null);
                        } else {
                            cardInfo = response.data.bankInfo;
                            bankInfoData.setValue(cardInfo);
                        }
                    }

                    // Server errors and exceptions publish nothing, so bankInfoData keeps whatever
                    // it last held.
                    @Override
                    protected void onServerError(int type, @NonNull HttpRequest request, @Nullable BankCardInfoResponse response) {

                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onException(@NonNull HttpRequest request, @NonNull HttpException e) {

                    }

                    @Override
                    public void onFinish(boolean success) {
                        queriedCardNo = cardNo;
                    }
                });
    }

    /**
     * 检查银行卡合法性
     */
    boolean isValidCardNo(String cardNo) {
        // Accepts 15 to 20 characters inclusive: a 16-digit number passes, while 14 or 21
        // characters fail.
        return StringUtils.isNotEmpty(cardNo) && cardNo.length() > 14 && cardNo.length() < 21;
    }

    void bindCard(String name, String cardNo) {
        if (bindRepository == null) {
            bindRepository = new ChangeCardRepository();
        }
        bindRepository.bindCard(getRequestTag(),
                getAppType(),
                name,
                cardNo,
                new PageCallback2(pageController) {

                    @Override
                    protected boolean intercept(@Nullable HttpResult data) {
                        return isBindIgnored((BindResult) data);
                    }

                    protected boolean isBindIgnored(@Nullable BindResult data) {
                        return false;
                    }

                    @Override
                    protected ViewState getViewState() {
                        return ViewState.loadingDialog();
                    }

                    @Override
                    protected boolean isPageLoad() {
                        return false;
                    }

                    @Override
                    protected boolean showErrorToast() {
                        return false;
                    }

                    @Override
                    protected void onSuccess(@NonNull HttpResult data) {
                        handleBindResult((BindResult) data);
                    }

                    protected void handleBindResult(@NonNull BindResult data) {
                        submitTrigger.setValue(true);
                    }
                });
    }

    void queryCardName(String name, String cardNo) {
        // The two empty strings fill positional arguments of queryCardName that this page does not
        // supply.
        service.queryCardName(getRequestTag(), getBizType(), "", "", name, cardNo,
                new PageCallback2(pageController) {

                    @Override
                    protected boolean intercept(@Nullable HttpResult data) {
                        return isNameIgnored((CardNameResult) data);
                    }

                    protected boolean isNameIgnored(@Nullable CardNameResult data) {
                        return false;
                    }

                    @Override
                    protected ViewState getViewState() {
                        return ViewState.silent();
                    }

                    @Override
                    protected boolean isPageLoad() {
                        return false;
                    }

                    @Override
                    protected boolean showErrorToast() {
                        return false;
                    }

                    @Override
                    protected void onSuccess(@NonNull HttpResult data) {
                        handleBankName((CardNameResult) data);
                    }

                    protected void handleBankName(@NonNull CardNameResult bankInfo) {
                        if (bankInfo == null) {
                            return;
                        }
                        if (StringUtils.isNotEmpty(bankInfo.bankName)) {
                            bankNameData.setValue(bankInfo.bankName);
                        }
                    }
                });
    }

    /**
     * The real name and card number travel in the token and code slots. smsCode and validData are
     * empty, so the mobile passed here is sent unchanged.
     */
    void changeCardByInfo(String realName, String cardNo, String mobile) {
        doChangeCard(realName, cardNo, "", "", mobile);
    }

    void changeCard(String token, String code, String smsCode, String validData) {
        // The mobile is empty here, so doChangeCard replaces it with smsCode when smsCode and
        // validData are both non-empty.
        doChangeCard(token, code, smsCode, validData, "");
    }

    /**
     * 换卡
     */
    private void doChangeCard(String token, String code, String smsCode, String validData, String mobile) {
        if (bindRepository == null) {
            bindRepository = new ChangeCardRepository();
        }
        // smsCode is sent to the repository only through the mobile slot. Example:
        // changeCard("t","c","123456","v") sends mobile "123456", but with validData "" it sends
        // "".
        if (StringUtils.isNotEmpty(smsCode) && StringUtils.isNotEmpty(validData)) {
            mobile = smsCode;
        }
        bindRepository.changeCard(getRequestTag(), getAppType(),
                token,
                code,
                mobile,
                validData,
                isFaceVerify(),
                getFaceVerifyInfo(),
                new PageCallback2(pageController) {

                    @Override
                    protected boolean intercept(@Nullable HttpResult data) {
                        return isChangeIgnored((ChangeCardResult) data);
                    }

                    protected boolean isChangeIgnored(@Nullable ChangeCardResult data) {
                        return false;
                    }

                    @Override
                    protected ViewState getViewState() {
                        return ViewState.loadingDialog();
                    }

                    @Override
                    protected boolean isPageLoad() {
                        return false;
                    }

                    @Override
                    protected boolean showErrorToast() {
                        return false;
                    }

                    @Override
                    protected void onSuccess(@NonNull HttpResult data) {
                        handleChangeResult((ChangeCardResult) data);
                    }

                    protected void handleChangeResult(@NonNull ChangeCardResult response) {
                        // A null response or a null payload becomes a failure toast. Otherwise
                        // either the next step's data is published, or the page reports success
                        // and sets RESULT_OK without finishing.
                        if (response == null || response.data == null) {
                            pageController.toast("更换银行卡失败，请稍后重试");
                            return;
                        }
                        if (response.data.hasNextStep) {
                            changeResultData.setValue(response.data.nextStepData);
                        } else {
                            pageController.toast("更换银行卡成功");
                            pageController.setResult(Activity.RESULT_OK);
                        }
                    }
                });
    }

    Object getFaceVerifyInfo() {
        // Read from the extras on every call, so it reflects the extras at the time changeCard
        // runs.
        return getExtras().getSerializable("faceVerifyInfo");
    }

    boolean isFaceVerify() {
        return getExtras().getBoolean("faceVerify", false);
    }

    String getChannel() {
        return getExtras().getString("channel");
    }

    String getAppType() {
        // Defaults to "" when the extra is absent; the bind, change and lookup requests all send
        // this value.
        return getExtras().getString("appType", "");
    }

    int getBizType() {
        return changeType;
    }
}
