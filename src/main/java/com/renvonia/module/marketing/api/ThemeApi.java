/*
 * Sends the theme query to the base URL with a fixed seriesNo parameter and enqueues it, so the
 * ThemeResult arrives asynchronously at the given callback.
 */
package com.renvonia.module.marketing.api;

import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.marketing.ThemeResult;

public class ThemeApi {
    public void queryTheme(BaseHttpCallback<ThemeResult> callback) {
        String url = HttpConfig.BASE_URL + "theme/query.do";
        HttpClient.getInstance().url(url).param("seriesNo", "S0001").enqueue(callback);
    }
}
