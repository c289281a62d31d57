/*
 * Type keys that select a branch in ShareController.shareContent and an icon entry in
 * ShareItemObjectMap.
 */
package com.zennevo.appkit.share;

public class ShareConstants {

    public static final String SMS = "sms";

    public static final String WXHY = "wxhy";
    public static final String WXPYQ = "wxpyq";
    public static final String QQHY = "qqhy";

    public static final String SINAWB = "sinawb";
    public static final String TCWB = "tcwb";

}
