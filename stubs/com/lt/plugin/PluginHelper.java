// Stand-in for the app shell's plugin API helpers; the shell registers the plug-in it created.
package com.lt.plugin;

import android.view.View;

public final class PluginHelper {
    private static IPluginApplicationInit plugin;

    public static void register(IPluginApplicationInit created) {
        plugin = created;
    }

    public static IPluginApplicationInit getPlugin() {
        return plugin;
    }

    public static void invokeCallback(int code, String message, PluginCallback callback) {
        if (callback != null) {
            callback.callback(code, message);
        }
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
