/*
 * A list of agreement links, each with a number giving its order.
 */
package com.obrorio.yylc.busi.jsondata;

import java.util.ArrayList;

/**
 * Agreements shown beside a check box; each has a name and the page it opens.
 */
public class AgreementInfo {
	/**
	 * Starts empty rather than null.
	 */
	public ArrayList<AgreementItemInfo> infos = new ArrayList<AgreementItemInfo>();

	public static class AgreementItemInfo {
		public String name;
		public String url;
		public int orderNum;
	}
}
