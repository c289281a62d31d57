/*
 * Contract for a version check tied to an activity.
 */
package com.renvonia.module.base.update;

import android.app.Activity;

/** Tells the screen given about a new app version. */
public interface UpdateService {
    void register(Activity activity);
}
