package com.renvonia.module.marketing.toy;

import com.renvonia.module.base.http.HttpCallback;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;
import com.syvilor.common.http.request.PostRequest;

public class ToyApi {

    /**
     * The page name is both the request parameter and the cancel tag.
     */
    public void fetchToy(String naviNo, HttpCallback<ToyResponse> callback) {
        PostRequest request = (PostRequest) HttpClient.getInstance().post(HttpConfig.baseUrl + "app/act/xyz")
                .addParam("naviNo", (Object) naviNo).tag((Object) naviNo);
        request.execute(callback);
    }

    /**
     * Cancels every pending request tagged with this page name.
     */
    public void cancelRequests(String naviNo) {
        HttpClient.getInstance().cancel((Object) naviNo);
    }
}
