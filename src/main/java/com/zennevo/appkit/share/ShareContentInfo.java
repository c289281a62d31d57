/*
 * Share request parsed from JSON by ShareActivity; ShareController copies its fields, and
 * specialContent entries override the text or link per type key.
 */
package com.zennevo.appkit.share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareContentInfo {
    public String title;
    public String content;
    public String url;
    public String thumbIamge;
    public String thumbImageUrl;
    public String recipients;
    public String shareTitle;

    public ArrayList<String> shareItems = new ArrayList<String>();

    public Map<String, String> specialContent = new HashMap<String, String>();

}
