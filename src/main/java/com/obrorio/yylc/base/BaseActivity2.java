package com.obrorio.yylc.base;

/**
 * The older screens' name for {@link com.obrorio.yylc.common.BaseActivity2}.
 */
public class BaseActivity2 extends com.obrorio.yylc.common.BaseActivity2 {
}
