// Stand-in for the app shell's plugin API: a plug-in that may show a splash screen.
package com.lt.plugin;

public interface ISplashPlugin {
    boolean showSplash(ActivityBase activityBase);
}
