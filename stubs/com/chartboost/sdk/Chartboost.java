package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;

/**
 * Stand-in for the Chartboost SDK, which can't be had here. Once started, every rewarded video
 * asked for is cached; callbacks go, posted on the main looper, to the delegate set by then.
 */
public class Chartboost {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final HashSet<String> cached = new HashSet<>();
    private static boolean started;
    private static ChartboostDelegate delegate;
    private static CBLogging.Level loggingLevel;

    /**
     * All three arguments are ignored here and the session just starts, unlike the Chartboost SDK,
     * which needs them to start one.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        started = true;
    }

    public static void setLoggingLevel(CBLogging.Level level) {
        loggingLevel = level;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheRewardedVideo(String location) {
        if (loggingLevel == CBLogging.Level.ALL) {
            Log.d("Chartboost", "cacheRewardedVideo " + location);
        }
        MAIN.post(() -> {
            if (started) {
                cached.add(location);
                delegate.didCacheRewardedVideo(location);
            } else {
                delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
            }
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return cached.contains(location);
    }

    public static void showRewardedVideo(String location) {
        cached.remove(location);
        MAIN.post(() -> {
            delegate.willDisplayVideo(location);
            delegate.didCompleteRewardedVideo(location, 1);
            delegate.didDismissRewardedVideo(location);
        });
    }

    /**
     * These lifecycle calls are empty here, unlike in the Chartboost SDK, which uses them.
     */
    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
