/*
 * log is gated by Logger's debug switch, while logError writes straight to Log.e with its
 * throwable, whatever the switch says.
 */
package ir.tapsell.plus;

import android.util.Log;

/**
 * Logging of the Unity bridge: passes through to Logger. Errors are always written.
 */
public class LogHelper {

    public static void log(boolean error, String tag, String message) {
        Logger.log(error, tag, message);
    }

    public static void logError(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
