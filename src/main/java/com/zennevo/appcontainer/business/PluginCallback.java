/*
 * Single-method listener the chrome client calls with each parsed command before looking up its
 * plugin.
 */
package com.zennevo.appcontainer.business;

import com.zennevo.appcontainer.business.jsondata.LACommandInfo;

/**
 * Set on a bridge activity by a host that wants to hear of each command the page sends before it
 * reaches its plugin.
 */
public interface PluginCallback {
    void onCommand(LACommandInfo info);
}
