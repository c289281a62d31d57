/*
 * Maps the account/manage path under this interface's router scheme and host to
 * AccountManagerActivity, which is launched through RouterTask.
 */
package com.renvonia.module.mine.account.manage;

import com.renvonia.common.router.annotation.Activity;
import com.renvonia.common.router.annotation.Path;
import com.renvonia.common.router.annotation.RouterHost;
import com.renvonia.common.router.annotation.RouterScheme;
import com.renvonia.common.router.annotation.Task;
import com.renvonia.module.base.router.RouterTask;

@RouterHost("app.example")
@RouterScheme("yylc")
public interface AccountRouter {
    @Activity(AccountManagerActivity.class)
    @Task(RouterTask.class)
    @Path("account/manage")
    void openAccountManager();
}
