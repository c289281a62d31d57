/*
 * Holds one chosen index, which Gson writes as {"index": n}.
 */
package com.zennevo.appcontainer.business.jsondata.plugininfo;

public class SelectItemResultInfo {
    public int index;

    public SelectItemResultInfo(int index) {
        this.index = index;
    }
}
