/*
 * Pairs a type string with an int resultCode; Gson writes both fields under those names.
 */
package com.zennevo.appcontainer.business.jsondata.plugininfo;

public class ShareResultInfo {
    public String type;
    public int resultCode;

    public ShareResultInfo(String type, int resultCode) {
        this.type = type;
        this.resultCode = resultCode;
    }
}
