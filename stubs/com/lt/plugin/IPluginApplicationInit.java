// Stand-in for the app shell's plugin API: a plug-in told when the application starts.
package com.lt.plugin;

import android.app.Application;

public interface IPluginApplicationInit {
    void initApplication(Application application);
}
