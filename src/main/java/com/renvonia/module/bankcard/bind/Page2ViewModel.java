/*
 * Drives page 2 of the bind flow on the shared context returned by getBindContext. initData
 * publishes the bank already known and, when the user has status steps, the step indicator.
 * sendCode requests an SMS code and keeps its token in the shared info. confirm copies phone and
 * code into that info and submits step 2. Failures come back through the SubmitCallback and show
 * as a dialog, a toast of the server message, or a generic error.
 */
package com.renvonia.module.bankcard.bind;

import android.arch.lifecycle.MutableLiveData;

import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.module.bankcard.base.BaseBindCardViewModel;
import com.renvonia.module.bankcard.base.BaseCardViewModel;
import com.renvonia.module.bankcard.bind.data.model.BinQueryResult;
import com.renvonia.module.bankcard.bind.data.model.SubmitResult;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.base.util.MapUtil;
import com.renvonia.module.mine.R;
import com.renvonia.module.mine.common.model.VerifyCodeResult;
import com.syvilor.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Bind-card page 2: the card is known, the bank's reserved phone and its SMS code are entered
 * here and the bind is submitted with them.
 */
public class Page2ViewModel extends BaseBindCardViewModel {

    /**
     * Keys bankIcon (filled with the bank code), bankName and showBankAccount.
     */
    MutableLiveData<Map<String, String>> bankInfoData = new MutableLiveData<>();
    /**
     * Set only when isShowStepState is true; holds userStatus and the pageId BIND_CARD.
     */
    MutableLiveData<Map<String, Object>> stepStatusData = new MutableLiveData<>();
    MutableLiveData<Boolean> codeSentData = new MutableLiveData<>();
    /**
     * Holds the message and url of a CARD_ERROR refusal.
     */
    MutableLiveData<Map<String, Object>> errorDialogData = new MutableLiveData<>();

    @Override
    public void initData() {
        Map<String, String> bank = new HashMap<>();
        bank.put("bankIcon", getBindContext().info.bankCode);
        bank.put("bankName", getBindContext().info.bankName);
        bank.put("showBankAccount", getBindContext().info.showBankAccount);
        bankInfoData.setValue(bank);
        if (getBindContext().isShowStepState()) {
            stepStatusData.setValue(new MapUtil().put("userStatus", getBindContext().info.userStatus)
                    .put("pageId", "BIND_CARD").toMap());
        }
    }

    void sendCode(String phone) {
        BinQueryResult.sendVerifyCode(phone, "BIND_CARD_VERIFY_CODE", new PageCallback2<VerifyCodeResult>(pageController) {
            @Override
            protected void onSuccess(VerifyCodeResult data) {
                // confirm refuses to submit until this token is set, so a code must have been sent
                // successfully first.
                getBindContext().info.verifyToken = data.token;
                codeSentData.setValue(true);
            }

            @Override
            protected ViewState createViewState() {
                return null;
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

    /** Submits the phone and code; a code must have been sent to the phone first. */
    void confirm(String phone, String code) {
        // An empty token means no code was sent in this bind context, so nothing is submitted.
        if (StringUtils.isEmpty(getBindContext().info.verifyToken)) {
            pageController.showToastRes(R.string.change_phone_first_validate_user_info);
            return;
        }
        // Written into the shared info because submit reads every field from there, not from its
        // arguments.
        getBindContext().info.mobile = phone;
        getBindContext().info.verifyCode = code;
        getBindContext().submit(2, new BaseCardViewModel.SubmitCallback() {
            @Override
            public void onFailed(SubmitResult result) {
                // result is never null here, since BaseCardViewModel.submit replaces a missing one
                // with an empty SubmitResult; an empty one has no code or message and ends in the
                // generic error.
                if (StringUtils.isEqual(result.code, "CARD_ERROR")) {
                    errorDialogData.setValue(new MapUtil().put("message", result.message).put("url", result.url).toMap());
                } else if (StringUtils.isNotEmpty(result.message)) {
                    pageController.showToast(result.message);
                } else {
                    pageController.showToastRes(R.string.msg_system_error);
                }
            }
        });
    }
}
