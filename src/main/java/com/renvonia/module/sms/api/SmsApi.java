/*
 * Wraps two SMS endpoints under HttpConfig.BASE_URL: one asks for a code to be sent to a phone,
 * the other checks a code the user entered. Each builds a request on the shared HttpClient
 * instance and hands the typed callback to enqueue.
 */
package com.renvonia.module.sms.api;

import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.base.page.PageCallback;
import com.renvonia.module.sms.api.model.SendResult;
import com.renvonia.module.sms.api.model.VerifyResult;

public class SmsApi {

    public void sendCode(String appType, String type, String phone, PageCallback<SendResult> callback) {
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "v/sms/send.do")
                .param("appType", appType)
                .param("type", type)
                .param("phone", phone).enqueue(callback);
    }

    /**
     * The wand value is sent unchanged with the others; no argument is checked here.
     */
    public void verifyCode(String appType, String phone, String code, String wand, PageCallback<VerifyResult> callback) {
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "v/sms/verify.do")
                .param("appType", appType)
                .param("phone", phone)
                .param("code", code)
                .param("wand", wand).enqueue(callback);
    }
}
