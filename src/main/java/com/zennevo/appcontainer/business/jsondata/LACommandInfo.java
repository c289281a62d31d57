/*
 * Holds one command sent from page JavaScript: the plugin and handler to run, the callback id to
 * answer, and the arguments. initWithJsonEntry reads all four from a single JSON text.
 */
package com.zennevo.appcontainer.business.jsondata;

import com.zennevo.appcontainer.util.JsonUtils;

public final class LACommandInfo {

	public String plugin;// 插件名称，如 device、system
	public String handName;// 插件方法名称
	public String callbackId;
	public String responseData;

	/**
	 * 接收js命令的格式
	 * <code><br/>
	 * {<br/>
	 * 		"plugin":"plugin1",<br/>
	 * 		"handName":"openwin",<br/>
	 * 		"callbackId":"callback1",<br/>
	 * 		"responseData":{<br/>
	 * 			"url":"..."<br/>
	 * 		}<br/>
	 * }
	 * </code>
	 */
	public static LACommandInfo initWithJsonEntry(String jsonEntry) {
		LACommandInfo info = new LACommandInfo();
		info.plugin = JsonUtils.getString(jsonEntry, "plugin");
		info.handName = JsonUtils.getString(jsonEntry, "handName");
		info.callbackId = JsonUtils.getString(jsonEntry, "callbackId");
		// responseData is kept as text rather than an object, so each handler later reads its own
		// keys from it or parses it whole.
		info.responseData = JsonUtils.getString(jsonEntry, "responseData");
		return info;
	}

}
