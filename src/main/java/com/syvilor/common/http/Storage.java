/*
 * String key-value store; getString may return null, putString reports success.
 */
package com.syvilor.common.http;

import android.support.annotation.Nullable;

/**
 * <p>网络请求储存</p>.
 */
public interface Storage {
    @Nullable
    String getString(String key);

    boolean putString(String key, String value);
}
