/*
 * Immutable record of one listener's event name, priority and interrupt flag, ordered for
 * delivery.
 */
package com.renvonia.common.mis;

/**
 * One listener registered for an event name; sorts higher priority first.
 */
class Subscription implements Comparable<Subscription> {
  final String event;
  final EventListener listener;
  final int priority;
  /** Stops delivery to the subscribers after this one. */
  final boolean interrupt;

  Subscription(String event, EventListener listener, int priority, boolean interrupt) {
    this.event = event;
    this.listener = listener;
    this.priority = priority;
    this.interrupt = interrupt;
  }

  @Override
  public int compareTo(Subscription other) {
    // Descending order: priority 5 sorts before 1, and equal priorities compare as 0.
    return other.priority < priority ? -1 : (other.priority == priority ? 0 : 1);
  }
}
