/*
 * Holds one page of SubsribeItemInfo records with pageNum and next, the list starting empty rather
 * than null.
 */
package com.obrorio.yylc.busi.jsondata;

import java.util.ArrayList;
import java.util.List;

public class SubsribePageInfo extends YYLCBaseResult {
	public int pageNum;
	public boolean next;
	
	/**
	 * A static nested class, so items can be created without an enclosing SubsribePageInfo.
	 */
	public static class SubsribeItemInfo {
		public String phone;
		public String amount;
		public String date;
		public boolean flag;
	}
	
	public List<SubsribeItemInfo> purchaseRecordVOs;
	
	public SubsribePageInfo() {
		purchaseRecordVOs = new ArrayList<SubsribePageInfo.SubsribeItemInfo>();
	}
}
