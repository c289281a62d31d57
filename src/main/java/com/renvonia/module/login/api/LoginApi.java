/*
 * Builds POST requests for the login endpoints by appending a relative path to
 * HttpConfig.BASE_URL. userLogin adds form params and returns the HttpCall typed to LoginData to
 * its caller. checkUser and checkDevice enqueue their requests with an HttpCallback. loadBonusText
 * and loadRegisterBonus instead wrap a MapUtil map in a RequestBody and submit it to a
 * PageCallback. The class keeps no state beyond its endpoint constants.
 */
package com.renvonia.module.login.api;

import com.renvonia.module.base.http.HttpCallback;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.base.http.model.RequestBody;
import com.renvonia.module.base.page.PageCallback;
import com.renvonia.module.base.util.MapUtil;
import com.renvonia.module.login.LoginData;
import com.renvonia.module.login.api.model.BonusText;
import com.renvonia.module.login.api.model.DeviceCheckResult;
import com.renvonia.module.login.api.model.RegisterBonus;
import com.renvonia.module.login.api.model.UserCheckResult;
import com.syvilor.common.http.HttpCall;
import com.syvilor.common.http.request.RequestBuilder;
import com.syvilor.common.util.StringUtils;

/**
 * 登录
 */

public class LoginApi {

    /**
     * Relative endpoint paths; each method joins one of them to HttpConfig.BASE_URL to form the
     * full URL.
     */
    private static final String CHECK_DEVICE_URL = "login/checkDevice.do";
    private static final String CHECK_USER_URL = "login/checkUser.do";
    private static final String LOGIN_URL = "login/userLogin.do";
    private static final String BONUS_TEXT_URL = "v/login/bonusText.do";
    //注册红包查询
    private static final String REGISTER_BONUS_URL = "v/login/registerBonus.do";

    /**
     * 登录
     */
    public HttpCall<LoginData> userLogin(String phone, String smsToken, String userId, String loginPwd, String deviceInfo) {
        String url = HttpConfig.BASE_URL + LOGIN_URL;
        RequestBuilder request = HttpClient.getInstance().post(url);
        request.param("phone", phone);
        request.param("deviceInfo", deviceInfo);
        // phone, deviceInfo and userId are passed to param unconditionally, unlike the password
        // and SMS token below, which are sent only when non-empty.
        request.param("userId", userId);

        // 不传递为空的密码和验证码
        if (StringUtils.isNotEmpty(loginPwd)) {
            request.param("loginPwd", loginPwd);
        }
        if (StringUtils.isNotEmpty(smsToken)) {
            request.param("smsToken", smsToken);
        }

        // The response is typed as LoginData, and the resulting call goes back to the caller
        // instead of being enqueued here.
        return request.execute(LoginData.class);

    }


    /**
     * 验证用户
     *
     * @param phone           手机号
     * @param httpCallback 回调
     */
    public void checkUser(String phone, HttpCallback<UserCheckResult> httpCallback) {

        String url = HttpConfig.BASE_URL + CHECK_USER_URL;
        HttpClient.getInstance().post(url).param("phone", phone).enqueue(httpCallback);
    }

    /**
     * 检测设备
     *
     * @param phone           手机号
     * @param deviceInfo      设备信息
     * @param httpCallback 回调
     */
    public void checkDevice(String phone, String deviceInfo, HttpCallback<DeviceCheckResult> httpCallback) {
        String url = HttpConfig.BASE_URL + CHECK_DEVICE_URL;
        // Here the phone number goes out under the key "cell", while checkUser and userLogin send
        // it as "phone".
        HttpClient.getInstance().post(url).param("cell", phone)
                .param("deviceInfo", deviceInfo).enqueue(httpCallback);
    }

    public void loadBonusText(String bizPage, PageCallback<BonusText> pageCallback) {
        String url = HttpConfig.BASE_URL + BONUS_TEXT_URL;

        // 登录页红包文本
        RequestBuilder connection = HttpClient.getInstance().post(url);
        // add returns the map itself, so the parameter chains onto the constructor.
        MapUtil params = new MapUtil()
                .add("bizPage", bizPage);
        connection.body(RequestBody.create(params)).submit(pageCallback);
    }

    public void loadRegisterBonus(PageCallback<RegisterBonus> pageCallback) {
        String url = HttpConfig.BASE_URL + REGISTER_BONUS_URL;
        RequestBuilder connection = HttpClient.getInstance().post(url);
        // An empty map is still wrapped as the request body, so this request carries a body with
        // no entries.
        MapUtil params = new MapUtil();
        connection.body(RequestBody.create(params)).submit(pageCallback);
    }


}
