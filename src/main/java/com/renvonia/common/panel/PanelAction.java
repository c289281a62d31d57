/*
 * Callback run with the tapped panel row's item.
 */
package com.renvonia.common.panel;

/**
 * What a panel row does when tapped.
 */
public interface PanelAction {
  void onAction(PanelItem item);
}
