/*
 * Fetches the depository notice from the server unless it has already been shown. The shown flag
 * is only changed by callers through setDialogShown, so a caller that displays the notice must set
 * it, and reset it to allow another showing.
 */
package com.renvonia.module.mine.depository;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;
import com.syvilor.common.util.StringUtils;

/**
 * The notice the server has for the user (depository/notice.do, null when none); it shows at most
 * once until the app goes to the background.
 */
public class DepositoryServiceImpl implements DepositoryService {
    /**
     * A plain instance field, so it only holds across screens when they all share the same
     * instance.
     */
    private boolean shown;

    @Override
    public void requestDialogInfo(Activity activity, final DialogCallback callback) {
        // Answers null at once, with no network call, once the notice has been marked shown.
        if (shown) {
            callback.onResult(null);
            return;
        }
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "depository/notice.do").enqueue(new BaseHttpCallback<DepositoryDialogInfo>() {
            @Override
            protected void onSuccess(@NonNull DepositoryDialogInfo info) {
                // A notice without an image URL counts as none; fetching does not mark it shown.
                callback.onResult(StringUtils.isEmpty(info.imageUrl) ? null : info);
            }
        });
    }

    @Override
    public void setDialogShown(boolean shown) {
        this.shown = shown;
    }
}
