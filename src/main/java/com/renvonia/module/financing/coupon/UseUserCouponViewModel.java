/*
 * Loads pages of coupons for one product and amount and publishes each page on couponList for
 * UseUserCouponActivity. proCode and amount are read from the extras only in onCreate, so
 * loadCoupons relies on onCreate having run first. The pay-tool values come from the caller on
 * each call.
 */
package com.renvonia.module.financing.coupon;

import android.arch.lifecycle.MutableLiveData;

import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.module.base.page.BizViewModel;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.financing.coupon.data.CouponRepository;
import com.renvonia.module.financing.main.common.model.CouponListResult;

public class UseUserCouponViewModel extends BizViewModel {
    private CouponRepository repository = new CouponRepository();

    public MutableLiveData<CouponListResult> couponList = new MutableLiveData<>();
    private String proCode;
    private String amount;

    @Override
    public void onCreate() {
        proCode = getExtras().getString("proCode");
        amount = getExtras().getString("amount");
    }

    @Override
    protected void onDestroy() {

    }

    /**
     * A failure shows its message as a toast and leaves couponList unchanged.
     */
    public void loadCoupons(String payToolAmount, String payTool, int pageNum) {
        // Each request is tied to the page's view-state controller through PageCallback2.
        repository.loadCoupons(proCode, amount, pageNum, payToolAmount, payTool, new PageCallback2<CouponListResult>(getViewStateController()) {
            @Override
            protected ViewState createViewState() {
                return null;
            }

            @Override
            protected boolean isEmptyResult() {
                // Each response counts as non-empty, whatever its item count.
                return false;
            }

            @Override
            protected boolean shouldShowToast() {
                return true;
            }

            @Override
            public void onSuccess(@android.support.annotation.NonNull CouponListResult data) {
                // A null response is replaced by an empty CouponListResult, so couponList never
                // receives null from this path.
                if (data == null) {
                    data = new CouponListResult();
                }
                couponList.setValue(data);
            }
        });
    }
}
