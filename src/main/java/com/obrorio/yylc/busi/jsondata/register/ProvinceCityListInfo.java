/*
 * A two-level list of provinces, each holding its cities.
 */
package com.obrorio.yylc.busi.jsondata.register;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

/**
 * Provinces with their cities; "na" is the name and "co" the code, as in the legacy region JSON.
 */
public class ProvinceCityListInfo extends YYLCBaseResult {
	public ArrayList<Province> provs = new ArrayList<Province>();

	public static class City {
		public String na;
		public String co;
	}

	public static class Province {
		public String na;
		public String co;
		/**
		 * Both lists start empty rather than null, so a province without cities loops zero times.
		 */
		public ArrayList<City> cities = new ArrayList<City>();
	}
}
