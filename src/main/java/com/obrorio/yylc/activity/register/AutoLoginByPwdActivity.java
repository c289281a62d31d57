/*
 * A login screen for the account cached on the device: the title bar offers cancel and switch
 * account, and the cached account is shown masked with "*". If no account is cached, the page
 * exits.
 */
package com.obrorio.yylc.activity.register;

import android.os.Bundle;
import android.view.View;

import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.helper.DataCacheUtil;
import com.obrorio.yylc.common.SpanTextBuilder;
import com.obrorio.yylc.utility.AppUtils;

public class AutoLoginByPwdActivity extends BaseLoginActivity
{
  @Override
  protected void initTitleBar()
  {
	setTitleText("登录");
    setLeftText("取消");
    setRightText("切换账户");
    setRightClickListener(new SwitchAccountClickListener(this));
  }

  @Override
  protected void setupViews()
  {
    super.setupViews();
    // Read after the base setup, then shown masked in the account field.
    this.account = DataCacheUtil.getAccount(getApplicationContext());

    // An empty cached account leaves nothing to log in with, so the page exits.
    if (AppUtils.isEmpty(this.account))
      AccountSecurity.exitPage(this);
    else {
      this.accountText.setVisibility(View.VISIBLE);
      this.accountText.setText(SpanTextBuilder.maskText(this.account, 4, 7, "*"));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
}
