/*
 * Base view model for SMS-code login screens, built on BaseLoginViewModel. Three LiveData streams
 * (tip text, send-button enabled, loading) are observed by views through package-private methods
 * and updated through setters. onSmsSent writes a tip with the highlighted phone number and
 * re-enables sending. requestSmsCode sends the login request with the entered code, passes a
 * successful result to loginHandler, and may route an older account to the set-password page.
 * Subclasses supply sendSms and onSmsCodeSent.
 */
package com.renvonia.module.login.base;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;

import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.common.model.HttpResult;
import com.renvonia.common.router.Router;
import com.renvonia.module.base.AppContextHolder;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.base.util.SpanUtil;
import com.renvonia.module.base.util.StringUtil;
import com.renvonia.module.login.LoginData;
import com.renvonia.module.login.R;
import com.renvonia.module.login.api.model.DeviceInfo;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.Request;
import com.syvilor.common.util.StringUtils;

/**
 * 登录视图基类
 */
public abstract class BaseSmsViewModel extends BaseLoginViewModel {
    /**
     * Written only through setTip, which onSmsSent calls.
     */
    private MutableLiveData<SpannableStringBuilder> tipText = new MutableLiveData<>();
    private MutableLiveData<Boolean> sendEnabledLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();


    /**
     * LiveData delivers values to the observer only while the owner is active and detaches it when
     * the owner is destroyed.
     */
    void observeTip(LifecycleOwner lifecycleOwner, Observer<SpannableStringBuilder> observer) {
        tipText.observe(lifecycleOwner, observer);
    }

    void observeSendEnabled(LifecycleOwner lifecycleOwner, Observer<Boolean> observer) {
        sendEnabledLiveData.observe(lifecycleOwner, observer);
    }

    void observeLoading(LifecycleOwner lifecycleOwner, Observer<Boolean> observer) {
        loadingLiveData.observe(lifecycleOwner, observer);
    }


    @Override
    protected void onCreate() {

    }

    private void setTip(SpannableStringBuilder text) {
        // setValue must be called on the main thread, and the same applies to the other two
        // setters.
        tipText.setValue(text);
    }

    protected void setSendEnabled(Boolean enabled) {
        sendEnabledLiveData.setValue(enabled);
    }

    protected void setLoading(Boolean isLoading) {
        loadingLiveData.setValue(isLoading);
    }

    /**
     * 是否已经发送短信
     */
    public boolean hasSmsToken() {
        // True once a non-empty smsToken has been stored in loginModel's login info.
        return StringUtils.isNotEmpty(loginModel.getLoginInfo().smsToken);
    }

    @Override
    public void onSmsSent() {
        // The same formatted string is both appended to the template and passed as the span
        // target, so the highlight covers exactly the phone text.
        String phone = StringUtil.formatWithSeparator(loginModel.getLoginInfo().phone, " ", 3, 7);
        String template = "验证码已发送到 ";
        SpannableStringBuilder ss = SpanUtil.highlight(template + phone, phone,
                AppContextHolder.context.getResources().getColor(R.color.color_01));
        this.setTip(ss);
        setSendEnabled(true);
    }

    protected void requestSmsCode(String smsCode) {
        String phone = loginModel.getLoginInfo().phone;
        String userId = loginModel.getLoginInfo().userId;

        // Passes null as the password and a freshly built DeviceInfo JSON string, so this login
        // relies on the SMS code alone.
        loginService.login(phone, smsCode, userId, null, new DeviceInfo(getContext()).toJson(),
                new PageCallback2(pageHost) {

                    // verifyResult delegates here, so each verification turns the loading state on
                    // and reports false.
                    protected boolean checkLogin(LoginData result) {
                        setLoading(true);
                        return false;
                    }

                    @Override
                    protected boolean verifyResult(HttpResult httpResult) {
                        return checkLogin((LoginData) httpResult);
                    }


                    @Override
                    public void onResult(HttpResult httpResult) {
                        // Casts the generic result to LoginData, assuming the login response is
                        // always of that type.
                        onLoginSuccess((LoginData) httpResult);
                    }

                    public void onLoginSuccess(LoginData result) {
                        // A null result or a result without userInfo is silently ignored.
                        if (result != null && result.userInfo != null) {

                            loginHandler().handleLogin(null, result);
                            // 旧用户登录，需要设置新的登录密码
                            if (!loginHandler().isPasswordLogin()) {
                                // The redirect needs all three: a non-password login, a non-blank
                                // oldUserId, and no login password on the account.
                                if (StringUtils.isNotBlank(result.userInfo.oldUserId) && !result.userInfo.hasLoginPwd) {
                                    Router.execute("yylc://page.ly/oldUserSetLoginPwd");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Request request, @NonNull HttpException e) {
                        super.onError(request, e);

                    }

                    @Override
                    protected boolean showErrorToast() {
                        // Together with the two overrides below, this turns off the error toast
                        // and the loading indicator and uses the default view state.
                        return false;

                    }

                    @Override
                    protected ViewState viewState() {
                        return ViewState.defaultState();
                    }

                    @Override
                    protected boolean showLoading() {
                        return false;
                    }
                });
    }

    /**
     * Hooks for subclasses: how the SMS is requested and what to do with the token that comes
     * back.
     */
    protected abstract void sendSms();

    protected abstract void onSmsCodeSent(String smsToken);
}
