/*
 * Receives an asynchronous cache call's result; DefaultCache delivers it on the main thread.
 */
package com.renvonia.common.cache;

public interface Callback<T> {
    void onResult(T result);
}
