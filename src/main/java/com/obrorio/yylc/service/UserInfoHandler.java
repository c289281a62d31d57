/*
 * Handles the province and city request of WelcomeService: a successful body is saved through the
 * service's bank preference editor, with two fresh lists passed along whose contents are not kept
 * afterwards. Every outcome marks the city step done, and the service stops itself only when the
 * account, points, bank and city steps have all reported, in whatever order they finish.
 */
package com.obrorio.yylc.service;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

/** Province and city list answer of the welcome service, kept in bank_info. */
class UserInfoHandler extends CallBack {
    private final WelcomeService service;

    UserInfoHandler(WelcomeService service) {
        super(service);
        this.service = service;
    }

    @Override
    public void SUCCESS(String responseBody) {
        try {
            com.obrorio.yylc.activity.register.ProvinceListCallback.saveRegions(responseBody, service.bankEditor,
                    new java.util.ArrayList<String>(), new java.util.ArrayList<String>());
        } catch (Exception e) {
            AppUtils.log("e", "UserInfoHandler->" + e);
        }
        service.cityThread = null;
        done();
    }

    @Override
    public void ERROR(int errorCode, String errorDesc) {
        AppUtils.log("e", "UserInfoHandler->" + errorDesc);
        done();
    }

    @Override
    public void FAILURE(String reason) {
        AppUtils.log("e", "UserInfoHandler->" + reason);
        done();
    }

    private void done() {
        service.cityDone = true;
        if (service.accountDone && service.pointDone && service.bankDone && service.cityDone) {
            service.stopSelf();
        }
    }
}
