/*
 * Checks two screen behaviours under Robolectric. A logo screen that is started again after the
 * first one has finished goes on to the splash screen. The game screen hands its pause and resume
 * to the player, which the test sees as messages logged under the Unity tag. Both tests drive
 * activities through Host and read the log that ShadowLog captures.
 */
package com.lanvalio.minigame.bumper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

/** The logo screen and the game screen's Unity player. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Test
    public void tencentLogoRelaunchedAfterTheFirstIsGoneShowsTheSplash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Writes the channel meta-data value into the package's mutable application info, so the
        // logo screen reads it as if the manifest had declared it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "tencent");
        // a fresh process: no logo screen yet (Robolectric keeps static fields between tests)
        Field logo = LogoActivity.class.getDeclaredField("mActivity");
        // setAccessible lets the test write the field whatever its access. The field is static, so
        // set needs no instance and takes null as its target.
        logo.setAccessible(true);
        logo.set(null, null);
        // Discards whatever Host.nextIntent holds now, so the check after the first logo screen
        // sees only the intent that screen starts.
        Host.nextIntent();

        ActivityController<LogoActivity> first = Robolectric.buildActivity(LogoActivity.class).setup();
        // setup drives the activity through create, start and resume; the wait lasts until the
        // screen finishes itself.
        assertTrue(Host.await(() -> first.get().isFinishing()));
        assertEquals(SplashActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        // Destroying the first instance before starting the second gives the case where the first
        // screen is already gone.
        first.destroy();

        Host.start(new Intent(app, LogoActivity.class));
        assertTrue(Host.follow() instanceof SplashActivity);
    }

    @Test
    public void gameScreenHandsPauseAndResumeToThePlayer() throws Exception {
        LaunchActivity game = Host.launch();
        // Launching the game screen already logs a resume to the player.
        assertTrue(unity().contains("resume"));
        // Resetting the log leaves only the two calls below, so the list must be exactly pause
        // then resume.
        ShadowLog.reset();
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(game);
        instrumentation.callActivityOnResume(game);
        assertEquals(List.of("pause", "resume"), unity());
    }

    private static List<String> unity() {
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
