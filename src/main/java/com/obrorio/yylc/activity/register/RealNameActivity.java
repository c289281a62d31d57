/*
 * Collects a user's real name and certificate number and submits them through OpenAccountHelper.
 * The static factories pack the order key, fund code, action, success event name and dispatch flag
 * into an ExtraParamsInfo for the intent. buildRequestParams and getRequestUrl describe the
 * initRealName.do request whose JSON reply parseInitData turns into initInfo, which then prefills
 * and locks the form. A click on the form item runs validateInput and then submit. onFinishSuccess
 * sets the cached real-name flag and posts the event name carried in the intent.
 */
package com.obrorio.yylc.activity.register;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.form.RealNameFormView;
import com.obrorio.yylc.activity.form.ViewEventListener;
import com.obrorio.yylc.activity.trade.BaseTradeActivity;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.helper.DataCacheUtil;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.busi.jsondata.register.InitRealNameInfo;
import com.obrorio.yylc.busi.openaccount.OpenAccountHelper;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.PhoneValidator;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import java.util.ArrayList;

public class RealNameActivity extends BaseTradeActivity implements ViewEventListener {

    /**
     * Owns the submit request; onDestroy cancels its outstanding work with cancelAll.
     */
    private OpenAccountHelper requestHelper = new OpenAccountHelper();

    private RealNameFormView formView;
    private InitRealNameInfo initInfo;

    /**
     * Plain entry point: dispatch is false, the order, fund and action values are empty strings,
     * and success posts "event_real_name_succ".
     */
    public static Intent realNameIntent(Context context) {
        return buildRealNameIntent(context, false, "", "",
                                   "", "event_real_name_succ");
    }


    /**
     * Sets only jsonParams and event_flow_action, so "dispatch" is missing and isDispatch treats
     * that as true.
     */
    public static Intent realNameIntentWithJson(Context context, String flowAction, String params) {
        ExtraParamsInfo extraParamsInfo = new ExtraParamsInfo();
        extraParamsInfo.addParam("jsonParams", params);
        extraParamsInfo.addParam("event_flow_action", flowAction);
        return buildIntent(context, RealNameActivity.class, extraParamsInfo);
    }

    public static Intent realNameIntentForOrder(Context context, String orderKey,
            String fundCode, String action) {
        return buildRealNameIntent(context, true, orderKey, fundCode, action,
                                   "event_real_name_succ");
    }

    /**
     * Extras are stored as strings, so dispatch becomes "true" or "false" and isDispatch parses it
     * back.
     */
    public static Intent buildRealNameIntent(Context context, boolean dispatch, String orderKey,
            String fundCode, String action, String eventupdatefund) {
        ExtraParamsInfo extraParamsInfo = new ExtraParamsInfo();
        extraParamsInfo.addParam("proCode", fundCode);
        extraParamsInfo.addParam("action", action);
        extraParamsInfo.addParam("event_succ_action", eventupdatefund);
        extraParamsInfo.addParam("dispatch", String.valueOf(dispatch));
        extraParamsInfo.addParam("orderKey", orderKey);
        return buildIntent(context, RealNameActivity.class, extraParamsInfo);
    }

    @Override
    protected void parseInitData(String result) {
        // initInfo stays null until this runs, and validateInput() then checks the typed values as
        // if the user were not yet verified.
        initInfo = new com.google.gson.Gson().fromJson(result, InitRealNameInfo.class);
        // This relies on formView from initView; with isUserLoggedIn overridden to return true,
        // the early return in initView does not happen in this class.
        fillForm(initInfo);
    }

    @Override
    protected boolean shouldShowTitle() {
        return true;
    }

    @Override
    protected void initView() {
        //检查用户是否登录
        if (!isUserLoggedIn()) {
            AccountSecurity.startLogin(this);
            return;
        }

        setContentLayout(R.layout.form1_h90_t10_i5);
        setTitleText(getResources().getString(R.string.register_real_name));
        formView = new RealNameFormView(this);
        formView.setViewEventListener(this);
        // Dispatch mode, which includes a missing flag, picks the jujue button text, and plain
        // mode picks faxian.
        if (isDispatch()) {
            formView.setButtonText(getString(R.string.jujue));
        } else {
            formView.setButtonText(getString(R.string.faxian));
        }
    }

