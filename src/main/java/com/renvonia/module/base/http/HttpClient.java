/*
 * Process-wide wrapper around the library client, created lazily under the class lock. url()
 * starts a POST request and adds the session token when one exists. Callers then add params and a
 * tag and enqueue the request; cancel(tag) drops the requests that share that tag.
 */
package com.renvonia.module.base.http;

import android.content.Context;
import android.text.TextUtils;

import com.renvonia.module.base.AccountUtil;
import com.renvonia.module.base.AppContextHolder;
import com.syvilor.common.http.Method;
import com.syvilor.common.http.RequestConfig;
import com.syvilor.common.http.UrlConnectionDispatcher;
import com.syvilor.common.http.request.HttpRequest;

/**
 * The module APIs' requests: form posts through the app's HTTP client
 * (com.syvilor.common.http), cancelled by tag.
 */
public class HttpClient {
    private static HttpClient instance;
    private final com.syvilor.common.http.HttpClient client;

    private HttpClient() {
        // Connect and read timeouts are 15000 ms each, so a stalled request fails after at most
        // that long in either phase.
        client = new com.syvilor.common.http.HttpClient.HttpClientBuilder()
                .setDispatcher(new UrlConnectionDispatcher())
                .setConfig(new RequestConfig().setConnectTimeout(15000).setReadTimeout(15000))
                .build();
    }

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /** A form post to the URL, with the signed-in user's session token; add param(...) and enqueue(callback). */
    public HttpRequest url(String url) {
        HttpRequest request = client.createRequest(url).method(Method.POST);
        Context context = AppContextHolder.getContext();
        // The token param is added only when a context exists and the token is non-empty.
        // Otherwise the request goes out without it instead of failing here.
        if (context != null && !TextUtils.isEmpty(AccountUtil.getToken(context))) {
            request.param("token", AccountUtil.getToken(context));
        }
        return request;
    }

    public void cancel(Object tag) {
        client.cancel(tag);
    }
}
