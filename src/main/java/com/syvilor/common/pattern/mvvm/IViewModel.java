package com.syvilor.common.pattern.mvvm;

import android.arch.lifecycle.LifecycleObserver;
import android.os.Bundle;

/**
 * ViewModel接口
 *
 */
public interface IViewModel extends LifecycleObserver {
    /**
     * viewModel初始化
     *
     * @param savedInstanceState 保存的实例
     */
    void init(Bundle savedInstanceState);

    /**
     * 保存当前VM状态
     *
     * @param savedInstanceState 状态保存
     */
    void saveState(Bundle savedInstanceState);

    /**
     * 恢复状态
     *
     * @param savedInstanceState 状态保存
     */
    void restoreState(Bundle savedInstanceState);


    /**
     * 销毁
     */
    void release();

    /**
     * 获得参数
     *
     * @return 参数序列
     */
    Object[] getParams();
}
