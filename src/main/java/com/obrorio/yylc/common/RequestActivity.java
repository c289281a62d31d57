package com.obrorio.yylc.common;

/**
 * The name one screen uses for {@link BaseActivity2}.
 */
public class RequestActivity extends BaseActivity2 {
}
