/*
 * Lets page JavaScript write to the app's debug log through the logger command.
 */
package com.zennevo.appcontainer.business.plugin;

import com.zennevo.appcontainer.business.BridgePlugin;
import com.zennevo.appcontainer.business.CommandHandler;
import com.zennevo.appcontainer.business.jsondata.LACommandInfo;
import com.zennevo.appkit.util.Logger;

/**
 * Log控制插件
 * 
 * 
 */
public class LALoggerPlugin extends BridgePlugin {

	@Override
	protected void onCommand(LACommandInfo info) {

	}

	/**
	 * 日志输出
	 * 
	 */
	@CommandHandler(name = "logger")
	public void logger(final LACommandInfo info) {
		// message 日志信息
		String string = info.responseData;
		// The raw responseData text is logged as it is, without parsing any key from it, and
		// nothing is sent back to JavaScript.
		Logger.debug(string);
	}
}
