/*
 * A ViewModel base through which page logic drives the UI. ViewActions writes events into LiveData
 * holders, and ViewObservers lets a lifecycle owner subscribe to the same holders. A subclass
 * names its own subclasses of these inner classes as G and M, and the constructor creates one of
 * each by reflection. Proxy actions and the hint dialog use a holder separate from the page
 * events.
 */
package com.renvonia.module.base.page.viewstore;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.os.Bundle;

import com.renvonia.module.base.page.BizViewModel;
import com.renvonia.common.base.page.viewmodel.ToastEvent;
import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.module.base.util.ReflectUtils;

public class PageViewModel<G extends PageViewModel.ViewObservers, M extends PageViewModel.ViewActions> extends BizViewModel {

    /**
     * Both fields are set in the constructor and stay null if reflection fails there.
     */
    public G observers;
    public M actions;

    public PageViewModel() {
        // 按子类声明的泛型参数创建内部类实例
        try{
            // The first declared constructor is called with this as its only argument, which fits
            // a non-static inner class whose single constructor takes just the enclosing instance.
            // Any other constructor shape fails here, and the exception is only printed.
            observers = (G) ReflectUtils.getGenericClass(this, 0).getDeclaredConstructors()[0].newInstance(this);
            actions = (M) ReflectUtils.getGenericClass(this, 1).getDeclaredConstructors()[0].newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each method sets a value on an inherited event holder. The toast methods use postValue,
     * which may run on any thread; every other method uses setValue, which LiveData requires on
     * the main thread.
     */
    public class ViewActions {

        public void toLogin() {
            pageEvents.login.setValue(true);
        }

        public void showLoading() {
            pageEvents.loading.setValue(new com.renvonia.common.base.page.viewmodel.LoadingEvent(true));
        }

        public void hideLoading() {
            pageEvents.loading.setValue(new com.renvonia.common.base.page.viewmodel.LoadingEvent(false));
        }

        public void showContent() {
            pageEvents.viewState.setValue(ViewState.content());
        }

        public void showDataError() {
            pageEvents.viewState.setValue(ViewState.create(false, 8192));
        }

        public void showDefaultError() {
            pageEvents.viewState.setValue(ViewState.error());
        }

        public void showNetworkError() {
            pageEvents.viewState.setValue(ViewState.create(false, 4096));
        }

        public void showEmpty(int resId) {
            pageEvents.viewState.setValue(ViewState.create(true, resId));
        }

        public void showError(int drawableResId) {
            pageEvents.viewState.setValue(ViewState.create(false, drawableResId));
        }

        public void showEmptyView(int resId) {
            pageEvents.viewState.setValue(ViewState.create(true, resId));
        }

        public void showErrorView(int drawableResId) {
            pageEvents.viewState.setValue(ViewState.create(false, drawableResId));
        }

        /**
         * Changes the caller's own ViewState object before publishing it. A null state is ignored
         * and nothing is sent.
         */
        public void showEmpty(ViewState state) {
            if (state != null) {
                state.empty = true;
                pageEvents.viewState.setValue(state);
            }
        }

        public void showError(ViewState state) {
            if (state != null) {
                state.empty = false;
                pageEvents.viewState.setValue(state);
            }

        }

        public void hideState() {
            pageEvents.viewState.setValue(ViewState.create(false, 0));
        }

        public void showToast(int toastType, String msg) {
            pageEvents.toast.postValue(new ToastEvent(toastType, msg));
        }

        public void showToast(int toastType, int resId) {
            pageEvents.toast.postValue(new ToastEvent(toastType, resId));
        }

        public void showToast(String msg) {
            showToast(3, msg);
        }

        /**
         * 简单的弹窗(只有确定按钮)
         */
        public void showAlert(String msg) {
            pageEvents.dialog.setValue(new com.renvonia.common.base.page.viewmodel.DialogEvent(true, "", msg, new String[] {"确定"}, true));
        }

        public void clearProxyAction() {
            // Publishing null means proxyAction observers receive null and must handle it. Because
            // LiveData hands the latest value to each newly active observer, clearing keeps an old
            // action from being delivered again.
            proxyEvents.proxyAction.setValue(null);
        }

        public void sendProxyAction(int proxyActionCode) {
            com.renvonia.common.base.viewstate.ProxyActionEvent event = new com.renvonia.common.base.viewstate.ProxyActionEvent(proxyActionCode);
            proxyEvents.proxyAction.setValue(event);
        }

        public void sendProxyAction(int proxyActionCode, Bundle bundle) {
            com.renvonia.common.base.viewstate.ProxyActionEvent event = new com.renvonia.common.base.viewstate.ProxyActionEvent(proxyActionCode, bundle);
            proxyEvents.proxyAction.setValue(event);
        }
    }

    /**
     * Each method attaches an observer through LiveData.observe, so events arrive only while the
     * owner is at least started, and the observer is dropped when the owner is destroyed.
     */
    public class ViewObservers {

        public void observeViewState(LifecycleOwner lifecycleOwner, Observer<ViewState> observer) {
            pageEvents.viewState.observe(lifecycleOwner, observer);
        }

        public void observeToast(LifecycleOwner lifecycleOwner, Observer<ToastEvent> observer) {
            pageEvents.toast.observe(lifecycleOwner, observer);
        }

        public void observeLoading(LifecycleOwner lifecycleOwner, Observer<com.renvonia.common.base.page.viewmodel.LoadingEvent> observer) {
            pageEvents.loading.observe(lifecycleOwner, observer);
        }

        public void observeDialog(LifecycleOwner lifecycleOwner, Observer<com.renvonia.common.base.page.viewmodel.DialogEvent> observer) {
            pageEvents.dialog.observe(lifecycleOwner, observer);
        }

        public void observeChooseDialog(LifecycleOwner lifecycleOwner, Observer<Boolean> observer) {
            pageEvents.chooseDialog.observe(lifecycleOwner, observer);
        }

        public void observeLogin(LifecycleOwner lifecycleOwner, Observer<Boolean> observer) {
            pageEvents.login.observe(lifecycleOwner, observer);
        }

        public void observeProxyAction(LifecycleOwner lifecycleOwner, Observer<com.renvonia.common.base.viewstate.ProxyActionEvent> observer) {
            proxyEvents.proxyAction.observe(lifecycleOwner, observer);
        }

        public void observeHintDialog(LifecycleOwner lifecycleOwner, Observer<Boolean> observer){
            proxyEvents.hintDialog.observe(lifecycleOwner, observer);
        }

    }
}
