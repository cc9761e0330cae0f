/*
 * A static debug flag gates every call. log picks Log.e or Log.d by its error argument, and the
 * two-argument form always logs at debug level.
 */
package ir.tapsell.plus;

import android.util.Log;

/**
 * Debug logging of the library. Nothing is written until setDebugMode turns debug on.
 */
public class Logger {
    public static boolean debug;

    public static void log(boolean error, String tag, String message) {
        if (!debug) {
            return;
        }
        if (error) {
            Log.e(tag, message);
        } else {
            Log.d(tag, message);
        }
    }

    public static void log(String tag, String message) {
        log(false, tag, message);
    }
}
