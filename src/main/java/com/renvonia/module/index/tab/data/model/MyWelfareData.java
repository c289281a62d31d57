/*
 * Serializable wrapper around a list of rows that reuses MyPageData's item type.
 */
package com.renvonia.module.index.tab.data.model;

import java.io.Serializable;
import java.util.List;

/** New values (subtitles) of welfare rows, by row key. */
public class MyWelfareData implements Serializable {
    public List<MyPageData.MyPageItem> groups;
}
