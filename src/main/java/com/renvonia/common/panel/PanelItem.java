/*
 * Plain mutable data holder for one panel entry, with no behaviour and only Java's default field
 * values.
 */
package com.renvonia.common.panel;

import android.content.res.ColorStateList;

public class PanelItem {
  public int id;
  public CharSequence title;
  public ColorStateList textColor;
  public int height;
  public boolean enabled;
  public PanelAction action;
  public PanelStyles.PanelStyle handler;
}
