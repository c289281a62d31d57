/*
 * Base class with empty hooks for a bridge activity's lifecycle steps and for bus events; plugins
 * override the hooks they need. chain merges two listeners into one, so code holding a single
 * listener can fan each callback out in a fixed order.
 */
package com.zennevo.appcontainer.business;

import com.zennevo.appkit.jsondata.CommonEventInfo;

/** What a plugin hears of its bridge activity's life and of the bus events it receives. */
public abstract class ActivityLifeCycleListener {

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestory() {
    }

    public void onEvent(CommonEventInfo event) {
    }

    /** One listener that passes everything to first, then to second (either may be null). */
    static ActivityLifeCycleListener chain(final ActivityLifeCycleListener first, final ActivityLifeCycleListener second) {
        // When either side is null, the other is returned unchanged with no wrapper; both null
        // gives null.
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        // Each callback reaches first, then second; if first throws, second is not called. Nesting
        // keeps the order: chain(chain(a, b), c) calls a, b, then c.
        return new ActivityLifeCycleListener() {
            public void onCreate() {
                first.onCreate();
                second.onCreate();
            }

            public void onResume() {
                first.onResume();
                second.onResume();
            }

            public void onPause() {
                first.onPause();
                second.onPause();
            }

            public void onStop() {
                first.onStop();
                second.onStop();
            }

            public void onDestory() {
                first.onDestory();
                second.onDestory();
            }

            public void onEvent(CommonEventInfo event) {
                first.onEvent(event);
                second.onEvent(event);
            }
        };
    }
}
