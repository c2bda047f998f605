// Stand-in for the app shell's plugin API utilities.
package com.lt.plugin;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class Utils {
    /** null when the JSON is null or can't be read as the class. */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return json == null ? null : new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
