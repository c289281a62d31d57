/*
 * Handles the points request made by WelcomeService: a successful body is saved through the
 * service's account preference editor, and every outcome marks the points step done. The service
 * stops itself only once all four of its steps (account, points, bank, city) have reported, so the
 * handlers may finish in any order.
 */
package com.obrorio.yylc.service;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

/** Points answer of the welcome service, kept in user_account_info. */
class PointHandler extends CallBack {
    private final WelcomeService service;

    PointHandler(WelcomeService service) {
        super(service);
        this.service = service;
    }

    @Override
    public void SUCCESS(String responseBody) {
        try {
            com.obrorio.yylc.activity.others.CheckoutCallback.savePoints(responseBody, service.accountEditor);
        } catch (Exception e) {
            AppUtils.log("e", "PointHandler->" + e);
        }
        service.pointThread = null;
        done();
    }

    @Override
    public void ERROR(int errorCode, String errorDesc) {
        AppUtils.log("e", "PointHandler->" + errorDesc);
        done();
    }

    @Override
    public void FAILURE(String reason) {
        AppUtils.log("e", "PointHandler->" + reason);
        done();
    }

    private void done() {
        service.pointDone = true;
        if (service.accountDone && service.pointDone && service.bankDone && service.cityDone) {
            service.stopSelf();
        }
    }
}
