/*
 * Pages the user's coupons through CouponRepository for currentType and publishes each answer:
 * page 1 of the usable type goes to pageData with the view-state controller, every other page to
 * loadMoreData. loadNext switches to the used type and signals removeLoadingData; when the used
 * type runs out, onSuccess switches to the expired type itself and marks the answer as having
 * more. A redirect URL in any answer is posted separately.
 */
package com.renvonia.module.financing.coupon;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.base.page.BizViewModel;
import com.renvonia.module.financing.coupon.data.CouponRepository;
import com.renvonia.module.financing.main.common.model.CouponListResult;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.HttpRequest;

/**
 * My coupons: pages of the usable ones (the default type), then on request the used (type one)
 * and the expired (type two) ones as one history section. Page 1 of the usable ones replaces the
 * list; every other page is appended.
 */
public class UserCouponViewModel extends BizViewModel {
    public final String defaultType = "1";
    public final String typeOne = "2";
    public final String typeTwo = "3";
    /**
     * Moves from usable to used in loadNext, then from used to expired in onSuccess; nothing here
     * moves it back.
     */
    public String currentType = defaultType;
    public boolean showHeader = true;
    public boolean useTypeFilter;
    /**
     * Last page number answered for currentType; reset to 0 whenever the type changes.
     */
    public int pageNum;

    public final MutableLiveData<String> redirectUrlData = new MutableLiveData<>();
    public final MutableLiveData<CouponListResult> pageData = new MutableLiveData<>();
    public final MutableLiveData<CouponListResult> loadMoreData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> removeLoadingData = new MutableLiveData<>();

    private final CouponRepository repository = new CouponRepository();

    public void loadPage(final int page) {
        // first needs both page 1 and the usable type, so page 1 of the used or expired coupons is
        // appended rather than replacing the list.
        final boolean first = page == 1 && currentType.equals(defaultType);
        repository.loadUserCoupons(currentType, page, new PageCallback2<CouponListResult>(first ? getViewStateController() : null) {
            @Override
            protected void onSuccess(@NonNull CouponListResult result) {
                pageNum = page;
                // Posted only when the answer carries one; the page data is still posted after it.
                if (result.redirectUrl != null) {
                    redirectUrlData.setValue(result.redirectUrl);
                }
                // the used ones are followed by the expired ones in the same section
                if (!result.next && currentType.equals(typeOne)) {
                    // Example: the used coupons end at page 3 with next false; currentType becomes
                    // the expired type, pageNum 0, and next is forced true so this answer still
                    // offers a load-more.
                    currentType = typeTwo;
                    pageNum = 0;
                    result.next = true;
                }
                (first ? pageData : loadMoreData).setValue(result);
            }

            @Override
            protected void onResponseError(int errorCode, @NonNull HttpRequest request, @Nullable CouponListResult result) {
                super.onResponseError(errorCode, request, result);
                (first ? pageData : loadMoreData).setValue(null);
            }

            @Override
            public void onRequestFailed(@NonNull HttpRequest request, @NonNull HttpException error) {
                super.onRequestFailed(request, error);
                (first ? pageData : loadMoreData).setValue(null);
            }

            @Override
            protected ViewState createViewState() {
                // No view state and never empty: an empty page is posted like any other.
                return null;
            }

            @Override
            protected boolean isEmptyResult() {
                return false;
            }

            @Override
            protected boolean shouldShowToast() {
                return true;
            }
        });
    }

    /** Ends the usable coupons and goes on with the history section at the next load-more. */
    public void loadNext() {
        // No request is made; the history starts with the used type, and pageNum 0 with
        // removeLoadingData marks the switch.
        currentType = typeOne;
        useTypeFilter = true;
        pageNum = 0;
        removeLoadingData.setValue(true);
    }
}
