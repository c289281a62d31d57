/*
 * Callback the paging adapters fire when the loading footer is built or bound.
 */
package com.renvonia.common.adapter.auto;

/**
 * 加载监听器
 */
public interface OnLoadingListener {
  public void onLoading();
}
