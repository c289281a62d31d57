/*
 * Reply sent back to JavaScript for a command: a numeric result code, a payload object and a
 * message text.
 */
package com.zennevo.appcontainer.business.jsondata;

public class ResponseDataInfo {

	public static final int CODE_PLUGIN_RESULT_SUCC = 0;
	public static final int CODE_PLUGIN_RESULT_ARGS_ERROR = 1;
	public static final int CODE_PLUGIN_RESULT_PLUGIN_ERROR = 2;
	public static final int CODE_PLUGIN_RESULT_METHOD_ERROR = 3;
	public static final int CODE_UNKNOW = 9999;

	/**
	 * Defaults to success, but the only constructor always overwrites it with the caller's code.
	 */
	public int code = CODE_PLUGIN_RESULT_SUCC;
	public Object response;
	public String message;

	public ResponseDataInfo(int code, Object response, String message) {
		this.code = code;
		this.response = response;
		this.message = message;
	}

}
