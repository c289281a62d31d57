/*
 * Handles the welcome service's account request answer. The service stops itself once its account,
 * point, bank and city flags are all true. Errors and failures are logged and mark the account
 * step done.
 */
package com.obrorio.yylc.service;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

/** Account data answer of the welcome service: saved into user_info and user_account_info. */
class AccountHandler extends CallBack {
    private final WelcomeService service;

    AccountHandler(WelcomeService service) {
        super(service);
        this.service = service;
    }

    @Override
    public void SUCCESS(String responseBody) {
        // Success hands the body to saveAccountData and does not set accountDone here.
        service.saveAccountData(responseBody);
    }

    @Override
    public void ERROR(int errorCode, String errorDesc) {
        AppUtils.log("e", "AccountHandler->" + errorDesc);
        done();
    }

    @Override
    public void FAILURE(String reason) {
        AppUtils.log("e", "AccountHandler->" + reason);
        done();
    }

    private void done() {
        service.accountDone = true;
        // BankListHandler makes the same four-flag check, so whichever step finishes last stops
        // the service.
        if (service.accountDone && service.pointDone && service.bankDone && service.cityDone) {
            service.stopSelf();
        }
    }
}
