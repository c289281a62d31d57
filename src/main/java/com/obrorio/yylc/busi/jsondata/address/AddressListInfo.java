/*
 * Holds a list of addresses and a maxAddressNum limit. Each nested item has name and code pairs
 * for province, city and area, plus address, id, name, cell and defaultFlag.
 */
package com.obrorio.yylc.busi.jsondata.address;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

/**
 * 常用地址列表
 */
public final class AddressListInfo extends YYLCBaseResult {
    /**
     * This list stays null until it is assigned, so check it before iterating; item strings start
     * empty and id starts as "0".
     */
    public ArrayList<AddressInfoItem> addressList = null;
    public int maxAddressNum = 0;

    public static class AddressInfoItem extends YYLCBaseResult {
        public String provinceName = "";
        public String provinceCode = "";
        public String cityName = "";
        public String cityCode = "";
        public String areaName="";
        public String areaCode="";
        public String address = "";
        public String id = "0";
        public String name = "";
        public String cell = "";
        public boolean defaultFlag = false;
    }
}
