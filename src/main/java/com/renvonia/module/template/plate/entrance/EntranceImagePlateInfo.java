/*
 * Model whose plateInfos list of PlateItemInfo entries fastjson fills from the JSON key of the
 * same name.
 */
package com.renvonia.module.template.plate.entrance;

import com.alibaba.fastjson.annotation.JSONField;
import com.renvonia.module.template.plate.PlateItemInfo;
import com.syvilor.common.template.TemplateData;

import java.util.ArrayList;

public class EntranceImagePlateInfo extends TemplateData {

    @JSONField(name = "plateInfos")
    public ArrayList<PlateItemInfo> plateInfos;

}
