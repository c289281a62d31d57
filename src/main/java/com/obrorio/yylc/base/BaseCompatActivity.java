package com.obrorio.yylc.base;

/**
 * Base of the full-screen screens that take no title bar (the guide pages).
 */
public class BaseCompatActivity extends BaseActivity {
}
