/*
 * Response listing the product types a user holds as strings; types is created empty in the
 * constructor.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

public class ProductHoldTypeInfo extends YYLCBaseResult {

	public ArrayList<String> types;

	public ProductHoldTypeInfo() {
		types = new ArrayList<String>();
	}
}
