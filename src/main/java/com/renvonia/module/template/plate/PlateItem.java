/*
 * Header fields shared by plates (titles, an attached title, url and link, and a background url),
 * filled by fastjson from keys spelled exactly like the fields; ArtWorkPlateInfo extends it.
 */
package com.renvonia.module.template.plate;

import com.alibaba.fastjson.annotation.JSONField;

public class PlateItem {

    @JSONField(name = "itemTitle")
    public String itemTitle;
    @JSONField(name = "itemSubTitle")
    public String itemSubTitle;
    @JSONField(name = "itemAttachTitle")
    public String itemAttachTitle;
    @JSONField(name = "itemAttachUrl")
    public String itemAttachUrl;
    @JSONField(name = "itemAttachLink")
    public String itemAttachLink;
    @JSONField(name = "itemBackgroundUrl")
    public String itemBackgroundUrl;
}
