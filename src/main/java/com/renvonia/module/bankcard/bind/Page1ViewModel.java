/*
 * Runs the first step of binding a bank card, or of changing one: it looks up bank details for the
 * typed card number and then submits the card number and phone. As the user types, onCardNoChanged
 * starts silent lookups. submitBind either runs a lookup that shows its errors, when no card
 * details are cached, or hands step 1 to the shared card view model. lastCardInfo, lastBin and
 * querying are shared by these methods and the request callback. Results reach the view only
 * through the LiveData fields.
 */
package com.renvonia.module.bankcard.bind;

import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvonia.common.model.HttpResult;
import com.renvonia.module.bankcard.base.BaseBindCardViewModel;
import com.renvonia.module.bankcard.base.BaseCardViewModel;
import com.renvonia.module.bankcard.bind.data.RequestHelper;
import com.renvonia.module.bankcard.bind.data.model.CardBindResult;
import com.renvonia.module.bankcard.bind.data.model.CardInfo;
import com.renvonia.module.bankcard.limit.BankLimitActivity;
import com.renvonia.module.base.AccountUtil;
import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.base.router.Router2;
import com.renvonia.module.base.util.MapUtil;
import com.renvonia.module.mine.R;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.HttpRequest;
import com.syvilor.common.util.StringUtils;

import java.util.Map;

public class Page1ViewModel extends BaseBindCardViewModel {

    /**
     * Numbers shorter than this are marked invalid in onCardNoChanged, and no lookup is sent for
     * them.
     */
    public static final int MIN_CARD_NO_LENGTH = 8;
    // 步骤状态
    MutableLiveData<Map<String, Object>> statusData = new MutableLiveData<>();
    // 银行信息
    MutableLiveData<CardInfo> cardInfoData = new MutableLiveData<>();
    // 无效卡号
    MutableLiveData<Boolean> invalidCardNo = new MutableLiveData<>();
    // hint
    MutableLiveData<String> hintText = new MutableLiveData<>();
    // button text
    MutableLiveData<String> buttonText = new MutableLiveData<>();
    // 查询完成
    MutableLiveData<Boolean> cardQueried = new MutableLiveData<>();
    // 弹出错误弹窗
    MutableLiveData<Map<String, Object>> errorDialogData = new MutableLiveData<>();

    // 换卡时的卡号
    MutableLiveData<String> subtitleText = new MutableLiveData<>();

    private RequestHelper requestHelper = new RequestHelper();

    /**
     * Set by a successful lookup and cleared on failure, network error or invalid input.
     * submitBind treats null as "look up first".
     */
    private CardInfo lastCardInfo;
    /**
     * Raw input text of the last finished lookup, recorded whether or not it succeeded.
     * onCardNoChanged uses it to skip lookups while the user only extends the same number.
     */
    private String lastBin;
    // 是否正在查询bin
    private boolean querying = false;

    @Override
    protected void onCreate() {
    }

    /**
     * getExtras() is dereferenced without a null check, so the page needs extras to be present.
     */
    boolean isChangeCard() {
        Bundle bundle = getExtras();
        return bundle.getBoolean("changeCard", false);
    }

    @Override
    public void initViewData() {
        // change card
        if (isChangeCard()) {
            buttonText.setValue(getContext().getString(R.string.btn_next));
            if (StringUtils.isNotEmpty(getCardViewModel().cardData.hint)) {
                hintText.setValue(getCardViewModel().cardData.hint);
            }
            subtitleText.setValue(getCardViewModel().cardData.cardNo);
        }
        // bind card
        else {
            if (getCardViewModel().hasNextStep()) {
                // The step indicator data pairs the user's status with the fixed page id
                // BIND_CARD.
                statusData.setValue(new MapUtil()
                        .add("userStatus", getCardViewModel().cardData.userStatus)
                        .add("pageId", (Object) "BIND_CARD")
                );
                buttonText.setValue(getContext().getString(R.string.btn_next));
            } else {
                buttonText.setValue(getContext().getString(R.string.btn_ok));
            }
            if (StringUtils.isNotEmpty(getCardViewModel().cardData.hint)) {
                hintText.setValue(getCardViewModel().cardData.hint);
            }
        }
    }

