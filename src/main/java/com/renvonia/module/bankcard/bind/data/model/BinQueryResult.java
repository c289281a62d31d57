/*
 * The answer type of bankcard/bin.do, plus static helpers that send the bind pages' two requests:
 * the BIN lookup and the SMS code. Both only build and enqueue the request, and the caller's
 * callback receives the answer.
 */
package com.renvonia.module.bankcard.bind.data.model;

import com.renvonia.common.model.HttpResult;
import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.mine.common.model.VerifyCodeResult;

/**
 * The bank of a card number's BIN (code ERROR_BIN: no bank known), and the two requests of the
 * bind pages that go with it.
 */
public class BinQueryResult extends HttpResult {
    public String code;
    /** A failure the page shows even to a lookup made while typing. */
    public boolean needToast;
    public BankInfo bankInfo;

    public static class BankInfo {
        public String bankId;
        public String bankCode;
        public String bankName;
        public String singleLimit;
        public String dailyLimit;
        public String limitThreshold;
        public String limitDesc;
    }

    /**
     * The card number is sent as given, so the caller encodes it first.
     */
    public static void queryBin(String bizCode, String encryptedCardNo, BaseHttpCallback<BinQueryResult> callback) {
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "bankcard/bin.do").param("bizCode", bizCode)
                .param("cardNo", encryptedCardNo).enqueue(callback);
    }

    /** Sends an SMS code of the given type to the phone. */
    public static void sendVerifyCode(String phone, String type, BaseHttpCallback<VerifyCodeResult> callback) {
        // Page2ViewModel passes the type BIND_CARD_VERIFY_CODE and keeps the returned token for
        // the bind submit.
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "bankcard/sendCode.do").param("phone", phone)
                .param("type", type).enqueue(callback);
    }
}
