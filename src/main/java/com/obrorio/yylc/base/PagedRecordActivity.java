package com.obrorio.yylc.base;

/**
 * The name one record screen uses for {@link BaseListActivity}.
 */
public class PagedRecordActivity<R, T> extends BaseListActivity<R, T> {
}
