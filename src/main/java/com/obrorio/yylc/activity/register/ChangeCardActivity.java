/*
 * Reuses the bind-card page to change a bound card: it retitles the page, fills the form from the
 * jsonParams extra instead of requesting the bank list, and submits through changeCard instead of
 * bindCard. Its launch intent carries only jsonParams and action.
 */
package com.obrorio.yylc.activity.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;

/**
 * 变更银行卡：开户行所在省市，开户行所在城市，开户行业务单元，银行账号
 */
public class ChangeCardActivity extends BindBankCardActivity {
    String cardJson = "";

    public static Intent createChangeCardIntent(Context context, String jsonParams, String action) {
        ExtraParamsInfo paramInfo = new ExtraParamsInfo();
        paramInfo.addParam("jsonParams", jsonParams);
        paramInfo.addParam("action", action);

        return buildIntent(context, ChangeCardActivity.class, paramInfo);
    }

    @Override
    protected boolean isParamValid() {
        return true;
    }

    @Override
    protected void initTitle() {
        setTitleText("更换银行卡");
    }

    @Override
    protected void initBankData() {
        // Sets the header text directly, whatever the init data later applies.
        bankViews.setHeadInfo("请填写新银行卡信息，如需修改请直接编辑");
        bankViews.submitButton.setText("完成");
        
        if (hasJsonParams()) {
            // Skipped when jsonParams is blank, leaving the form empty.
            bankViews.fillFromJson(extraParams.getParam("jsonParams"), cardJson);
        }
    }

    @Override
    protected void submitCardInfo() {
        showProgress(false);
        // Sends bank, card, sub-bank, province and city codes with the action extra;
        // ChangeCardCallback handles the reply.
        cardService.changeCard(this, bankViews.getBankCode(), bankViews.getCardNumber(), bankViews.getSubbankCode(),
                bankViews.getSubbankName(), bankViews.getProvinceCode(), bankViews.getCityCode(),
                extraParams.getParam("action"), new ChangeCardCallback(this));
    }

    private boolean hasJsonParams() {
        return !org.apache.commons.lang3.StringUtils.isBlank(extraParams.getParam("jsonParams"));
    }

    @Override
    protected boolean needResultHandle() {
        return false;
    }

    @Override
    protected boolean needInitData() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
