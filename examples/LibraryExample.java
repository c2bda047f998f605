/*
 * Runs the feed and native-ad path end to end. Each entry of "loads" gets a fresh AdResponse and a
 * BaiduFeedLoader.handle call with print as listener; the AdViews that "loaded" events deliver are
 * added, rendered, printed, clicked and recycled. The last load's response then backs a
 * BaiduNativeAdImpl built from the first "ads.feed" item, which is loaded, bound, clicked and
 * closed.
 */
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.data.AdDataListener;
import com.talmetec.sdk.client.data.BindParameters;
import com.talmetec.sdk.client.feedlist.AdView;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.service.ad.entity.AdRequest;
import com.talmetec.sdk.service.ad.entity.AdRequestOptions;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.AdSource;
import com.talmetec.sdk.service.ad.entity.ResponseData;
import com.talmetec.sdk.view.nativead.BaiduFeedLoader;
import com.talmetec.sdk.view.nativead.BaiduNativeAdImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The library example: runs each load of the ads file (-Dads=FILE) through the SDK's handler call
 * on the Baidu stand-in, which serves the file's "ads", shows and renders what is delivered, then
 * binds one BaiduNativeAdImpl. Run: mvn test -Dtest=LibraryExample -Dads=examples/ads.json
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    /**
     * Filled by print from "loaded" events and read by run; cleared before each load so it holds
     * that load's ads only.
     */
    private final List<AdView> delivered = new ArrayList<AdView>();

    @Test
    public void run() throws Exception {
        String file = System.getProperty("ads", "examples/ads.json");
        // Set before any load, so code that reads baidu.ads during a load sees the same file.
        System.setProperty("baidu.ads", file);
        JsonObject input = JsonParser.parseReader(new FileReader(file)).getAsJsonObject();
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(screen);

        AdResponse response = null;
        for (JsonElement element : input.getAsJsonArray("loads")) {
            JsonObject load = element.getAsJsonObject();
            // Every load needs slotId, placementId, appId, templateType and floor; a missing key
            // makes get return null and the chained call throw. ecpm is optional and becomes 0.
            AdSource source = new AdSource(load.get("slotId").getAsString(), load.get("placementId").getAsString(),
                    load.get("appId").getAsString(), load.get("templateType").getAsInt(), load.get("floor").getAsInt());
            // A new AdResponse per load gives EventScheduler a new key, so each load's events
            // reach only its own listener; the variable keeps the last one for the native ad below
            // and stays null if "loads" is empty.
            response = new AdResponse(new AdRequest(activity), source, new ResponseData(load.has("ecpm") ? load.get("ecpm").getAsInt() : 0));
            System.out.println("load " + load);
            delivered.clear();
            // handle registers print for this response before it loads, so events fired during the
            // call are not dropped.
            new BaiduFeedLoader().handle(response, this::print, new AdRequestOptions());
            idle();
            for (AdView adView : delivered) {
                // Each view is attached to the screen before render is called on it.
                screen.addView(adView.getView());
                adView.render();
            }
            idle();
            for (AdView adView : delivered) {
                System.out.println("  shows " + shows(adView.getView()) + " ecpm " + adView.getAdExtras().get("ext.NETWORK_ECPM"));
                ((ViewGroup) adView.getView()).getChildAt(0).performClick();
                adView.recycle();
            }
        }

        // Gson builds a NativeResponse directly from the first "ads.feed" item, so the JSON field
        // names must match its fields.
        NativeResponse served = new Gson().fromJson(input.getAsJsonObject("ads").getAsJsonArray("feed").get(0), NativeResponse.class);
        BaiduNativeAdImpl ad = new BaiduNativeAdImpl(served, response);
        System.out.println("native ad: title " + ad.getTitle() + ", desc " + ad.getDesc() + ", icon " + ad.getIconUrl()
                + ", image " + ad.getImageUrl() + ", pattern " + ad.getAdPatternType() + ", app ad " + ad.isAppAd()
                + ", ecpm " + ad.getAdExtras().get("ext.NETWORK_ECPM"));
        ad.load(() -> System.out.println("native ad: load completed"));
        TextView view = new TextView(activity);
        view.setText(ad.getTitle());
        Button close = new Button(activity);
        close.setText("close");
        screen.addView(close);
        // Passes no layout or logo params and an empty click list; the returned Object is cast to
        // View and added to the screen.
        View bound = (View) ad.bindAdData(new BindParameters(view, null, null, new ArrayList<View>(), close), new AdDataListener() {
            public void onADClicked() { System.out.println("native ad: clicked"); }
            public void onADExposed() { System.out.println("native ad: exposed"); }
            public void onAdError(AdError error) { System.out.println("native ad: error " + error); }
        });
        screen.addView(bound);
        idle();
        System.out.println("native ad: shows " + shows(bound));
        view.performClick();
        close.performClick();
        System.out.println("native ad: on screen after close " + (bound.getParent() != null));
    }

    private void print(Event event) {
        String text = "  event " + event.getAction();
        // An AdError argument is appended through its toString.
        if (event.getArg() instanceof AdError) text += " " + event.getArg();
        if ("loaded".equals(event.getAction())) {
            // The unchecked cast trusts that a "loaded" event carries a List of AdView. The count
            // is the running total since the last clear: two ads with a response count of 3 print
            // "2 of 3".
            delivered.addAll((List<AdView>) event.getArg());
            text += " " + delivered.size() + " of " + event.getAdResponse().getResponseCount();
        }
        if (event.get("expose_id") != null) text += " expose_id " + event.get("expose_id");
        System.out.println(text);
    }

    private static String shows(View view) {
        // A hidden view hides its whole subtree, so nothing under it is listed.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return "[" + ((TextView) view).getText() + "]";
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null ? "[image]" : "[no image]";
        String text = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += shows(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    private static void idle() throws InterruptedException {
        // Each round sleeps 100 ms of real time so background threads can post, then runs 300 ms
        // of virtual time on the main looper: 0.5 s real and 1.5 s virtual over the five rounds.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }
}
