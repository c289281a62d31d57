/*
 * Response listing agreements as name and url pairs; the constructor starts datas as an empty
 * list.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class AgreementListInfo extends YYLCBaseResult {
	public ArrayList<AgreementListItemInfo> datas;

	public AgreementListInfo() {
		this.datas = new ArrayList<AgreementListItemInfo>();
	}

	/**
	 * This is an inner (non-static) class, so each item holds a reference to an enclosing
	 * AgreementListInfo and cannot be created without one.
	 */
	public class AgreementListItemInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		public String name;

		public String url;
	}
}
