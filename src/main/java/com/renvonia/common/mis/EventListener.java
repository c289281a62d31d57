/*
 * Callback invoked with an event's posted parameter, typed per listener.
 */
package com.renvonia.common.mis;

/**
 * Receives the parameter posted with an event name on EventBus.
 */
public interface EventListener<T> {
  void onEvent(T param);
}
