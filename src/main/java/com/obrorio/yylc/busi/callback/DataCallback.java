/*
 * One method covers both success and failure, so callers test data for null before using it.
 */
package com.obrorio.yylc.busi.callback;

/**
 * Answer of an InfoRequest on the main thread: the parsed data when the server said it succeeded,
 * otherwise null data and a non-empty errorDesc for the user.
 */
public interface DataCallback<T> {

	void onFinish(T data, String errorDesc);
}
