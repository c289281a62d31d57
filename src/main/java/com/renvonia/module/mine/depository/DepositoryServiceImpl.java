package com.renvonia.module.mine.depository;

import android.app.Activity;

/**
 * The notice shows at most once until the app goes to the background. No notice source is kept
 * in this build, so there is nothing to show.
 */
public class DepositoryServiceImpl implements DepositoryService {
    private boolean shown;

    @Override
    public void requestDialogInfo(Activity activity, DialogCallback callback) {
        callback.onResult(null);
    }

    @Override
    public void setDialogShown(boolean shown) {
        this.shown = shown;
    }
}
