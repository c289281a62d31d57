/*
 * Holds one int, networkType, which Gson writes as {"networkType": n}.
 */
package com.zennevo.appcontainer.business.jsondata.plugininfo;

public class NetworkResultInfo {
    public int networkType;

    public NetworkResultInfo(int networkType) {
        this.networkType = networkType;
    }
}
