/*
 * Robolectric tests for the feed path from load to recycle. serve writes ads into a temporary JSON
 * file that BaiduNativeManager reads through the baidu.ads property. load runs BaiduFeedLoader for
 * one placement, template and floor and then idles the looper. Every Event the loader emits is
 * kept in events in order and read back through loaded and error. The later tests render, click
 * and recycle the resulting AdView and BaiduNativeAdImpl objects and check which reports follow,
 * and with which expose_id.
 */
package com.talmetec.sdk.view.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.google.gson.Gson;
import com.talmetec.R;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.NativeAdListener;
import com.talmetec.sdk.client.feedlist.AdView;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.service.ad.entity.AdRequest;
import com.talmetec.sdk.service.ad.entity.AdRequestOptions;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.AdSource;
import com.talmetec.sdk.service.ad.entity.ResponseData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduFeedTest {
    /**
     * Two placements: feed receives the ads passed to serve, and none is always an empty list.
     */
    private static final String ADS = "{'ads': {'feed': [%s], 'none': []}}";
    /**
     * The placeholders are title, image URL, ecpm and material type; every ad carries three
     * multiPicUrls and adActionType 2.
     */
    private static final String AD = "{'title': '%s', 'desc': 'd', 'imageUrl': '%s', 'multiPicUrls': ['m1', 'm2', 'm3'], 'ecpmLevel': '%s', 'materialType': '%s', 'adActionType': 2}";
    private final List<Event> events = new ArrayList<Event>();
    private Activity activity;
    private FrameLayout screen;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
    }

    private static String ad(String title, String image, int ecpm, String type) {
        return String.format(AD, title, image, ecpm, type);
    }

    /**
     * The property is process-wide and is read by BaiduNativeManager.loadFeedAd on each load. A
     * test must therefore serve before it loads, and the path stays set for later tests.
     */
    private static void serve(String... ads) throws Exception {
        File file = File.createTempFile("ads", ".json");
        Files.write(file.toPath(), String.format(ADS, String.join(",", ads)).getBytes("UTF-8"));
        System.setProperty("baidu.ads", file.getPath());
    }

    private AdResponse load(Activity requestActivity, String placement, int template, int floor) throws AdSdkException {
        // placement picks the list under ads, template and floor go into the AdSource, and each
        // Event from the loader is appended to events.
        AdResponse response = new AdResponse(new AdRequest(requestActivity), new AdSource("s", placement, "app", template, floor), new ResponseData(7));
        new BaiduFeedLoader().handle(response, events::add, new AdRequestOptions());
        // One second of looper time covers the manager's posted answer and also the 200 ms
        // exposure check after registration.
        idle();
        return response;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private List<AdView> loaded() {
        assertEquals("loaded", events.get(0).getAction());
        // Unchecked cast: the loaded event's argument is taken as the list of AdView.
        return (List<AdView>) events.get(0).getArg();
    }

    private String error(int i) {
        assertEquals("error", events.get(i).getAction());
        return ((AdError) events.get(i).getArg()).getErrorMessage();
    }

    @Test
    public void feedLoadBindsEachTemplateAndSkipsAdsBelowTheFloor() throws Exception {
        // With floor 50, the ecpm values 120, 30 and 90 leave Tea and Coffee, while
        // getResponseCount still counts all three.
        serve(ad("Tea", "img", 120, "NORMAL"), ad("Cheap", "img", 30, "NORMAL"), ad("Coffee", "img", 90, "NORMAL"));
        // Where each template shows the title; template 2 holds it in baidu_native_3img_desc.
        int[] titles = {R.id.large_title, R.id.baidu_native_3img_desc, R.id.left_title, R.id.right_title};
        for (int template = 1; template <= 4; template++) {
            // Cleared each round so that loaded() reads this template's event.
            events.clear();
            AdResponse response = load(activity, "feed", template, 50);
            List<AdView> views = loaded();
            assertEquals(3, response.getResponseCount());
            assertEquals(2, views.size());
            // each ad has its own template, showing its own title
            assertNotSame(views.get(0).getView(), views.get(1).getView());
            assertEquals("Tea", ((TextView) views.get(0).getView().findViewById(titles[template - 1])).getText().toString());
            assertEquals("Coffee", ((TextView) views.get(1).getView().findViewById(titles[template - 1])).getText().toString());
        }
        // events now hold the template 4 load; the ecpm string 120 comes back as the number 120.
        assertEquals(120, loaded().get(0).getAdExtras().get("ext.NETWORK_ECPM"));
    }

    @Test
    public void feedLoadErrors() throws Exception {
        serve(ad("Cheap", "img", 30, "NORMAL"));
        // The only ad, ecpm 30, is under floor 50.
        load(activity, "feed", 1, 50);
        // none serves an empty list, so onNativeLoad gets no ads and the loader reports an error
        // of its own.
        load(activity, "none", 1, 0);
        // An empty placement makes the manager answer onNoAd 1040001, which starts the message.
        load(activity, "", 1, 0);
        // Template 9 with floor 0 is expected to give the same message as the first load.
        load(activity, "feed", 9, 0);
        // Each load yields exactly one event.
        assertEquals(4, events.size());
        assertEquals("价格低于设置的底价!", error(0));
        assertEquals("数据为空", error(1));
        assertTrue(error(2).startsWith("err=1040001"));
        assertEquals("价格低于设置的底价!", error(3));
        // A missing file makes the manager fail with 1002.
        System.setProperty("baidu.ads", "/no/such/file");
        load(activity, "feed", 1, 0);
        assertTrue(error(4).startsWith("err=1002"));
        try {
            // A null activity is thrown out of load as AdSdkException code 22 instead of being
            // reported as an event.
            load(null, "feed", 1, 0);
            throw new AssertionError("no exception");
        } catch (AdSdkException e) {
            assertEquals(22, e.getCode());
        }
    }

    @Test
    public void renderReportsClickExposureAndFailureWithItsExposeIdUntilRecycled() throws Exception {
        serve(ad("Tea", "img", 120, "NORMAL"), ad("Coffee", "img", 90, "NORMAL"));
        load(activity, "feed", 3, 0);
        AdView shown = loaded().get(0), hidden = loaded().get(1);
        // Only shown is attached to the screen; hidden stays detached.
        screen.addView(shown.getView());
        shown.render();
        hidden.render();
        // Both exposure checks run in render order. shown's exposure comes first at index 1,
        // hidden fails at index 2 because it is not shown, and the click adds index 3.
        idle();
        shown.getView().findViewById(R.id.left_title).performClick();
        assertEquals("exposure", events.get(1).getAction());
        assertEquals("广告View不可见或被回收", error(2));
        assertEquals("click", events.get(3).getAction());
        // Each report carries the expose_id of the view it came from.
        assertEquals(shown.getExposeId(), events.get(1).get("expose_id"));
        assertEquals(hidden.getExposeId(), events.get(2).get("expose_id"));
        assertEquals(shown.getExposeId(), events.get(3).get("expose_id"));
        shown.recycle();
        shown.render();
        idle();
        // After recycle, a new render adds nothing and getView returns null.
        assertEquals(4, events.size());
        assertEquals(null, shown.getView());
    }

    private static NativeResponse response(String image, String multi, String type) {
        // image, multi and type are raw JSON, so a string needs its own quotes, as in '' or 'i'.
        return new Gson().fromJson("{'imageUrl': " + image + ", 'multiPicUrls': " + multi + ", 'materialType': " + type + "}", NativeResponse.class);
    }

    @Test
    public void nativeAdDataGivesImageFallbackAndPatternType() {
        AdResponse context = new AdResponse(new AdRequest(activity), new AdSource("s", "feed", "app", 1, 0), new ResponseData(7));
        BaiduNativeAdImpl multiOnly = new BaiduNativeAdImpl(response("''", "['m1']", "NORMAL"), context);
        // An empty imageUrl falls back to the first multiPicUrls entry.
        assertEquals("m1", multiOnly.getImageUrl());
        // Expected pattern types: multi pictures only 3, image with multi 4, neither 0, a VIDEO
        // material 2.
        assertEquals(3, multiOnly.getAdPatternType());
        assertEquals(4, new BaiduNativeAdImpl(response("'i'", "['m1']", "NORMAL"), context).getAdPatternType());
        assertEquals(0, new BaiduNativeAdImpl(response("''", "[]", "NORMAL"), context).getAdPatternType());
        assertEquals(2, new BaiduNativeAdImpl(response("'i'", "[]", "VIDEO"), context).getAdPatternType());
    }

    @Test
    public void nativeAdBindsOnceReportsFirstExposureOnceAndStopsWhenRecycled() throws Exception {
        serve(ad("Tea", "img", 120, "NORMAL"));
        AdResponse response = load(activity, "feed", 1, 0);
        events.clear();
        // Built directly from the same ad JSON with an empty image, once load has given it a
        // response to work in.
        BaiduNativeAdImpl ad = new BaiduNativeAdImpl(new Gson().fromJson(String.format(AD, "Tea", "", "120", "NORMAL"), NativeResponse.class), response);
        // Expected true for an ad with adActionType 2.
        assertTrue(ad.isAppAd());
        assertEquals(120, ad.getAdExtras().get("ext.NETWORK_ECPM"));
        final List<String> told = new ArrayList<String>();
        NativeAdListener listener = new NativeAdListener() {
            public void onADClicked() { told.add("click"); }
            public void onADExposed() { told.add("exposed"); }
            public void onAdError(AdError error) { told.add("error " + error.getErrorCode()); }
        };
        TextView view = new TextView(activity);
        view.setText("ad");
        // at is where the ad view sits before binding; the sibling added after it checks that the
        // wrapper takes the view's slot.
        int at = screen.getChildCount();
        screen.addView(view);
        screen.addView(new View(activity));
        View layout = ad.bindView(view, null, null, new ArrayList<View>(), listener);
        // A second bindView, even with null click views, returns the same layout, so binding
        // happens once.
        assertSame(layout, ad.bindView(view, null, null, null, listener));
        assertSame(layout, screen.getChildAt(at));
        idle();
        view.performClick();
        assertEquals("[exposed, click]", told.toString());
        assertEquals(1, events.size());
        // Only the exposure becomes an event here; the click reaches the listener alone.
        assertEquals("exposure", events.get(0).getAction());
        ad.recycle();
        // After recycle, the click no longer reaches the listener.
        view.performClick();
        assertEquals(2, told.size());
    }
}
