package com.renvonia.module.base.update;

import android.app.Activity;

/** The app checks its version on its own welcome screen; the home screen adds no check of its own. */
public class UpdateServiceImpl implements UpdateService {
    @Override
    public void register(Activity activity) {
    }
}
