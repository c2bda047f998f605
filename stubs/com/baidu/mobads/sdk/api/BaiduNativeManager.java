// Stand-in for the ad network's feed ad manager (com.baidu.mobads.sdk.api.BaiduNativeManager). No
// network: it serves the ads that the JSON file named by the system property "baidu.ads" lists
// for its placement id under "ads", e.g. {"ads": {"p1": [{"title": "T", "ecpmLevel": "90"}]}}.
// A URL "file:x" is served as the absolute path of x, which AQuery loads as a file.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class BaiduNativeManager {
    public interface FeedAdListener {
        void onNoAd(int code, String msg);

        void onNativeFail(int code, String msg);

        void onNativeLoad(List<NativeResponse> list);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void onLpClosed();
    }

    private static String sdkAppSid;
    private final String placementId;
    private String appSid;

    public BaiduNativeManager(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Inits the network for the app; a manager without an app id of its own uses this one. */
    public static void init(Context context, String appSid) {
        sdkAppSid = appSid;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    /** Answers on the main thread: the placement's list as it is, onNoAd, or onNativeFail. */
    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        final String app = TextUtils.isEmpty(appSid) ? sdkAppSid : appSid;
        final String file = System.getProperty("baidu.ads");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(app)) {
                listener.onNativeFail(1001, "app id missing");
                return;
            }
            JsonElement ads;
            try {
                String text = new String(Files.readAllBytes(Paths.get(file)), "UTF-8")
                        .replace("\"file:", "\"" + new File("").getAbsolutePath() + File.separator);
                ads = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("ads").get(placementId);
            } catch (Exception e) {
                listener.onNativeFail(1002, "ads unreadable: " + e);
                return;
            }
            if (TextUtils.isEmpty(placementId) || ads == null) {
                listener.onNoAd(1040001, "no ad for placement '" + placementId + "'");
                return;
            }
            listener.onNativeLoad(new Gson().fromJson(ads, new TypeToken<List<NativeResponse>>() { }.getType()));
        });
    }
}
