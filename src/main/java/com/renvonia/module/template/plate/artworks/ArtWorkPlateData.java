/*
 * Model for the art works plate: fastjson fills plateInfo from the plateInfos key, which carries
 * the shared PlateItem header plus a list of items, each a PlateItemInfo with an added price
 * string.
 */
package com.renvonia.module.template.plate.artworks;

import com.alibaba.fastjson.annotation.JSONField;
import com.renvonia.module.template.plate.PlateItem;
import com.renvonia.module.template.plate.PlateItemInfo;
import com.syvilor.common.template.TemplateData;

import java.util.List;

public class ArtWorkPlateData extends TemplateData {

    @JSONField(name = "plateInfos")
    public ArtWorkPlateInfo plateInfo;

    //---------data classes
    public static class ArtWorkPlateInfo extends PlateItem {

        @JSONField(name = "plateItemInfos")
        public List<ArtWorkItem> plateItemInfos;
    }

    public static class ArtWorkItem extends PlateItemInfo {

        @JSONField(name = "price")
        public String price;

    }
}
