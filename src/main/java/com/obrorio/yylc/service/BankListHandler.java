/*
 * Handles the welcome service's bank list answer. Success saves the list into the service's
 * bankEditor through BankListCallback.saveBanks, passing two new empty lists, then clears
 * bankThread and marks the bank step done. Errors and failures are logged and also mark the step
 * done.
 */
package com.obrorio.yylc.service;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

/** Bank list answer of the welcome service, kept in bank_info. */
class BankListHandler extends CallBack {
    private final WelcomeService service;

    BankListHandler(WelcomeService service) {
        super(service);
        this.service = service;
    }

    @Override
    public void SUCCESS(String responseBody) {
        try {
            com.obrorio.yylc.activity.register.BankListCallback.saveBanks(responseBody, service.bankEditor,
                    new java.util.ArrayList<String>(), new java.util.ArrayList<String>());
        } catch (Exception e) {
            AppUtils.log("e", "BankListHandler->" + e);
        }
        // Cleared only on success; the error paths leave bankThread as it was.
        service.bankThread = null;
        done();
    }

    @Override
    public void ERROR(int errorCode, String errorDesc) {
        AppUtils.log("e", "BankListHandler->" + errorDesc);
        done();
    }

    @Override
    public void FAILURE(String reason) {
        AppUtils.log("e", "BankListHandler->" + reason);
        done();
    }

    private void done() {
        service.bankDone = true;
        // While any of the four steps is pending, the service keeps running.
        if (service.accountDone && service.pointDone && service.bankDone && service.cityDone) {
            service.stopSelf();
        }
    }
}
