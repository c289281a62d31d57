/*
 * Holds home-screen state as LiveData fields, with writes going through Updater and reads through
 * Observable. Code holding an Updater calls a setter, which stores the value and dispatches it to
 * observers registered through the matching Observable method. The three plain boolean flags sit
 * outside this path, so changing them notifies nobody.
 */
package com.renvonia.module.index.tab.fragment.home;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import com.renvonia.module.index.tab.data.model.HomeData;
import com.renvonia.module.index.tab.fragment.base.BaseViewModel;
import com.renvonia.module.index.tab.view.refresh.RefreshLayout;

public class HomeViewModel extends BaseViewModel<HomeViewModel.Observable, HomeViewModel.Updater> {

    /**
     * Plain fields with no LiveData behind them, so callers read and write them directly, with no
     * notification and no synchronization.
     */
    public boolean isLoadingMore;
    public boolean isRefreshing;
    public boolean isFirstLoad = false;

    /**
     * Each LiveData starts with no value, so an observer registered before any Updater setter runs
     * is not called until a value arrives.
     */
    public MutableLiveData<RefreshLayout.SplashConfig> refreshState = new MutableLiveData<>();
    public MutableLiveData<HomeData> homeData = new MutableLiveData<>();
    public MutableLiveData<RefreshLayout.ActivityInfo> refreshEvent = new MutableLiveData<>();
    public MutableLiveData<Integer> tabIndex = new MutableLiveData<>();
    public MutableLiveData<String> title = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> emptyVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> errorVisible = new MutableLiveData<>();

    /**
     * These three flags form a separate group from the loading, empty and error flags above; no
     * code here keeps the groups consistent with each other.
     */
    public MutableLiveData<Boolean> footerVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> noMoreVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> progressVisible = new MutableLiveData<>();

    /**
     * An inner, non-static class, so each Updater writes only to the view model that created it.
     * LiveData.setValue must run on the main thread and throws otherwise. Each setter dispatches
     * to active observers even when the new value equals the old one.
     */
    public class Updater extends BaseUpdater {
        public void setRefreshState(RefreshLayout.SplashConfig refreshState) {
            HomeViewModel.this.refreshState.setValue(refreshState);
        }
        public void setHomeData(HomeData homeData) {
            HomeViewModel.this.homeData.setValue(homeData);
        }
        public void setRefreshEvent(RefreshLayout.ActivityInfo refreshEvent) {
            HomeViewModel.this.refreshEvent.setValue(refreshEvent);
        }
        public void setTitle(String title) {
            HomeViewModel.this.title.setValue(title);
        }
        /**
         * The primitive boolean is autoboxed to Boolean, so observers of these flags never receive
         * null from a setter.
         */
        public void setLoadingVisible(boolean visible) {
            HomeViewModel.this.loadingVisible.setValue(visible);
        }
        public void setErrorVisible(boolean visible) {
            HomeViewModel.this.errorVisible.setValue(visible);
        }
        public void setEmptyVisible(boolean visible) {
            HomeViewModel.this.emptyVisible.setValue(visible);
        }
        public void setFooterVisible(boolean visible) {
            HomeViewModel.this.footerVisible.setValue(visible);
        }
        public void setNoMoreVisible(boolean visible) {
            HomeViewModel.this.noMoreVisible.setValue(visible);
        }

        /**
         * The int is boxed to Integer before being stored.
         */
        public void setTabIndex(int i) {
            HomeViewModel.this.tabIndex.setValue(i);
        }
        public void setProgressVisible(boolean visible) {
            HomeViewModel.this.progressVisible.setValue(visible);
        }
    }

    /**
     * Each observe call ties the observer to the owner's lifecycle. The observer receives the
     * latest value whenever the owner becomes active and is removed once the owner is destroyed.
     */
    public class Observable extends BaseObservable {

        public void observeRefreshState(LifecycleOwner owner, Observer<RefreshLayout.SplashConfig> observer) {
            refreshState.observe(owner, observer);
        }
        public void observeHomeData(LifecycleOwner owner, Observer<HomeData> observer) {
            homeData.observe(owner, observer);
        }
        public void observeRefreshEvent(LifecycleOwner owner, Observer<RefreshLayout.ActivityInfo> observer) {
            refreshEvent.observe(owner, observer);
        }
        public void observeTitle(LifecycleOwner owner, Observer<String> observer) {
            title.observe(owner, observer);
        }
        public void observeLoadingVisible(LifecycleOwner owner, Observer<Boolean> observer) {
            loadingVisible.observe(owner, observer);
        }
        public void observeErrorVisible(LifecycleOwner owner, Observer<Boolean> observer) {
            errorVisible.observe(owner, observer);
        }
        public void observeEmptyVisible(LifecycleOwner owner, Observer<Boolean> observer) {
            emptyVisible.observe(owner, observer);
        }
        public void observeFooterVisible(LifecycleOwner owner, Observer<Boolean> observer) {
            footerVisible.observe(owner, observer);
        }
        public void observeNoMoreVisible(LifecycleOwner owner, Observer<Boolean> observer) {
            noMoreVisible.observe(owner, observer);
        }
        /**
         * Registering the same Observer instance with two different owners makes LiveData throw
         * IllegalArgumentException.
         */
        public void observeTabIndex(LifecycleOwner owner, Observer<Integer> observer) {
            tabIndex.observe(owner, observer);
        }
        public void observeProgressVisible(LifecycleOwner owner, Observer<Boolean> observer) {
            progressVisible.observe(owner, observer);
        }
    }
}
