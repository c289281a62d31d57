/*
 * Handles "pickPhotoes" by parsing responseData into a PhotoParamsInfo with Gson. It then starts
 * either a camera capture or the image picker. Finally it hands the activity a PickPhotoInfo
 * holding those parameters and the command's callbackId.
 */
package com.zennevo.appcontainer.business.plugin;

import com.google.gson.Gson;
import com.zennevo.appcontainer.business.BridgePlugin;
import com.zennevo.appcontainer.business.CommandHandler;
import com.zennevo.appcontainer.business.jsondata.LACommandInfo;
import com.zennevo.appcontainer.business.jsondata.plugininfo.PhotoParamsInfo;
import com.zennevo.appcontainer.business.jsondata.plugininfo.PickPhotoInfo;
import com.zennevo.appkit.util.CameraUtils;
import com.zennevo.appkit.util.Logger;

import org.bellavan.imagepick.ImagePicker;

public class LAPhotoPlugin extends BridgePlugin {

    @CommandHandler(name = "pickPhotoes")
    public void pickPhotoes(LACommandInfo info) {
        Gson gson = new Gson();
        PhotoParamsInfo photoParamsInfo = gson.fromJson(info.responseData, PhotoParamsInfo.class);

        if (photoParamsInfo == null) {
            // Gson gives null for null input; in that case only a log line is written and no
            // callback is sent.
            Logger.log("PhotoParamsInfo object is null.");
        } else {
            PickPhotoInfo pickPhotoInfo = new PickPhotoInfo();

            pickPhotoInfo.photoParamsInfo = photoParamsInfo;
            pickPhotoInfo.callbackId = info.callbackId;

            if (photoParamsInfo.camera) {
                // Only the camera branch records takePhotoPath, the value CameraUtils returns.
                pickPhotoInfo.takePhotoPath = CameraUtils.takePhoto(mActivity, 11);
            } else {
                // Picker mode leaves takePhotoPath unset and limits the selection to maxCanPicked.
                ImagePicker.pick(mActivity, false, photoParamsInfo.maxCanPicked);
            }

            // Runs after either launch, so the activity holds the parameters and callbackId in
            // both modes.
            mActivity.setPickPhotoInfo(pickPhotoInfo);
        }
    }

    @Override
    protected void onCommand(LACommandInfo info) {

    }
}
