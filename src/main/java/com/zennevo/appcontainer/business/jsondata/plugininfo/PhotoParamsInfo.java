/*
 * Plain fields with Java defaults of false and 0; AppInfo.createImageInfo scales only when both
 * maxWidth and maxHeight are positive.
 */
package com.zennevo.appcontainer.business.jsondata.plugininfo;

/** The page's pickPhotoes arguments. */
public class PhotoParamsInfo {
    public boolean camera;
    public int maxCanPicked;
    /** Bounds and JPEG quality of the returned images; 0 keeps the original size or 80. */
    public int maxWidth;
    public int maxHeight;
    public int quality;
}
