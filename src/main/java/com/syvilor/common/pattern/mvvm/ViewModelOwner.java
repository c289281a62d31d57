package com.syvilor.common.pattern.mvvm;

/**
 * Owner Of View Model
 *
 */
public interface ViewModelOwner<VM extends IViewModel> {
    /**
     * 获得VM
     *
     * @return view model
     */
    VM getViewModel();

    /**
     * 监听VM状态
     */
    void onViewModelObserver();
}