    @Override
    protected ArrayList<RequestParam> buildRequestParams() {
        ArrayList<RequestParam> params = new ArrayList<RequestParam>();
        // The intent keys are renamed for the server: proCode is sent as fundCode, while action
        // and orderKey keep their names.
        params.add(new RequestParam("fundCode", extraParams.getParam("proCode")));
        params.add(new RequestParam("action", extraParams.getParam("action")));
        params.add(new RequestParam("orderKey", extraParams.getParam("orderKey")));
        String uid = AppUtils.getUserId(getApplicationContext());
        params.add(new RequestParam("userId", uid));
        return params;
    }

    @Override
    protected void onFinishSuccess() {
        super.onFinishSuccess();
        // The flag is cached before the event is posted, so subscribers that react to the event
        // already read it as true.
        DataCacheUtil.setRealNameFlag(getApplicationContext(), true);

        // The event name comes from the intent, which is "event_real_name_succ" for both factories
        // that go through buildRealNameIntent.
        CommonEventInfo info = new CommonEventInfo(extraParams.getParam("event_succ_action"));
        de.greenrobot.event.EventBus.getDefault().post(info);
    }

    @Override
    protected boolean isUserLoggedIn() {
        return true;
    }

    @Override
    protected boolean isShowBackButton() {
        return true;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.BASE_URL + "initRealName.do";
    }

    @Override
    protected void onDestroy() {
        if (requestHelper != null) {
            requestHelper.cancelAll();
        }
        super.onDestroy();
    }

    @Override
    public void onViewClick(View view) {
        // Only the form item with id form_v2_item_info_layout starts a submit; clicks on other ids
        // are ignored.
        switch (view.getId()) {
            case R.id.form_v2_item_info_layout:
                if (validateInput()) {
                    submit();
                }
                break;
        }
    }

    private void fillForm(InitRealNameInfo data) {
        // When realInfo.flag is set, the server's name and certificate number are shown and
        // locked, and validateInput then skips its checks.
        if (data != null && data.realInfo.flag) {
            formView.nameItem.setTextValue(data.realInfo.name);
            formView.certNoItem.setTextValue(data.realInfo.certNo);
            formView.nameItem.setLocked(true);
            formView.certNoItem.setLocked(true);
        }
    }

    private void submit() {
        showLoading(false);

        String name = formView.getName();
        String idCard = formView.getCertNo();
        // Arguments go in the order orderKey, proCode, action, name, certificate number, and
        // RealNameSubmitListener receives the reply.
        requestHelper.submitRealName(this, extraParams.getParam("orderKey"),
                extraParams.getParam("proCode"), extraParams.getParam("action"), name, idCard,
                new RealNameSubmitListener(this));
    }

    private boolean validateInput() {
        boolean validate = true;

        // A null initInfo, meaning no reply has been parsed yet, is checked like an unset flag.
        // Empty fields fail without a toast, and a certificate number rejected by PhoneValidator
        // fails with one.
        if (initInfo == null || !initInfo.realInfo.flag) {
            if (TextUtils.isEmpty(formView.getName()) || TextUtils.isEmpty(formView.getCertNo())) {
                validate = false;
            } else if (!PhoneValidator.isValidCertNo(formView.getCertNo())) {
                showToast(R.string.error_tip_certNo_invalid);
                validate = false;
            }
        }

        return validate;
    }

    final boolean isDispatch() {
        String dispatch = extraParams.getParam("dispatch");
        // A missing or empty value counts as true. Otherwise BooleanUtils.toBoolean decides, so
        // "true" or "yes" gives true and "false" gives false.
        return TextUtils.isEmpty(dispatch) || org.apache.commons.lang3.BooleanUtils.toBoolean(dispatch);
    }
}
