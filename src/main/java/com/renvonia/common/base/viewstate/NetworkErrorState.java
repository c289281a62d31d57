/*
 * Fixes the type to NETWORK_ERROR and passes the code and message unchanged to ViewState.
 */
package com.renvonia.common.base.viewstate;

/**
 * A request that got no answer: -1 could not connect, -2 any other network failure.
 */
public class NetworkErrorState extends ViewState {
    public NetworkErrorState(int code, String message) {
        super(NETWORK_ERROR, code, message);
    }
}
