/*
 * Callback through which a paged list asks its owner to fetch a given page number.
 */
package com.obrorio.yylc.activity.support;

/** Asked for a page of a paged list, from 1. */
public interface PageLoadListener {
	void pageLoad(int currentPage);
}
