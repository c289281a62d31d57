package com.renvonia.module.mine.account.manage.data;

import com.renvonia.common.model.Result;
import com.renvonia.module.base.http.ApiClient;
import com.renvonia.module.base.http.HttpCallback;
import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.base.page.PageCallback2;

public class AccountApi {

    public void fetchLoginCheck(PageCallback2<Result> pageCallback2) {
        ApiClient.getInstance().request(HttpConfig.BASE_URL + "check/login.do").execute(pageCallback2);
    }

    public void deleteDevice(String userId, PageCallback2<Result> pageCallback2) {
        ApiClient.getInstance().request(HttpConfig.BASE_URL + "deviceUser/delete.do").param("userId_del", (Object) userId).execute(pageCallback2);
    }

    public void saveDevice(String userId, String forceUpdate, HttpCallback<Result> callback) {
        ApiClient.getInstance().request(HttpConfig.BASE_URL + "deviceUser/save.do").param("force", (Object) forceUpdate).param("userId_add", (Object) userId).enqueue(callback);
    }
}
