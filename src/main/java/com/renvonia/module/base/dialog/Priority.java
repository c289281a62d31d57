/*
 * Declaration order is the rank: DialogQueue compares by ordinal, so ENFORCE outranks DEFAULT.
 */
package com.renvonia.module.base.dialog;

/**
 * Rank of a queued dialog; a higher rank is shown first, equal ranks in the order queued.
 */
public enum Priority {
    DEFAULT,
    ENFORCE
}
