/*
 * A screen where the user enters a transaction password and submits it through OpenAccountHelper.
 * Its intent factories store the same string extras as RealNameActivity's. onCreate binds the
 * input, the submit button, the tip view and the root layout, and attaches separate listener
 * classes to each. updateSubmitState enables the button only for non-blank input. submitPassword
 * sends the typed value with the order key. On success it posts the fixed event
 * "event_set_password_succ", whatever event name the intent carried.
 */
package com.obrorio.yylc.activity.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.trade.BaseTradeActivity;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.busi.openaccount.OpenAccountHelper;
import com.obrorio.yylc.busi.password.PasswordManager;
import com.obrorio.yylc.busi.password.PasswordManagerFactory;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.PhoneValidator;
import com.obrorio.yylc.view.YYInputView;
import com.obrorio.yylc.view.YYTipView;
import com.zennevo.appkit.jsondata.CommonEventInfo;

public class SetPayPasswordActivity extends BaseTradeActivity {

    private YYInputView passwordInput;

    private Button submitButton;
    private YYTipView tipView;
    private LinearLayout rootLayout;

    /**
     * onDestroy cancels this helper with cancel(), not cancelAll() as RealNameActivity does.
     */
    private OpenAccountHelper requestHelper = new OpenAccountHelper();

    public static Intent setPayPasswordIntent(Context context) {
        return buildSetPayPasswordIntent(context, false, "", "",
                "", "event_set_password_succ");
    }


    /**
     * No "dispatch" extra is stored, so isDispatch returns false for intents built here.
     */
    public static Intent setPayPasswordIntentWithJson(Context context, String flowAction,
            String params) {
        ExtraParamsInfo extraParamsInfo = new ExtraParamsInfo();
        extraParamsInfo.addParam("jsonParams", params);
        extraParamsInfo.addParam("event_flow_action", flowAction);
        return buildIntent(context, SetPayPasswordActivity.class, extraParamsInfo);
    }

    public static Intent setPayPasswordIntentForOrder(Context context, String orderKey,
            String fundCode, String action) {
        return buildSetPayPasswordIntent(context, true, orderKey, fundCode, action,
                "event_set_password_succ");
    }

    public static Intent buildSetPayPasswordIntent(Context context, boolean dispatch,
            String orderKey, String fundCode, String action, String eventupdatefund) {
        ExtraParamsInfo extraParamsInfo = new ExtraParamsInfo();
        extraParamsInfo.addParam("proCode", fundCode);
        extraParamsInfo.addParam("action", action);
        extraParamsInfo.addParam("event_succ_action", eventupdatefund);
        extraParamsInfo.addParam("dispatch", String.valueOf(dispatch));
        extraParamsInfo.addParam("orderKey", orderKey);
        return buildIntent(context, SetPayPasswordActivity.class, extraParamsInfo);
    }

    private PasswordManager passwordManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the login check, and there is no return after startLogin, so
        // bindViews always finds its views.
        setContentLayout(R.layout.set_pay_password);

        //检查用户是否登录
        if (!isUserLoggedIn()) {
            AccountSecurity.startLogin(this);
        }

        // Built from the application context so it does not hold a reference to this activity.
        passwordManager = PasswordManagerFactory
                .getInstance(getApplicationContext());
        bindViews();
    }

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        passwordInput = (YYInputView) findViewById(R.id.password_input);
        submitButton = (Button) findViewById(R.id.submit_button);
        tipView = (YYTipView) findViewById(R.id.tip_view);

        // 标题
        setTitleText(getResources().getString(R.string.jiaoyimima));

        // 提交按钮
        submitButton.setOnClickListener(submitClickListener);

        rootLayout.setOnClickListener(new RootLayoutClickListener(this));

        // 输入框
        passwordInput.addTextWatcher(new PasswordTextWatcher(this));

    }

    final void updateSubmitState() {
        // 更新提交按钮状态
        if (org.apache.commons.lang3.StringUtils.isBlank(passwordInput.getTextValue())) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    final void submitPassword() {
        // The loading indicator is shown before the request, and SetPasswordListener receives the
        // reply.
        showLoading(false);
        requestHelper.setPayPassword(this, extraParams.getParam("orderKey"),
                passwordInput.getTextValue(), new SetPasswordListener(this));
    }

    final boolean validatePassword() {
        boolean validate;

        String password = passwordInput.getTextValue();

        // Empty input fails without a toast. Non-empty input that fails the pay-password format
        // check fails with the no_like_pay_pwd toast.
        if (TextUtils.isEmpty(password)) {
            validate = false;
        } else {
            validate = PhoneValidator.isValidPayPassword(password);
            if (!validate) {
                showToast(R.string.no_like_pay_pwd);
            }
        }

        return validate;
    }

    /**
     * Field initializers run at construction, so this listener already exists when bindViews
     * attaches it in onCreate.
     */
    private ClickListener submitClickListener = new SubmitPasswordClickListener(this);

    final boolean isDispatch() {
        String dispatch = extraParams.getParam("dispatch");
        // A missing or empty value counts as false here, the opposite default to
        // RealNameActivity.isDispatch.
        return TextUtils.isEmpty(dispatch) ? false : org.apache.commons.lang3.BooleanUtils.toBoolean(dispatch);
    }

    @Override
    protected boolean shouldShowTitle() {
        return true;
    }

    @Override
    protected void onFinishSuccess() {
        super.onFinishSuccess();
        // The event name is fixed and does not use the "event_succ_action" extra.
        de.greenrobot.event.EventBus.getDefault().post(
                new CommonEventInfo("event_set_password_succ"));
    }

    @Override
    protected boolean isUserLoggedIn() {
        return true;
    }

    @Override
    protected void onDestroy() {
        if (requestHelper != null) {
            requestHelper.cancel();
        }
        super.onDestroy();
    }
}
