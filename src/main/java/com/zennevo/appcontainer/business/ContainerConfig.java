/*
 * Static, unsynchronized switch a host sets at startup; its default of false keeps page opening
 * inside the container.
 */
package com.zennevo.appcontainer.business;

/** Container settings a host app may change at start. */
public final class ContainerConfig {

    /**
     * When true, pages opened by jumpNextPage and openApp are not started here: their Intent is
     * posted on the bus as {@code event_open_extends_container_activity} for the host to start.
     */
    public static boolean useExtendsContainer = false;

    private ContainerConfig() {
    }
}
