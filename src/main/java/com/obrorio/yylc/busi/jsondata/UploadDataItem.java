/*
 * Holds an image path with a desc and a type string, all null until set.
 */
package com.obrorio.yylc.busi.jsondata;

/**
 * 
 * 上传数据
 * 
 * */
public class UploadDataItem {
	public String imagePath;
	public String desc;
	public String type;
}
