/*
 * RechargePresenter forwards every click except those on the contract line, including confirm,
 * through this single method.
 */
package com.obrorio.yylc.activity.presenter;

import android.view.View;

/** Told of a click on a view that a presenter manages for its screen. */
public interface ViewEventListener {
    void onViewClick(View v);
}
