/*
 * Checks an exchange code typed by the user and sends it through CouponRepository. The result
 * reaches the page only through the two public LiveData fields it observes. An empty code is
 * turned away here with a prompt on toastMessage, and no request is sent.
 */
package com.renvonia.module.financing.coupon;

import android.arch.lifecycle.MutableLiveData;

import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.module.base.page.BizViewModel;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.financing.coupon.data.CouponRepository;
import com.renvonia.module.financing.coupon.data.model.CouponExchangeResult;
import com.syvilor.common.http.request.HttpRequest;
import com.syvilor.common.util.StringUtils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class CouponExchangeViewModel extends BizViewModel {

    private CouponRepository repository = new CouponRepository();

    /**
     * This field carries both the local empty-code prompt and server error text, so an observer
     * cannot tell which one it received.
     */
    public MutableLiveData<String> toastMessage = new MutableLiveData<>();

    public MutableLiveData<CouponExchangeResult> exchangeResult = new MutableLiveData<>();

    @Override
    public void onCreate() {

    }

    @Override
    protected void onDestroy() {

    }

    public void exchange(String code) {
        // The check runs before any request, so a blank code never costs a round trip.
        if (StringUtils.isEmpty(code)) {
            toastMessage.setValue("请输入兑换码");
            return;
        }

        // Failures set the error message on toastMessage, and a success publishes the whole result
        // on exchangeResult; the page shows its loading state while the request runs.
        repository.exchange(code, new PageCallback2<CouponExchangeResult>(getViewStateController()) {
            @Override
            protected void onResponseError(int errorCode, @NonNull HttpRequest request, @Nullable CouponExchangeResult data) {
                // When the error response has no body, null is posted, so toastMessage can change
                // to a null message.
                toastMessage.setValue(data == null ? null : data.err_msg);
            }

            @Override
            public void onSuccess(@NonNull CouponExchangeResult data) {
                exchangeResult.setValue(data);
            }

            @Override
            protected ViewState createViewState() {
                return ViewState.create();
            }

            @Override
            protected boolean isEmptyResult() {
                // A successful exchange is never classed as empty, whatever fields the result
                // holds.
                return false;
            }

            @Override
            protected boolean shouldShowToast() {
                // The callback is told to show a toast as well as posting toastMessage.
                return true;
            }
        });
    }
}
