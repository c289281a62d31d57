/*
 * Holds the PanelStyle callback that applies an item's look to its TextView row.
 */
package com.renvonia.common.panel;

import android.widget.TextView;

/**
 * Styles a panel row's view from its item.
 */
public class PanelStyles {
  public interface PanelStyle {
    void apply(TextView view, PanelItem item);
  }
}
