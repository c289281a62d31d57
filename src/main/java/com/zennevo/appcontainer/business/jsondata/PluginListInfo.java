/*
 * Carries a plugin list result: status flags, an error message, a whitehost string, and a map of
 * PluginVersionInfo entries giving each app's id, version and name.
 */
package com.zennevo.appcontainer.business.jsondata;

import java.util.HashMap;

public class PluginListInfo {

	public boolean is_succ;
	public boolean succ;
	public boolean timeout;
	public boolean overdue;
	public String err_msg;
	public boolean bdtj;

	public HashMap<String, PluginVersionInfo> items = new HashMap<String, PluginListInfo.PluginVersionInfo>();

	public String whitehost;

	public static class PluginVersionInfo {
		public String appid;
		public String appversion;
		public String appname;
	}

}
