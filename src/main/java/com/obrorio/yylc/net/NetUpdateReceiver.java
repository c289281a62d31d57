/*
 * Turns connectivity broadcasts into one StorageUtil.notifyNetworkChanged call for each real
 * change between Wi-Fi, a non-Wi-Fi network and no connection. The last kind seen is kept in a
 * static field. A connected network only notifies when its kind differs from that record, so
 * repeated broadcasts about the same network stay silent. Losing connectivity clears the record
 * and notifies every time.
 */
package com.obrorio.yylc.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obrorio.yylc.utility.StorageUtil;

public class NetUpdateReceiver extends BroadcastReceiver {

    /**
     * -1 means no known connection. The other states stored are TYPE_WIFI and TYPE_MOBILE. Static,
     * as a receiver declared in the manifest is a new object for each broadcast.
     */
    private static int lastNetworkType = -1;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any exception is swallowed, for example from a broadcast with no action or with no
        // current network info, so no notification is sent for that broadcast.
        try {
            if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {

                NetworkInfo currentNetworkInfo = (NetworkInfo) intent
                        .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

                NetworkInfo otherNetworkInfo = (NetworkInfo) intent
                        .getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);

                boolean noConnectivity = intent.getBooleanExtra(
                        ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

                boolean failOver = intent.getBooleanExtra(
                        ConnectivityManager.EXTRA_IS_FAILOVER, false);

                // A broadcast that reports another network alongside this one and is not a
                // failover matches neither branch, and nothing changes.
                if (noConnectivity) {
                    lastNetworkType = -1;
                    StorageUtil.notifyNetworkChanged();

                } else if (failOver || otherNetworkInfo == null) {

                    // 网络切换
                    if (currentNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                        // A Wi-Fi broadcast that is not yet connected leaves the record alone, so
                        // the later connected broadcast still notifies.
                        if (lastNetworkType != ConnectivityManager.TYPE_WIFI
                                && currentNetworkInfo.isConnected()) {

                            lastNetworkType = ConnectivityManager.TYPE_WIFI;
                            StorageUtil.notifyNetworkChanged();
                        }
                    } else {
                        // Any connected non-Wi-Fi type is recorded as TYPE_MOBILE. After Wi-Fi
                        // (record TYPE_WIFI), a connected mobile broadcast records TYPE_MOBILE and
                        // notifies once; a second mobile broadcast finds TYPE_MOBILE and does
                        // nothing.
                        if ((lastNetworkType == ConnectivityManager.TYPE_WIFI || lastNetworkType == -1)
                                && currentNetworkInfo.isConnected()) {

                            lastNetworkType = ConnectivityManager.TYPE_MOBILE;
                            StorageUtil.notifyNetworkChanged();
                        }
                    }

                }

            }
        } catch (Exception ex) {

        }
    }

}
