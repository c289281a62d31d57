/*
 * Receives Tinker's patch result, kills the patch service process, and on success deletes the raw
 * patch file and notifies TinkerManager's patch listener when checkIfNeedKill returns true.
 */
package com.syvilor.common.tinkerpatch;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

public class TinkerPatchResultService extends DefaultTinkerResultService {
    private static final String TAG = "TinkerPatchResultService";

    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result is logged and dropped before the process is killed.
        if (result == null) {
            TinkerLog.e(TAG, "TinkerPatchResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "TinkerPatchResultService receive result: %s", result.toString());

        //第一步：结束tinker进程。
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        //第二步：补丁加载正常。 处理补丁。
        //补丁成功，删除补丁补丁文件下的文件
        if (result.isSuccess) {
            // The file is deleted before the checkIfNeedKill test, so it is removed even when the
            // listener is not notified.
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            if (checkIfNeedKill(result)) {

                //最后一步，通知补丁安装成功。
                TinkerManager.getInstance().getPatchListener().onInstallPatchSuccess();
            } else {
                // Reached when checkIfNeedKill returns false; failed results never get here.
                TinkerLog.i(TAG, "I have already install the same patch version!");
            }
        }
    }
}
