/*
 * Plain holders for a title menu: a selected value and an item list, items with code, name and
 * flag, and a result carrying one code.
 */
package com.zennevo.appkit.jsondata;

import java.util.ArrayList;

public class TitleMenuSelectInfo {

	public int selected = 0;
	public ArrayList<TitleMenuItemInfo> items = new ArrayList<TitleMenuItemInfo>();

	public static class TitleMenuItemInfo {
		public String code;
		public String name;
		public boolean selecte = false;

	}

	public static class TitleMenuResultInfo {
		public String code;

		public TitleMenuResultInfo(String code) {
			this.code = code;
		}
	}
}
