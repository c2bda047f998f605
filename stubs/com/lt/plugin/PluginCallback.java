// Stand-in for the app shell's plugin API: the answer of a script call.
package com.lt.plugin;

public interface PluginCallback {
    void callback(int code, String message);
}
