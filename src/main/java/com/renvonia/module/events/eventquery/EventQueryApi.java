/*
 * Requests one page of events: queryActiveEvents sends pageNum, a fixed pageSize of 10 and the
 * isOnline flag to activeInfoQuery.do under the base URL, and passes the result to the callback
 * through enqueue.
 */
package com.renvonia.module.events.eventquery;

import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.events.eventquery.eventmodel.EventsPage;

public class EventQueryApi {
    /**
     * 活动查询
     *
     * @param isOnline 是否线上
     * @param pageNum  页码
     */
    public void queryActiveEvents(String isOnline, int pageNum, PageCallback2<EventsPage> callback) {
        String url = HttpConfig.BASE_URL + "activeInfoQuery.do";
        HttpClient.getInstance().url(url).param("pageNum", pageNum).param("pageSize", "10")
                .param("isOnline", isOnline).enqueue(callback);
    }
}
