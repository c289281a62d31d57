/*
 * Groups the two reply payloads for the isInstalled and shouldUpdate commands. Each one wraps a
 * single boolean from the install checker.
 */
package com.zennevo.appcontainer.business.jsondata.plugininfo;

public class PluginManagerResultInfo {
	/**
	 * 应用是否安装结果的数据格式
	 */
	public static class PluginInstallStateResultInfo {

		public boolean isInstalled;

		public PluginInstallStateResultInfo(boolean isInstalled) {
			this.isInstalled = isInstalled;
		}

	}

	/**
	 * 应用是否需要更新结果的数据格式
	 */
	public static class PluginUpdateStateResultInfo {

		public boolean shouldUpdate;

		public PluginUpdateStateResultInfo(boolean shouldUpdate) {
			this.shouldUpdate = shouldUpdate;
		}

	}

}
