package com.obrorio.yylc.common;

/**
 * The name some screens use for {@link BaseActivity} (a FragmentActivity with the title bar).
 */
public class BaseFragmentTitleActivity extends BaseActivity {
}
