/*
 * Holds the balance page's mutable state and its LiveData channels; the channels are
 * package-private, so only balance-package code can post to them, while the page subscribes
 * through LiveEvents' observe methods.
 */
package com.renvonia.module.financing.balance;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import com.renvonia.module.base.util.MapUtil;
import com.renvonia.module.financing.balance.data.TransferEnum;
import com.renvonia.module.financing.balance.data.model.KindItem;
import com.renvonia.module.financing.balance.data.model.RemainInfo;

import java.util.List;

/** State of the balance page: the kind shown, the kinds offered, the page loaded, and its events. */
public class BalanceIndexViewState {
    /**
     * Kind sent with each request; ALL until a kind is picked.
     */
    public TransferEnum transferType = TransferEnum.ALL;
    /**
     * Replaced only by a page 1 answer that carries kinds; while null, selectKind ignores every
     * pick.
     */
    public List<KindItem> kinds;
    /**
     * Number of the last page that loaded successfully.
     */
    public int pageIndex;
    public final LiveEvents liveEvents = new LiveEvents();

    public static class LiveEvents {
        final MutableLiveData<Boolean> kindsTitle = new MutableLiveData<>();
        final MutableLiveData<Boolean> kindsPanel = new MutableLiveData<>();
        /**
         * Carries true whenever a reload is asked for: retry, a new kind or a successful flow.
         */
        final MutableLiveData<Boolean> refresh = new MutableLiveData<>();
        /**
         * Page 1 answers, or null when page 1 failed.
         */
        final MutableLiveData<RemainInfo> remain = new MutableLiveData<>();
        /**
         * Answers of later pages, or null when one failed.
         */
        final MutableLiveData<RemainInfo> records = new MutableLiveData<>();
        final MutableLiveData<MapUtil> navigation = new MutableLiveData<>();

        /**
         * Each observe method binds the observer to the owner's lifecycle, as LiveData.observe
         * does.
         */
        public void observeKindsTitle(LifecycleOwner owner, Observer<Boolean> observer) {
            kindsTitle.observe(owner, observer);
        }

        public void observeKindsPanel(LifecycleOwner owner, Observer<Boolean> observer) {
            kindsPanel.observe(owner, observer);
        }

        public void observeRefresh(LifecycleOwner owner, Observer<Boolean> observer) {
            refresh.observe(owner, observer);
        }

        public void observeRemain(LifecycleOwner owner, Observer<RemainInfo> observer) {
            remain.observe(owner, observer);
        }

        public void observeRecords(LifecycleOwner owner, Observer<RemainInfo> observer) {
            records.observe(owner, observer);
        }

        public void observeNavigation(LifecycleOwner owner, Observer<MapUtil> observer) {
            navigation.observe(owner, observer);
        }
    }
}
