/*
 * Fragment base that, in onCreate, builds its view model from the class returned by
 * TypeUtils.getGenericClass(this, 0) and passes it to the lifecycle. getViewModel and
 * getTypedViewModel both return that same instance.
 */
package com.syvilor.common.pattern.mvvm.impl;

import android.arch.lifecycle.u;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.syvilor.common.pattern.mvvm.IViewModel;
import com.syvilor.common.pattern.mvvm.ViewModelOwner;

public abstract class MVVMFragment<VM extends BaseViewModel> extends Fragment implements ViewModelOwner {
    private VM viewModel;

    @Override
    public IViewModel getViewModel() {
        return getTypedViewModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the view model is null until onCreate has finished.
        initViewModel();
    }

    /**
     * 初始化ViewModel
     */
    @SuppressWarnings("unchecked")
    protected void initViewModel() {
        // A null class skips setup, and any exception is swallowed; either way viewModel stays
        // null, so getTypedViewModel can return null.
        try {
            Class vmClass = TypeUtils.getGenericClass(this, 0);
            if (vmClass != null) {
                viewModel = (VM) u.a(this).a(vmClass);
                getLifecycle().a(viewModel);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * get viewModel
     *
     * @return view Model
     */
    public VM getTypedViewModel() {
        return viewModel;
    }
}
