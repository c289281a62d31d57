/*
 * Location reply payload, with latitude and longitude held as strings.
 */
package com.zennevo.appcontainer.business.jsondata.plugininfo;

public class LocationResultInfo {

	public String lat;
	public String lon;

	public LocationResultInfo(String lat, String lon) {
		this.lat = lat;
		this.lon = lon;
	}

}
