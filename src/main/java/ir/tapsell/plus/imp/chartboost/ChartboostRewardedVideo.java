/*
 * Connects Chartboost's static rewarded video calls and its delegate events to callbacks kept by
 * location. request stores the load callback, asks Chartboost to cache a video and installs the
 * delegate. Cache and load-failure events go to the load callback stored for their location.
 * Display, completion and dismissal go to the single showListener. show checks that Chartboost has
 * the video before displaying it; otherwise it reports an error through showListener.
 */
package ir.tapsell.plus.imp.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import java.util.HashMap;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.imp.ChartboostListener;

/**
 * Wraps Chartboost's static rewarded video calls. One pending request is held per location: a new
 * request for a location overwrites that location's load callback.
 */
public class ChartboostRewardedVideo {
    /**
     * Read by the delegate when a cache or failure event arrives; entries stay in place after
     * being answered.
     */
    private HashMap<String, ChartboostLoadCallback> loadCallbacks = new HashMap<>();
    /**
     * Gets opened, rewarded, closed and not-ready events, each with its location.
     */
    private ChartboostListener showListener;

    ChartboostRewardedVideo(ChartboostListener callback) {
        this.showListener = callback;
    }

    /**
     * Each override calls the base delegate first, then logs and forwards the event.
     */
    private ChartboostDelegate delegate = new ChartboostDelegate() {
        @Override
        public void didCacheRewardedVideo(String location) {
            super.didCacheRewardedVideo(location);
            Logger.log(false, "ChartboostRewardedVideo", "didCacheRewardedVideo");
            // The loaded ad is built from the location alone.
            loadCallbacks.get(location).onLoaded(new ChartboostAd(location));
        }

        @Override
        public void didDismissRewardedVideo(String location) {
            super.didDismissRewardedVideo(location);
            Logger.log(false, "ChartboostRewardedVideo", "didDismissRewardedVideo");
            showListener.onClosed(location);
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            super.didFailToLoadRewardedVideo(location, error);
            Logger.log("ChartboostRewardedVideo", "didFailToLoadRewardedVideo " + error.name());
            // The failure reaches the load callback as the error's enum name.
            loadCallbacks.get(location).onError(error.name());
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            super.didCompleteRewardedVideo(location, reward);
            Logger.log(false, "ChartboostRewardedVideo", "didCompleteRewardedVideo " + reward);
            // The reward amount is only logged; the listener receives just the location.
            showListener.onRewarded(location);
        }

        @Override
        public void willDisplayVideo(String location) {
            super.willDisplayVideo(location);
            Logger.log(false, "ChartboostRewardedVideo", "willDisplayVideo");
            showListener.onOpened(location);
        }
    };

    public void request(String location, ChartboostLoadCallback callback) {
        Logger.log(false, "ChartboostRewardedVideo", "request");
        // Read by the delegate, by location, when Chartboost answers.
        loadCallbacks.put(location, callback);
        Chartboost.cacheRewardedVideo(location);
        Chartboost.setDelegate(delegate);
    }

    /**
     * Availability is checked with Chartboost.hasRewardedVideo for the ad's location, not with the
     * ad's ready flag.
     */
    public void show(Activity activity, ChartboostAd loadedAd) {
        Logger.log(false, "ChartboostRewardedVideo", "show");
        if (Chartboost.hasRewardedVideo(loadedAd.location)) {
            // Forward the activity lifecycle to Chartboost before showing
            Chartboost.onCreate(activity);
            Chartboost.onStart(activity);
            Chartboost.onResume(activity);
            Chartboost.showRewardedVideo(loadedAd.location);
        } else {
            Logger.log("ChartboostRewardedVideo", "Ad is not ready");
            // Reported under the ad's location, so it reaches the show listener the adapter stored
            // for that location.
            showListener.onError(loadedAd.location, "Ad is not ready");

        }
    }
}
