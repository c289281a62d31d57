/*
 * Thin wrappers that build endpoint URLs from HttpConfig.BASE_URL and enqueue them on the shared
 * HttpClient. Each result is delivered only to the callback the caller supplies.
 */
package com.renvonia.module.mine.account.manage.data;

import com.renvonia.common.model.HttpResult;
import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.base.page.PageCallback2;

public class AccountApi {

    public void fetchLoginCheck(PageCallback2<HttpResult> callback) {
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "check/login.do").enqueue(callback);
    }

    /**
     * Sends the id to remove under the userId_del parameter.
     */
    public void deleteDevice(String userId, PageCallback2<HttpResult> callback) {
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "deviceUser/delete.do").param("userId_del", userId).enqueue(callback);
    }

    /**
     * AccountSwitcher passes the string "true" as force, together with the id under userId_add.
     */
    public void saveDevice(String userId, String forceUpdate, BaseHttpCallback<HttpResult> callback) {
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "deviceUser/save.do").param("force", forceUpdate).param("userId_add", userId).enqueue(callback);
    }
}
