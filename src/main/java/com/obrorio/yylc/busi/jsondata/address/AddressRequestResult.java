/*
 * Models a three-level region tree: object holds a province list, each province holds cities, and
 * each city holds areas. Every level shares code and shortName by extending AddressPart.
 */
package com.obrorio.yylc.busi.jsondata.address;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

public class AddressRequestResult extends YYLCBaseResult {

    public AddressProvinceInfo object;

    public static class AddressProvinceInfo extends YYLCBaseResult {
        public ArrayList<ProvinceItem> provinceList = null;
    }

    public static class AddressPart extends YYLCBaseResult {
        public String code;
        public String  shortName;
    }

    public static class ProvinceItem extends AddressPart {
        public ArrayList<CityItem> cities = null;
    }

    public static class CityItem extends AddressPart {
        /**
         * Areas are plain AddressPart leaves with no child list.
         */
        public ArrayList<AddressPart> areas = null;
    }
}
