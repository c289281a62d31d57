package com.obrorio.yylc.busi.jsondata;

/**
 * Version check result; forceUpdate and update are separate flags.
 */
public class UpdateVersionInfo extends YYLCBaseResult {
	public String version;
	public String url;
	public String msg;
	
	public boolean forceUpdate;
	public boolean update;
	/** The address of the splash picture. */
	public String guideImageUrl;
}
