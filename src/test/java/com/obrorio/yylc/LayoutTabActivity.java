package com.obrorio.yylc;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Robolectric's own TabActivity shadow gives out a new, empty TabHost instead of the layout's
 * (android:id/tabhost), so a screen's tabHost.setup() finds no TabWidget; this one lets the real
 * getTabHost answer.
 */
@Implements(TabActivity.class)
public class LayoutTabActivity extends ShadowActivityGroup {
}
