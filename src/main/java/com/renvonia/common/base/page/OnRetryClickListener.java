/*
 * Callback for a retry click; TempActivity and TempFragment both implement it.
 */
package com.renvonia.common.base.page;

import android.view.View;

public interface OnRetryClickListener {
    void onRetryClick(View v);
}
