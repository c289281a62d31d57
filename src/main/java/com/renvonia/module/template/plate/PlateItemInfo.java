/*
 * One plate entry (id, picture url, title, description, link) as parsed by fastjson; the JSON key
 * desc fills description.
 */
package com.renvonia.module.template.plate;

import com.alibaba.fastjson.annotation.JSONField;

public class PlateItemInfo {

    @JSONField(name = "itemId")
    public String itemId;
    @JSONField(name = "picUrl")
    public String picUrl;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "desc")
    public String description;
    @JSONField(name = "link")
    public String link;

}
