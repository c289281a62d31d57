package com.zennevo.appkit.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.zennevo.appcontainer.info.AppInfo;

public final class DeviceInfo {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private DeviceInfo() {
    }

    public static DeviceInfo2 getDeviceInfo(Context context) {
        DeviceInfo2 info = new DeviceInfo2();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        info.model = Build.MODEL;
        info.manufacturer = Build.MANUFACTURER;
        info.osVersion = Build.VERSION.RELEASE;
        info.sdkInt = Build.VERSION.SDK_INT;
        info.screenWidth = dm.widthPixels;
        info.screenHeight = dm.heightPixels;
        info.density = dm.density;
        info.appVersion = AppInfo.getVersionName(context);
        info.networkType = getNetworkType(context);
        return info;
    }

    /** 0 no connection, 1 wifi, 2 mobile data. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        if (ni == null || !ni.isConnected()) {
            return NETWORK_NONE;
        }
        return ni.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /** The device part of the web view's user agent suffix. */
    public static String getUserAgentTag(Context context) {
        return "Android/" + Build.VERSION.RELEASE + ";" + Build.MODEL;
    }
}
