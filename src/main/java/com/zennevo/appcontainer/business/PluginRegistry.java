/*
 * Maps bridge plugin names to class names in a static table filled once when the class loads.
 * install walks the table, creates each class by name through its no-argument constructor, binds
 * it to the activity, and stores it in the activity's registry under its name. A class that is
 * missing or fails to construct is logged and skipped. The activity then lacks that plugin, and
 * its commands get the plugin error answer.
 */
package com.zennevo.appcontainer.business;

import com.zennevo.appkit.util.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every bridge plugin of the app: the name a page calls it by and its class. Each bridge
 * activity gets its own instance of each, bound to it. Classes are named, not linked, so the
 * container library does not depend on the app that adds its own plugins here.
 */
public final class PluginRegistry {

    /**
     * Insertion order is kept, so plugins are created in the listed order; putting the same name
     * twice would replace the earlier class.
     */
    private static final Map<String, String> PLUGINS = new LinkedHashMap<String, String>();

    static {
        String lib = "com.zennevo.appcontainer.business.plugin.";
        PLUGINS.put("controller", lib + "LAControllerPlugin");
        PLUGINS.put("device", lib + "LADevicePlugin");
        PLUGINS.put("logger", lib + "LALoggerPlugin");
        PLUGINS.put("notification", lib + "LANotificationPlugin");
        PLUGINS.put("photo", lib + "LAPhotoPlugin");
        PLUGINS.put("share", lib + "LASharePlugin");
        // The app's own plugins.
        String app = "com.obrorio.yylc.plugin.";
        PLUGINS.put("login", app + "LALoginPlugin");
        PLUGINS.put("mine", app + "LAMinePlugin");
        PLUGINS.put("product", app + "LAProductPlugin");
        PLUGINS.put("address", app + "LAAddressPlugin");
        PLUGINS.put("trade", app + "LATradePlugin");
    }

    private PluginRegistry() {
    }

    /** Fills the activity's registry with a new instance of every plugin. */
    public static void install(LABridgeActivity activity) {
        for (Map.Entry<String, String> e : PLUGINS.entrySet()) {
            try {
                // A class that is not a BridgePlugin fails the cast, and the catch below logs it
                // like a missing class.
                BridgePlugin plugin = (BridgePlugin) Class.forName(e.getValue()).newInstance();
                plugin.setActivity(activity);
                activity.getRegistry().put(e.getKey(), plugin);
            } catch (Exception ex) {
                Logger.error("plugin " + e.getKey() + " not created: " + ex);
            }
        }
    }
}
