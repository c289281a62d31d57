/*
 * Carries header and footer text, a simple flag that defaults to true, and card details whose
 * bankAccount arrives encrypted. getCardInfo decrypts that account through AccountSecurity on the
 * first call and returns the cached result on later calls.
 */
package com.obrorio.yylc.busi.jsondata.common;

import android.content.Context;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.security.AccountSecurity;

/**
 * 添加银行卡-初始化接口
 */
public class InitUserBankInfo extends YYLCBaseResult {

    public String headInfo;
    public String footer;
    public boolean simple = true;

    private CardInfo cardInfo;//加密的银行账号

    private CardInfo mDecordCardInfo;

    public CardInfo getCardInfo(Context context) {

        // Returns null when no cardInfo is present; otherwise the cache becomes non-null, so
        // decryption runs only once.
        if (mDecordCardInfo == null && cardInfo != null) {
            String decordAccount = AccountSecurity.decrypt(context, cardInfo.bankAccount);
            // mDecordCardInfo points to the same object as cardInfo and is not a copy, so
            // cardInfo's bankAccount is replaced with the decrypted text as well.
            mDecordCardInfo = cardInfo;
            mDecordCardInfo.bankAccount = decordAccount;
        }
        return mDecordCardInfo;
    }

    public static class CardInfo {
        public String provinceCode;
        public String cityCode;
        public String bankCode;
        public String subBankCode;
        public String bankAccount;//加密的
        public String bankAccountSuffix;
        public boolean build;
        public String bankName;
        public String subBankName;
        public String provinceName;
        public String cityName;

        public String thirdBankCode;


    }


}
