/*
 * Asks MessageManager for the version info and reacts in its callback on the activity that was
 * given.
 */
package com.renvonia.module.base.update;

import android.app.Activity;

import com.obrorio.yylc.activity.others.VersionUpdateActivity;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.UpdateVersionInfo;
import com.obrorio.yylc.busi.message.MessageManager;

/** Checks the app's version (checkVersion.do); a newer one opens the app's update screen over the screen given. */
public class UpdateServiceImpl implements UpdateService {
    @Override
    public void register(final Activity activity) {
        new MessageManager().requestUpdateInfo(activity, new DataCallback<UpdateVersionInfo>() {
            @Override
            public void onFinish(UpdateVersionInfo info, String errorDesc) {
                // Opens the update screen for an optional or a forced update, but not once the
                // activity is finishing, since the answer may arrive later; a null info does
                // nothing.
                if (info != null && (info.update || info.forceUpdate) && !activity.isFinishing()) {
                    activity.startActivity(VersionUpdateActivity.newIntent(activity, 1));
                }
            }
        });
    }
}
