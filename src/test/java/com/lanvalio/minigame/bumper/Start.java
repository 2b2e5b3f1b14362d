package com.lanvalio.minigame.bumper;

import com.ixderia.server.GameServer;
import com.soul.sdk.SGProxy;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the program on Robolectric as its Android host.
 * It starts the game server stand-in, boots the application from the manifest, starts the LAUNCHER
 * activity and follows each screen to the game screen, printing the screens and what the program logs.
 */
public class Start {
    public static void main(String[] args) {
        // Robolectric only sets up its Android environment under its own test runner, so main goes
        // through JUnit rather than calling the code directly.
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 only when every test passed, so a calling script can tell a failed
        // run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            // Prints what was logged before the stream is set below; from then on, every log goes
            // straight to standard output.
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                System.out.println(item.tag + ": " + item.msg);
            }
            ShadowLog.stream = System.out;
            GameServer server = Host.startServer();
            LaunchActivity game = Host.launch();
            // Gives the SDK time to get the CP server config before the server is stopped below.
            Host.await(() -> SGProxy.getInstance().getCpServerConfigJSON() != null);
            System.out.println("[game] " + (game == null ? "not reached" : Host.describe(game)));
            // Stopped before the check, so a run that misses the game screen still frees the port.
            server.stop();
            if (game == null) {
                throw new AssertionError("the game screen was not reached");
            }
        }
    }
}
