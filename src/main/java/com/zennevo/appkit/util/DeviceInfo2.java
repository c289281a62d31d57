package com.zennevo.appkit.util;

/** The device facts a page reads through the bridge's deviceInfo command. */
public class DeviceInfo2 {
    public String platform = "android";
    public String model;
    public String manufacturer;
    public String osVersion;
    public int sdkInt;
    public int screenWidth;
    public int screenHeight;
    public float density;
    public String appVersion;
    public int networkType;
}
