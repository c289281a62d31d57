/*
 * Each method gets the same parsed result; the caller chooses which one applies to a given answer.
 */
package com.obrorio.yylc.busi;

/**
 * What a service wrapper does with a successful answer: show it, treat it as empty, or follow the
 * redirect it carries.
 */
public interface ResponseAction<T> {

	void jump(T result);

	void noRecord(T result);

	void showResult(T result);
}
