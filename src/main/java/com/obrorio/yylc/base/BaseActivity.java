package com.obrorio.yylc.base;

/**
 * The older screens' name for {@link com.obrorio.yylc.common.BaseActivity}.
 */
public class BaseActivity extends com.obrorio.yylc.common.BaseActivity {
}
