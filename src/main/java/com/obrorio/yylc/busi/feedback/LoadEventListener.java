/*
 * Two outcomes of a submit: a message to show, or an error code with its text.
 */
package com.obrorio.yylc.busi.feedback;

/** Outcome of a FeedbackService submit, on the main thread. */
public interface LoadEventListener {
	void success(String msg);

	void error(int errorCode, String errorMsg);
}
