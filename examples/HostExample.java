/*
 * Replays a file of script calls against a Qb plugin inside an ActivityBase shell, printing each
 * call, its callbacks, plugin events and what ends up on screen. After every call it idles the
 * main looper, plays out the activities the call started through runStarted, and dumps the shell's
 * texts with show.
 */
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginHelper;
import com.lt.plugin.qb.Qb;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The app shell's part, on script calls from a file: mvn test -Dtest=HostExample -Dcalls=examples/calls.txt */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        Qb qb = new Qb();
        qb.setEventSink((group, name, data) -> System.out.println("event " + group + " " + name + " " + data));
        PluginHelper.register(qb);
        qb.initApplication(RuntimeEnvironment.getApplication());
        // setup() takes the shell through create, start and resume before showSplash sees it.
        ActivityBase shell = Robolectric.buildActivity(ActivityBase.class).setup().get();
        System.out.println("showSplash " + qb.showSplash(shell));
        // Plays out any activity that showSplash started, before the first scripted call runs.
        runStarted(shell);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // The limit of 2 splits at the first space only, so the JSON may hold spaces; a line
            // with no space has no call[1] and throws.
            String[] call = line.split(" ", 2); // method, JSON
            System.out.println("> " + line);
            PluginCallback callback = (code, msg) -> System.out.println("callback " + call[0] + " " + code + " " + msg);
            // Looks the method up by name with these fixed parameter types; an unknown name throws
            // NoSuchMethodException, and a failure inside the call arrives wrapped in
            // InvocationTargetException.
            Qb.class.getMethod(call[0], JSONObject.class, ActivityBase.class, PluginCallback.class)
                    .invoke(qb, new JSONObject(call[1]), shell, callback);
            // Runs due work and moves the clock 6 s, so results the call posts with a delay land
            // before the screen is read.
            idle(6000);
            runStarted(shell);
            System.out.println("shell shows" + show(shell.findViewById(android.R.id.content)));
        }
    }

    /** Runs each started activity until it ends or for 10 s. */
    private static void runStarted(Activity shell) throws Exception {
        // Only the shell's queue is read, so activities started by a played-out screen are not
        // followed.
        for (Intent intent; (intent = shadowOf(shell).getNextStartedActivity()) != null; ) {
            // With no component there is no class to build, so the request is printed and skipped.
            if (intent.getComponent() == null) { // the system's permission screen
                System.out.println("asks " + String.join(" ", shadowOf(shell).getLastRequestedPermission().requestedPermissions));
                continue;
            }
            var screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            String name = screen.get().getClass().getSimpleName();
            idle(1000);
            System.out.println(name + " shows" + show(screen.get().findViewById(android.R.id.content)));
            // Ten more virtual seconds give timed work the chance to finish the screen;
            // isFinishing then tells which happened.
            idle(10000);
            System.out.println(name + (screen.get().isFinishing() ? " finished" : " left"));
            screen.pause().stop().destroy();
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Each text on screen at its left,top in px. */
    private static String show(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // Button extends TextView, so buttons are listed too; hidden views are not filtered out.
        String s = v instanceof TextView ? " '" + ((TextView) v).getText() + "' " + xy[0] + "," + xy[1] : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += show(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }
}
