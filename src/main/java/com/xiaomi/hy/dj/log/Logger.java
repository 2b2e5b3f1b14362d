/*
 * Wraps android.util.Log behind static level switches that are all off until setEnabled(true) is
 * called. Each level has a cached boolean derived from enabled and level, and every logging method
 * checks only its own boolean before writing. Because level stays at LEVEL_VERBOSE, enabling turns
 * every level on at once.
 */
package com.xiaomi.hy.dj.log;

import android.util.Log;

public class Logger {
    private static final int LEVEL_VERBOSE = 1;
    private static final int LEVEL_DEBUG = 2;
    private static final int LEVEL_INFO = 3;
    private static final int LEVEL_WARN = 4;
    private static final int LEVEL_ERROR = 5;

    /**
     * Defaults to false, so the cached flags below start false and nothing is logged before
     * setEnabled(true).
     */
    private static boolean enabled;
    /**
     * Nothing in this class assigns level after this line, so `level < X` holds for every higher
     * level and enabling makes all five flags true.
     */
    private static int level = LEVEL_VERBOSE;

    private static boolean verboseEnabled = enabled && level < LEVEL_DEBUG;
    private static boolean debugEnabled = enabled && level < LEVEL_INFO;
    private static boolean infoEnabled = enabled && level < LEVEL_WARN;
    private static boolean warnEnabled = enabled && level < LEVEL_ERROR;
    private static boolean errorEnabled = enabled;

    /**
     * Recomputes every cached flag from the new value; they are plain static fields and do not
     * follow enabled by themselves.
     */
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
        verboseEnabled = enabled && level < LEVEL_DEBUG;
        debugEnabled = enabled && level < LEVEL_INFO;
        infoEnabled = enabled && level < LEVEL_WARN;
        warnEnabled = enabled && level < LEVEL_ERROR;
        errorEnabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String tag, String message) {
        if (!debugEnabled) {
            return;
        }
        // The empty-string concatenation turns a null message into the text "null" instead of
        // passing null to Log.
        Log.d(tag, "" + message);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        if (!debugEnabled) {
            return;
        }
        Log.d(tag, "" + message, throwable);
    }

    public static void verbose(String tag, String message) {
        if (!verboseEnabled) {
            return;
        }
        Log.v(tag, "" + message);
    }

    public static void verbose(String tag, String message, Throwable throwable) {
        if (!verboseEnabled) {
            return;
        }
        Log.v(tag, "" + message, throwable);
    }

    public static void info(String tag, String message) {
        if (!infoEnabled) {
            return;
        }
        Log.i(tag, "" + message);
    }

    public static void info(String tag, String message, Throwable throwable) {
        if (!infoEnabled) {
            return;
        }
        Log.i(tag, "" + message, throwable);
    }

    public static void warn(String tag, String message) {
        if (!warnEnabled) {
            return;
        }
        Log.w(tag, "" + message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        if (!warnEnabled) {
            return;
        }
        Log.w(tag, "" + message, throwable);
    }

    public static void error(String tag, String message) {
        if (!errorEnabled) {
            return;
        }
        Log.e(tag, "" + message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (!errorEnabled) {
            return;
        }
        Log.e(tag, "" + message, throwable);
    }

    /**
     * Goes through the error level with the fixed tag "Logger", so it prints whenever logging is
     * enabled at all.
     */
    public static void log(String text) {
        error("Logger", text);
    }

    /**
     * Writes through printStackTrace rather than Log, but only when the error level is on; a null
     * throwable is ignored.
     */
    public static void printThrowable(Throwable throwable) {
        if (!errorEnabled) {
            return;
        }
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }
}