    /**
     * When no card details are cached, this call only runs a visible lookup; a successful lookup
     * posts cardQueried and nothing is submitted here.
     */
    void submitBind(String cardNo, String phone) {
        if (lastCardInfo == null) {
            // 查询bin
            queryCardInfo(cardNo, true);
        } else {
            // 已查询到卡信息，直接提交
            getCardViewModel().cardData.cardNo = cardNo;
            getCardViewModel().cardData.phone = phone;
            // Bank fields are copied only when the lookup returned binInfo; otherwise whatever
            // cardData already held is kept.
            if (lastCardInfo != null && lastCardInfo.binInfo != null) {
                getCardViewModel().cardData.bankIcon = lastCardInfo.binInfo.bankIcon;
                getCardViewModel().cardData.bankName = lastCardInfo.binInfo.bankName;
                getCardViewModel().cardData.bankCode = lastCardInfo.binInfo.bankCode;
            }
            // The callback branches on the result code. PHONE_ERROR opens Page2Fragment,
            // CARD_ERROR posts a dialog with a message and a url, and any other code toasts the
            // server message, or a generic system error when that message is empty.
            getCardViewModel().submitStep(1, new BaseCardViewModel.ResultCallback() {
                @Override
                public void onResult(CardBindResult result) {
                    if (StringUtils.equals(result.code, "PHONE_ERROR")) {
                        getCardViewModel().showPage(Page2Fragment.class, true, false);
                    } else if (StringUtils.equals(result.code, "CARD_ERROR")) {
                        errorDialogData.setValue(new MapUtil()
                                .add("message", (Object) result.message)
                                .add("url", (Object) result.url));
                    } else {
                        if (StringUtils.isNotEmpty(result.message))
                            uiAction.showToast(result.message);
                        else uiAction.showToastRes(R.string.msg_system_error);
                    }
                }
            });
        }
    }

    /**
     * showError separates submit-driven lookups (loading indicator, error toasts, cardQueried)
     * from typing-driven ones (cardInfoData, and a toast only when hasError is set).
     */
    private void queryCardInfo(String formatBin, boolean showError) {
        // A call made while a lookup is in flight is dropped and not retried. The flag is raised
        // in onStart and lowered in onFinish.
        if (querying) {
            return;
        }
        // The request sends the text produced by AccountUtil.getCardNo, not the raw input.
        String bin = AccountUtil.getCardNo(getContext(), formatBin);
        requestHelper.queryBin(getCardViewModel().getBusinessType(), bin, new BaseHttpCallback() {
            @Override
            protected boolean onFailure(@Nullable HttpResult result) {
                return handleFailure((CardInfo) result);
            }

            @Override
            protected void onSuccess(@NonNull HttpResult result) {
                handleSuccess((CardInfo) result);
            }

            @Override
            public void onStart() {
                querying = true;
                if (showError)
                    uiAction.showLoading();
            }

            protected void handleSuccess(@NonNull CardInfo info) {
                lastCardInfo = info;
                if (!showError) {
                    // 填充视图数据
                    cardInfoData.setValue(info);
                } else {
                    // 表示查询成功
                    cardQueried.setValue(true);
                }
            }

            // Clearing the cache makes the next submitBind look the card up again. On a submit
            // lookup, ERROR_BIN gets a fixed "enter a correct card number" toast instead of the
            // server text.
            protected boolean handleFailure(@Nullable CardInfo info) {
                lastCardInfo = null;
                if (info != null) {
                    if (showError) {
                        if (StringUtils.equals("ERROR_BIN", info.code)) {
                            uiAction.showToast("请输入正确的银行卡号");
                        } else uiAction.showToast(info.err_msg);
                    } else {
                        if (info.hasError) {
                            uiAction.showToast(info.err_msg);
                        }
                    }
                }
                return true;
            }

            @Override
            public void onError(@NonNull HttpRequest request, @NonNull HttpException e) {
                // Only submit-driven lookups report a lost connection; typing-driven ones fail
                // silently.
                lastCardInfo = null;
                if (showError) {
                    uiAction.showToastRes(R.string.http_connect_fail_hint);
                }
            }

            @Override
            public void onFinish(boolean isSuccess) {
                // lastBin keeps the raw input, not the converted number that was actually sent.
                lastBin = formatBin;
                querying = false;
                uiAction.hideLoading();
            }
        });
    }

    void onCardNoChanged(String newCardNo) {
        // Masked numbers containing "*" count as invalid, as do numbers under 8 characters. This
        // path only ever posts true to invalidCardNo.
        if (newCardNo.length() < MIN_CARD_NO_LENGTH || newCardNo.contains("*")) {
            lastCardInfo = null;
            lastBin = null;
            // 卡号无效
            invalidCardNo.setValue(true);
        } else {
            // Example: after a lookup for "62220212", typing up to 13 characters that still start
            // with it sends nothing. At 14 characters, or when the prefix changes (for example
            // "62230212"), a new lookup is sent.
            if (lastBin == null || !StringUtils.startsWith(newCardNo, lastBin) || newCardNo.length() >= 14) {
                queryCardInfo(newCardNo, false);
            }
        }

    }

    /**
     * Opens the bank limit page with an empty first argument and the source, business, product and
     * customer ids of the shared card view model.
     */
    void openLimitPage(){
        Intent intent = BankLimitActivity.getIntent(getContext(),"",getCardViewModel().getSourceType(),getCardViewModel().getBusinessType(),getCardViewModel().getProductId(),getCardViewModel().getCustomerId());
        Router2.startActivity(getContext(),intent);
    }
}
