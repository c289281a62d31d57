/*
 * Response model parsed from JSON: the list arrives under "datas", JSONField renames each item's
 * server fields to the names used here, and next says whether a following page exists.
 */
package com.renvonia.module.events.eventquery.eventmodel;

import com.alibaba.fastjson.annotation.JSONField;
import com.renvonia.common.model.HttpResult;

import java.util.List;

/**
 * One page of activeInfoQuery.do: the events and whether a next page exists.
 */
public class EventsPage extends HttpResult {
    @JSONField(name = "datas")
    public List<EventItem> items;
    public boolean next;

    public static class EventItem {
        /** 0 an event, 1 the "view old events" entry, 2 the old events title; rows built by the page. */
        public int itemType;
        /**
         * The server's activeTitle fills content; poster, state and URL are renamed the same way
         * below.
         */
        @JSONField(name = "activeTitle")
        public String content;
        @JSONField(name = "activePoster")
        public String imageUrl;
        public String promotion;
        /** ENABLED for a running event. */
        @JSONField(name = "state")
        public String status;
        /** "2" an H5 page, else a router URL. */
        public String linkType;
        @JSONField(name = "activeUrl")
        public String url;
    }
}
