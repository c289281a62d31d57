/*
 * PageSupport shows this layer for NETWORK_ERROR and hides it on every other state.
 */
package com.renvonia.common.base.page;

/**
 * Network-error layer with a retry button.
 */
public interface Retry {
    void showNetworkError();

    void hideNetworkError();
}
