/*
 * Forwards debug messages to android.util.Log.d with the given tag.
 */
package com.talmetec.sdk.common.log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
