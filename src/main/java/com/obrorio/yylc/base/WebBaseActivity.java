package com.obrorio.yylc.base;

/**
 * The name some screens use for {@link BaseWebViewActivity}.
 */
public class WebBaseActivity extends BaseWebViewActivity {
}
