package com.lanvalio.minigame.bumper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderia.server.GameServer;
import com.soul.sdk.SGProxy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric: runs the main looper, starts each activity the program asks for,
 * and starts the game server stand-in at the port the SDK params name.
 */
public final class Host {
    private Host() {
    }

    /** Starts the game server stand-in (once) at the port of the SDK params' cpServerConfigUrl. */
    public static GameServer startServer() {
        // URI.getPort() gives -1 when the URL names no port.
        String url = SGProxy.getInstance().getSDKParamsJSON(RuntimeEnvironment.getApplication()).optString("cpServerConfigUrl");
        return GameServer.start(URI.create(url).getPort());
    }

    /** Runs what the main looper holds due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on by the given time, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits (at most 5 s) for what background threads hand the main looper, until the condition holds. */
    public static boolean await(BooleanSupplier condition) {
        // 250 passes of 20 ms make about 5 s of real time. The looper runs each pass because work
        // posted from background threads waits there until it is idled.
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        // One last check, so a condition that turned true during the final sleep still counts.
        return condition.getAsBoolean();
    }

    /** The intent of the next activity the program started, or null. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, because the class is looked up from it.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, and makes it visible.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("[screen] " + describe(activity));
        return activity;
    }

    /** Waits, with the clock running, until the program starts another activity (at most 10 s of its time), then starts it. */
    public static Activity follow() throws ClassNotFoundException {
        // 100 passes of 100 ms make 10 s of the program's clock. The 5 ms real sleeps let
        // background threads post meanwhile. Only the first started intent is taken; later ones
        // stay queued.
        for (int i = 0; i < 100; i++) {
            Intent intent = nextIntent();
            if (intent != null) {
                return start(intent);
            }
            idleFor(100);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    /** Starts the LAUNCHER activity and follows each screen it opens until the game screen. */
    public static LaunchActivity launch() throws ClassNotFoundException {
        // Drops one intent left over from an earlier start so that follow() does not pick it up.
        nextIntent();
        Activity activity = start(new Intent(RuntimeEnvironment.getApplication(), LogoActivity.class));
        // Ends with null if a screen opens nothing within follow()'s 10 s.
        while (activity != null && !(activity instanceof LaunchActivity)) {
            activity = follow();
        }
        return (LaunchActivity) activity;
    }

    /** The activity's name and the texts its screen shows. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        appendTexts(root, sb);
        return sb.toString();
    }

    private static void appendTexts(View view, StringBuilder sb) {
        // Only the view's own visibility is checked, so a visible TextView under a hidden parent
        // is still listed.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            sb.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                appendTexts(group.getChildAt(i), sb);
            }
        }
    }
}
