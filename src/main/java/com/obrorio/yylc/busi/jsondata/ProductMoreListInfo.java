/*
 * Holds one page of ProductListItemInfo entries; a new instance reads as page 1 with no next page
 * and an empty, non-null list.
 */
package com.obrorio.yylc.busi.jsondata;

import java.util.ArrayList;

public class ProductMoreListInfo extends YYLCBaseResult {
	public boolean next;
	public int pageNum;
	public ArrayList<ProductListItemInfo> infos;
	
	public ProductMoreListInfo() {
		next = false;
		pageNum=1;
		infos=new ArrayList<ProductListItemInfo>();
	}
}
