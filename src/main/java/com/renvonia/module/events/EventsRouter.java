/*
 * Maps the events/list path, under the yylc scheme and the declared host, to EventsCenterActivity,
 * so routing to that path or calling openEventsList opens the events list page.
 */
package com.renvonia.module.events;

import com.renvonia.common.router.annotation.Activity;
import com.renvonia.common.router.annotation.Path;
import com.renvonia.common.router.annotation.RouterHost;
import com.renvonia.common.router.annotation.RouterScheme;

@RouterScheme("yylc")
@RouterHost("app.finance.example")
public interface EventsRouter {

    /**
     * 进入活动中心列表页
     */
    @Activity(EventsCenterActivity.class)
    @Path("events/list")
    void openEventsList();
}
