/*
 * Delivers a string-named event with one argument to the listeners registered under that name, in
 * priority order, with no result returned. All subscriptions share one static list: register
 * appends to it, unregister removes from it, and post reads it. A subscription flagged interrupt
 * stops delivery to any listener after it.
 */
package com.renvonia.common.mis;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * EventBus 事件总线 可以当成全局广播 用于跨组件的通信 事件通知 没有返回
 */
public class EventBus {
  /**
   * Null until the first register with a non-null listener, so post and unregister before that
   * return at once; the same listener may appear several times.
   */
  private static List<Subscription> subscriptions;

  public static <T> void register(String event, EventListener<T> listener) {
    register(event, listener, 0);
  }

  public static <T> void register(final String event, final EventListener<T> listener, final int priority) {
    register(event, listener, priority, false);
  }

  public static <T> void register(final String event, final EventListener<T> listener, final int priority,
                                  final boolean interrupt) {
    if (listener == null) {
      return;
    }
    if (subscriptions == null) {
      subscriptions = new ArrayList<>();
    }
    subscriptions.add(new Subscription(event, listener, priority, interrupt));
  }

  public static void unregister(EventListener listener) {
    if (listener == null || subscriptions == null) {
      return;
    }
    // Removes only the first subscription holding this exact listener object, so a listener
    // registered for several events needs one call per registration.
    for (int i = 0; i < subscriptions.size(); i++) {
      if (subscriptions.get(i).listener == listener) {
        subscriptions.remove(i);
        break;
      }
    }
  }

  @SuppressWarnings("unchecked")
  public static <T> void post(String event, T param) {
    if (event == null || subscriptions == null) {
      return;
    }
    // Matches are copied so that sorting leaves the shared list in registration order; names
    // compare by content, and a subscription registered with a null event never matches.
    List<Subscription> matched = new ArrayList<>();
    for (int i = 0; i < subscriptions.size(); i++) {
      if (TextUtils.equals(event, subscriptions.get(i).event)) {
        matched.add(subscriptions.get(i));
      }
    }
    // Higher priority first (Subscription.compareTo); equal entries
    // keep registration order because the sort is stable.
    Collections.sort(matched);
    for (int j = 0; j < matched.size(); j++) {
      EventListener listener;
      try {
        listener = matched.get(j).listener;
      } catch (Exception e) {
        continue;
      }
      listener.onEvent(param);
      // Once an interrupting subscription has run, no later one in the sorted order receives this
      // post.
      if (matched.get(j).interrupt) {
        break;
      }
    }
  }
}
