/*
 * Texts and links of the card-change upload page, and the list of UploadDataItem entries to fill.
 */
package com.obrorio.yylc.busi.jsondata.register;

import com.obrorio.yylc.busi.jsondata.UploadDataItem;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

/**
 * Materials asked for a card change: one tile per entry of uploadTypeList.
 */
public class PreChangeCardUploadInfo extends YYLCBaseResult {
	public String title;
	public String bankImgUrl;
	public String bankAccount;
	public String uploadDesc;
	public String standardDesc;
	public String standardUrl;
	public String auditTip;
	/**
	 * Starts empty rather than null.
	 */
	public ArrayList<UploadDataItem> uploadTypeList = new ArrayList<UploadDataItem>();
}
