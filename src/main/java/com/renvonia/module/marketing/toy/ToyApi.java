/*
 * Requests a page's toy info from the app/act/xyz endpoint with the page id as naviNo. The request
 * is tagged with the same id so cancelRequests can drop it.
 */
package com.renvonia.module.marketing.toy;

import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;
import com.syvilor.common.http.request.HttpRequest;

public class ToyApi {

    public void fetchToy(String naviNo, BaseHttpCallback<ToyResponse> callback) {
        HttpRequest request = HttpClient.getInstance().url(HttpConfig.BASE_URL + "app/act/xyz")
                .param("naviNo", naviNo).tag(naviNo);
        request.enqueue(callback);
    }

    public void cancelRequests(String naviNo) {
        HttpClient.getInstance().cancel(naviNo);
    }
}
