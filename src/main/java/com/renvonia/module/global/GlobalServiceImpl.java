/*
 * Serves global display values from the default app config that GlobalApi keeps in its disk cache.
 * The synchronous getters return whatever is cached right now, and when the value is empty they
 * start a background refresh, so a later call can see the new value. loadSafeDes answers from the
 * cache when it can and otherwise waits for the network. checkRealName always goes to the network
 * and reduces the outcome to a boolean.
 */
package com.renvonia.module.global;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.global.api.GlobalApi;
import com.renvonia.module.global.api.model.AppConfig;
import com.renvonia.module.global.api.model.ServiceView;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.HttpRequest;
import com.syvilor.common.util.StringUtils;

public class GlobalServiceImpl implements GlobalService {

    /**
     * Each instance creates its own GlobalApi, but the cached config lives under one cache key, so
     * all instances read the same data.
     */
    private final GlobalApi api = new GlobalApi();

    @Override
    public String getSafeDays() {
        // Returns the cached value as is, even when empty. The refresh below only updates the
        // cache for later calls. For example, a first launch returns an empty string while the
        // request is in flight.
        String safeDay = api.getCachedDefaultConfig().safeDays;
        if (StringUtils.isEmpty(safeDay)) {
            api.refreshDefaultConfig();
        }
        return safeDay;
    }

    @Override
    public String getRealNamePeoples() {
        String realNamePeoples = api.getCachedDefaultConfig().realNamePeoples;
        if (StringUtils.isEmpty(realNamePeoples)) {
            api.refreshDefaultConfig();
        }
        return realNamePeoples;
    }

    @Override
    public String getSafeDes() {
        String safeDes = api.getCachedDefaultConfig().safeDes;
        if (StringUtils.isEmpty(safeDes)) {
            api.refreshDefaultConfig();
        }
        return safeDes;
    }

    @Override
    public void loadSafeDes(final ServiceCallback<String> callback) {
        // A cache hit answers synchronously, before this method returns. A miss answers later and
        // only if the server returns a non-null config, because loadDefaultConfig skips its
        // callback otherwise.
        String safeDes = api.getCachedDefaultConfig().safeDes;
        if (StringUtils.isNotEmpty(safeDes)) {
            callback.onResult(safeDes);
            return;
        }
        api.loadDefaultConfig(new ServiceCallback<AppConfig>() {
            @Override
            public void onResult(AppConfig result) {
                callback.onResult(result.safeDes);
            }
        });
    }

    @Override
    public String getAgreementUrl() {
        String agreementUrl = api.getCachedDefaultConfig().agreementUrl;
        if (StringUtils.isEmpty(agreementUrl)) {
            api.refreshDefaultConfig();
        }
        return agreementUrl;
    }

    @Override
    public String getRiskTestUrl() {
        String testUrl = api.getCachedDefaultConfig().riskTestUrl;
        if (StringUtils.isEmpty(testUrl)) {
            // When the config has no risk-test link, this fixed address is returned instead, so
            // the result is never empty. Unlike the other getters, no refresh is started here.
            testUrl = "https://cdn.example/ami-static/proj/risktest/v2/RiskTest/www/index.html";
        }
        return testUrl;
    }

    @Override
    public void checkRealName(final ServiceCallback<Boolean> callback) {
        // Passing null gives the callback no page view to drive. The overrides below also turn off
        // toasts, empty-state handling and view state, so the check stays invisible to the user.
        api.loadServiceView(new PageCallback2<ServiceView>(null) {
            @Override
            protected void onSuccess(@NonNull ServiceView result) {
                // A missing result counts as disabled. Only an explicit enabled flag yields true.
                boolean enable = (result != null && result.enabled);

                if (callback != null) {
                    callback.onResult(enable);
                }
            }

            @Override
            protected void onResponseError(int errorCode, @NonNull HttpRequest request, @Nullable ServiceView result) {
                // Server-side error responses and transport failures both report false, so the
                // caller always gets an answer when the request completes.
                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onRequestFailed(@NonNull HttpRequest request, @NonNull HttpException exception) {
                // The base handling runs first, before false is reported.
                super.onRequestFailed(request, exception);

                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            protected boolean isEmptyResult() {
                return false;
            }

            @Override
            protected boolean shouldShowToast() {
                return false;
            }

            @Override
            protected boolean isSilentRequest() {
                return true;
            }

            @Override
            protected ViewState createViewState() {
                return null;
            }
        });
    }
}
