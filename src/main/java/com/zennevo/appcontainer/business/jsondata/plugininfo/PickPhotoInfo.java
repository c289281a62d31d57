/*
 * Groups the page's photo options with the callbackId to answer and a takePhotoPath string.
 */
package com.zennevo.appcontainer.business.jsondata.plugininfo;

/** A pending pickPhotoes command, kept by the activity until the photo comes back. */
public class PickPhotoInfo {
    public PhotoParamsInfo photoParamsInfo;
    public String callbackId;
    public String takePhotoPath;
}
