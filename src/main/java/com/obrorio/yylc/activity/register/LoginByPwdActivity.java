/*
 * Password login page that reads phoneNumber and userId from the intent before calling
 * super.onCreate, so both are set before the base class runs its setup, then retitles the page and
 * hides the hint view.
 */
package com.obrorio.yylc.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 密码登录页
 */
public class LoginByPwdActivity extends BaseLoginActivity {

    @Override
    protected void setupViews() {
        super.setupViews();
        setTitleText("填写登录密码");
    }

    @Override
    protected void refreshViews() {
        super.refreshViews();
        hintView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        userId = intent.getStringExtra("userId");
        super.onCreate(savedInstanceState);
    }
}
