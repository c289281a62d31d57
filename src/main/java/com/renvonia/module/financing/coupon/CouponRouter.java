/*
 * Declares a router route that opens UserCouponActivity under this interface's scheme and host,
 * with the Task annotation running the navigation through RouterTask.
 */
package com.renvonia.module.financing.coupon;

import com.renvonia.common.router.annotation.Activity;
import com.renvonia.common.router.annotation.Path;
import com.renvonia.common.router.annotation.RouterHost;
import com.renvonia.common.router.annotation.RouterScheme;
import com.renvonia.common.router.annotation.Task;
import com.renvonia.module.base.router.RouterTask;

@RouterScheme("yylc")
@RouterHost("router.example")
public interface CouponRouter {

    @Activity(UserCouponActivity.class)
    @Path("bonus/list")
    @Task(RouterTask.class)
    void openBonusList();


}
