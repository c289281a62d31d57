package com.obrorio.yylc.common;

/**
 * The name one record screen uses for {@link BaseListActivity}.
 */
public class PagedListActivity extends BaseListActivity {
}
