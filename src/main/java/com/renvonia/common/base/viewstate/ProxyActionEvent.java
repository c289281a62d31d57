/*
 * Immutable pair of an action code and an optional Bundle; the one-argument constructor leaves the
 * bundle null, so readers must check it.
 */
package com.renvonia.common.base.viewstate;

import android.os.Bundle;

/**
 * An action code (with optional arguments) a view model hands to its page.
 */
public class ProxyActionEvent {
    public final int action;
    public final Bundle bundle;

    public ProxyActionEvent(int action) {
        this(action, null);
    }

    public ProxyActionEvent(int action, Bundle bundle) {
        this.action = action;
        this.bundle = bundle;
    }
}
