/*
 * Robolectric tests that drive the qb instance through its entry points and check one ordered
 * transcript. out receives each PluginCallback code as "callback N" and each event-sink entry as
 * "group name data", so the assertions fix the relative order of callbacks and events. Main-looper
 * time moves only through idle, and find locates views by their visible text. blank makes one
 * string resource read as empty so the failure paths can be reached. Each test gets a fresh shell
 * ActivityBase from setUp.
 */
package com.lt.plugin.qb;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginHelper;
import com.lt.plugin.SplashActivityBase;
import com.lt.plugin.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QbTest {
    private final Qb qb = new Qb();
    private final List<String> out = new ArrayList<>();
    /**
     * Keeps only the code, so a callback shows as "callback 0" or "callback 1" and its message is
     * never checked.
     */
    private final PluginCallback cb = (code, message) -> out.add("callback " + code);
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityBase shell;

    @Before
    public void setUp() {
        // Installed before register so every event lands in out. An empty data value adds nothing,
        // giving "Banner onExposure", while data 0:r1 gives "RewardVideo getSDKID 0:r1".
        qb.setEventSink((group, name, data) -> out.add(group + " " + name + (data.isEmpty() ? "" : " " + data)));
        PluginHelper.register(qb);
        // setup() takes the shell through create, start and resume, so getWebViewContainer already
        // holds its FrameLayout.
        shell = Robolectric.buildActivity(ActivityBase.class).setup().get();
    }

    @Test
    public void initLogsOnlyAFailedInit() {
        qb.initApplication(app);
        idle(0);
        // A successful init leaves no line under the tag YM/qb.
        assertTrue(ShadowLog.getLogsForTag("YM/qb").isEmpty());
        // A second instance whose Application reads the app id as an empty string must log exactly
        // this failure as the first line under that tag.
        new Qb().initApplication(new Application() {
            @Override
            public Resources getResources() {
                return blank(app.getResources(), R.string.p_qb_appid);
            }
        });
        idle(0);
        assertEquals("IsInitListener.onFail empty app id", ShadowLog.getLogsForTag("YM/qb").get(0).msg);
    }

    @Test
    public void requestPermissionAsksForLackingOnes() {
        shadowOf(shell).grantPermissions(READ_PHONE_STATE);
        qb.requestPermissionIfNecessary(new JSONObject(), shell, cb);
        // Only the permission still lacking is requested; READ_PHONE_STATE, already granted, is
        // left out.
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION}, shadowOf(shell).getLastRequestedPermission().requestedPermissions);
        // The callback with code 0 is in out without any idle, so it does not wait for the
        // permission answer.
        assertEquals("[callback 0]", out.toString());
    }

    @Test
    public void splashShowsUntilTimeOver() {
        qb.initApplication(app);
        assertTrue(qb.showSplash(shell));
        Activity splash = startedSplash();
        assertTrue(((View) find(splash, "Ad 800001").getParent().getParent()).getPaddingBottom() > 0); // p_qb_bottom
        // idle(0) in startedSplash moves no time, so the splash must still run at 4900 ms and be
        // finishing at exactly 5000 ms.
        idle(4900);
        assertFalse(splash.isFinishing());
        idle(100);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashRefusedOrFailed() {
        // Without initApplication, showSplash must refuse.
        assertFalse(qb.showSplash(shell));
        qb.initApplication(app);
        // After init, a splash uid resource that reads empty must also give false.
        assertFalse(qb.showSplash(new ActivityBase() {
            @Override
            public Resources getResources() {
                return blank(app.getResources(), R.string.p_qb_splash_uid);
            }
        }));
        // A splash opened straight through SplashActivityBase.show, rather than through
        // showSplash, is expected to be finishing as soon as it is set up.
        SplashActivityBase.show(shell, SplashActivity.class, false, 5000, "");
        assertTrue(startedSplash().isFinishing());
    }

    @Test
    public void rewardVideoVerticalOnlyForZero() throws Exception {
        // No orientation key must give the vertical video, and 5000 ms of looper time must reach
        // onRewardVerify.
        qb.rewardVideo(j("{codeId:'r1'}"), shell, cb);
        idle(5000);
        assertTrue(find(shell, "Ad video r1 vertical").isShown());
        assertEquals("[callback 0, RewardVideo onRewardVideoCached, RewardVideo getSDKID 0:r1,"
                + " RewardVideo onExposure r1, RewardVideo onRewardVerify]", out.toString());
        out.clear();
        // Orientation -1 gives the horizontal video. Clicking the ad and then Close before the end
        // logs onSkippedVideo and onClose, and no onRewardVerify.
        qb.rewardVideo(j("{codeId:'r2',orientation:-1}"), shell, cb);
        idle(0);
        find(shell, "Ad video r2 horizontal").performClick();
        find(shell, "Close").performClick();
        assertEquals("[callback 0, RewardVideo onRewardVideoCached, RewardVideo getSDKID 0:r2, RewardVideo onExposure r2,"
                + " RewardVideo onClick, RewardVideo onSkippedVideo, RewardVideo onClose]", out.toString());
    }

    @Test
    public void interaction() throws Exception {
        qb.interaction(j("{codeId:'i1'}"), shell, cb);
        idle(0);
        // Close must end the sequence with onDismiss after the exposure.
        find(shell, "Close").performClick();
        assertEquals("[callback 0, Interaction getSDKID 0:i1, Interaction onExposure, Interaction onDismiss]", out.toString());
    }

    @Test
    public void bannerMovedByRepeat() throws Exception {
        qb.banner(j("{codeId:'b1',top:10}"), shell, cb);
        // The banner view only appears after the main looper runs.
        assertEquals(0, shell.getWebViewContainer().getChildCount());
        idle(0);
        // Margins are in dp: top 10 must equal Utils.dpToPx(shell, 10).
        assertEquals(Utils.dpToPx(shell, 10), bannerLayout().topMargin);
        qb.banner(j("{codeId:'b1',top:10,bottom:5}"), shell, cb); // "bottom" wins over "top"
        idle(0);
        find(shell, "Ad b1").performClick();
        // A repeat call for b1 moves the existing banner, so the container still holds one child.
        assertEquals(1, shell.getWebViewContainer().getChildCount());
        assertEquals(Utils.dpToPx(shell, 5), bannerLayout().bottomMargin);
        // issue 6 item 3: centred at either edge, also when moved back to the top
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, bannerLayout().gravity);
        // Moving back with top 0 restores top gravity and clears the earlier bottom margin.
        qb.banner(j("{codeId:'b1',top:0}"), shell, cb);
        idle(0);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, bannerLayout().gravity);
        assertEquals(0, bannerLayout().bottomMargin);
        // Every banner call adds callback 0 and, once idled, its own onExposure; the click adds
        // onClicked between them.
        assertEquals("[callback 0, Banner onExposure, callback 0, Banner onExposure, Banner onClicked, callback 0,"
                + " Banner onExposure]", out.toString());
    }

    @Test
    public void bannerRemovedOrDismissed() throws Exception {
        qb.banner(j("{remove:true}"), shell, cb); // nothing shown: no event
        qb.banner(j("{codeId:'b1'}"), shell, cb);
        idle(0);
        // The container is empty right after remove, with no idle.
        qb.banner(j("{remove:true}"), shell, cb);
        assertEquals(0, shell.getWebViewContainer().getChildCount());
        qb.banner(j("{codeId:'b1'}"), shell, cb);
        idle(0);
        find(shell, "Close").performClick();
        assertEquals(0, shell.getWebViewContainer().getChildCount());
        // A shown banner that is removed logs onDismiss before its callback 0, the same event a
        // Close click gives.
        assertEquals("[callback 0, callback 0, Banner onExposure, Banner onDismiss, callback 0,"
                + " callback 0, Banner onExposure, Banner onDismiss]", out.toString());
    }

    @Test
    public void unreadableJsonGivesFailure() throws Exception {
        // Each non-numeric value must give callback 1 and no event; one idle covers all three
        // calls.
        qb.rewardVideo(j("{orientation:'x'}"), shell, cb);
        qb.interaction(j("{viewWidth:'x'}"), shell, cb);
        qb.banner(j("{top:'x'}"), shell, cb);
        idle(0);
        assertEquals("[callback 1, callback 1, callback 1]", out.toString());
    }

    @Test
    public void shortVideoOnlyWithExtra() throws Exception {
        // Opened without the intent that shortVideo sends, the screen must stay empty even after
        // 5000 ms.
        ShortVideoActivity bare = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        idle(5000);
        assertEquals(0, ((ViewGroup) bare.findViewById(R.id.container)).getChildCount());
        qb.shortVideo(j("{codeId:'v1'}"), shell, cb);
        // Built from the intent shortVideo started on the shell, so this screen carries what the
        // bare one lacked.
        var screen = Robolectric.buildActivity(ShortVideoActivity.class, shadowOf(shell).getNextStartedActivity()).setup();
        idle(0);
        ViewGroup container = screen.get().findViewById(R.id.container);
        assertEquals("Short video v1", ((TextView) container.getChildAt(0)).getText().toString());
        // A pause and resume before the end logs paused and resume. 5000 ms later it logs
        // completed, and destroy logs onPageLeave.
        screen.pause().resume();
        idle(5000);
        screen.pause().stop().destroy();
        assertEquals("[callback 0, ShortVideo onVideoPlayStart CONTENT, ShortVideo onVideoPlayPaused CONTENT,"
                + " ShortVideo onVideoPlayResume CONTENT, ShortVideo onVideoPlayCompleted CONTENT,"
                + " ShortVideo onPageLeave CONTENT]", out.toString());
    }

    /**
     * Builds the SplashActivity from the next not yet consumed intent the shell started, so it
     * must follow a call that starts one; idle(0) runs the splash's posted work.
     */
    private Activity startedSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(shell).getNextStartedActivity()).setup().get();
        idle(0);
        return splash;
    }

    private static JSONObject j(String json) throws Exception {
        return new JSONObject(json);
    }

    /**
     * Layout params of the container's first child, where the tests expect the single banner; the
     * cast holds because ActivityBase's container is a FrameLayout.
     */
    private FrameLayout.LayoutParams bannerLayout() {
        return (FrameLayout.LayoutParams) shell.getWebViewContainer().getChildAt(0).getLayoutParams();
    }

    /**
     * Runs whatever is due now, then moves the clock by millis and runs what comes due; idle(0)
     * does only the first part.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the last match in the decor view's traversal, so where two views share a text, the one
     * later in that order wins. With no match, get(-1) throws IndexOutOfBoundsException.
     */
    private static View find(Activity activity, String text) {
        var found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(found.size() - 1);
    }

    @SuppressWarnings("deprecation")
    private static Resources blank(Resources res, int id) {
        return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public String getString(int resId) {
                return resId == id ? "" : super.getString(resId);
            }
        };
    }
}
