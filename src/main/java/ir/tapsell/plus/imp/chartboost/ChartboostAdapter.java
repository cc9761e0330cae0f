/*
 * Loads and shows Chartboost rewarded videos, keyed by location. One lazily created adapter keeps
 * the ready ads in loadedAds and the caller's show listeners in listeners, both keyed by location.
 * requestAd answers at once when a ready ad is already cached for the location. Otherwise it
 * tracks the request and asks the shared ChartboostRewardedVideo to cache one, and the loaded
 * ChartboostAd is stored when it arrives. showAd records the listener, shows the cached ad and
 * drops it from the cache. Show events come back through the callback field and go to the listener
 * stored for that location.
 */
package ir.tapsell.plus.imp.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;

import ir.tapsell.plus.AdEventTracker;
import ir.tapsell.plus.AdRequest;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.imp.AdRequestCallback;
import ir.tapsell.plus.imp.ChartboostListener;
import ir.tapsell.plus.model.AdNetwork;
import ir.tapsell.plus.model.AdType;

import java.util.HashMap;

public class ChartboostAdapter {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static ChartboostAdapter instance;
    private ChartboostRewardedVideo chartboostRewardedVideo;
    /**
     * Given to the rewarded video wrapper, which reports show events by location; each event is
     * forwarded to the matching stored listener.
     */
    private ChartboostListener callback = new ChartboostListener() {
        @Override
        public void onOpened(String location) {
            ChartboostAdapter.this.onAdOpened(location);
        }

        @Override
        public void onClosed(String location) {
            ChartboostAdapter.this.onAdClosed(location);
        }

        @Override
        public void onRewarded(String location) {
            ChartboostAdapter.this.onAdRewarded(location);
        }

        @Override
        public void onError(String location, String error) {
            ChartboostAdapter.this.onAdError(location, error);
        }
    };
    /**
     * Ads that finished loading, by location; an entry is removed once it is shown, so the next
     * request for that location loads again.
     */
    private HashMap<String, ChartboostAd> loadedAds = new HashMap<>();
    /**
     * Show listener per location; a later showAd for the same location replaces it, and the shown
     * code never removes entries.
     */
    private HashMap<String, AdShowListener> listeners = new HashMap<>();

    public static ChartboostAdapter getInstance() {
        if (instance == null) {
            instance = new ChartboostAdapter();
        }
        return instance;
    }

    private ChartboostAdapter() {
    }

    /**
     * Starts the SDK with the app id and signature, then raises SDK logging to ALL only when
     * Logger.debug is set.
     */
    public void initialize(Activity activity, String id, String signature) {
        Logger.log(false, "ChartBoostImp", "initialize");
        Chartboost.startWithAppId(activity, id, signature);
        setLoggingLevel();
    }

    private void setLoggingLevel() {
        if (Logger.debug) {
            Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        }
    }

    /**
     * Only REWARDED_VIDEO is handled; other ad types are ignored here.
     */
    public void requestAd(AdRequest adRequest, String location, AdRequestCallback callback) {
        Logger.log(false, "ChartBoostImp", "requestAd");
        switch (adRequest.adType) {
            case REWARDED_VIDEO:
                requestRewardedVideo(adRequest.adId, location, callback);
                break;
        }
    }

    /**
     * The listener is stored before the show starts, so the opened, rewarded and closed events
     * fired by the show can find it.
     */
    public void showAd(Activity activity, AdShowRequest showRequest, String location, AdType adType) {
        listeners.put(location, showRequest.listener);
        Logger.log(false, "ChartBoostImp", "showAd");
        switch (adType) {
            case REWARDED_VIDEO:
                showRewardedVideo(activity, location);
                break;
        }
    }

    /**
     * Example: if location "A" already holds a ready ad, onSuccess fires at once with no tracking
     * and no new load. Otherwise the request is tracked, and the load callback tracks the response
     * or error before telling the caller.
     */
    private void requestRewardedVideo(String adId, String location, AdRequestCallback callback) {
        Logger.log(false, "ChartBoostImp", "requestRewardedVideo");
        if (!isAdUnavailable(location)) {
            callback.onSuccess(AdNetwork.CHART_BOOST);
            return;
        }
        AdEventTracker.getInstance().trackRequest(adId, AdNetwork.CHART_BOOST);
        ChartboostLoadCallback loadCallback = new ChartboostLoadCallback() {
            @Override
            public void onLoaded(ChartboostAd ad) {
                AdEventTracker.getInstance().trackResponse(adId, AdNetwork.CHART_BOOST);
                onRewardedVideoResponse(location, ad, callback);
            }

            @Override
            public void onError(String error) {
                AdEventTracker.getInstance().trackError(adId, AdNetwork.CHART_BOOST, error);
                callback.onError(error);
            }
        };
        // The wrapper is shared, so this request replaces the load callback of any earlier one for
        // the same location.
        getRewardedVideo().request(location, loadCallback);
    }

    /**
     * Caching the ad lets a later request for the same location be answered without loading again.
     */
    private void onRewardedVideoResponse(String location, ChartboostAd ad, AdRequestCallback callback) {
        Logger.log(false, "ChartBoostImp", "rewardedVideoResponse");
        loadedAds.put(location, ad);
        callback.onSuccess(AdNetwork.CHART_BOOST);
    }

    // True when no ready ad is cached for this location
    private boolean isAdUnavailable(String location) {
        ChartboostAd ad = loadedAds.get(location);
        return ad == null || !ad.ready;
    }

    /**
     * The ad is removed after it is handed to the wrapper, so each loaded ad is shown once.
     */
    private void showRewardedVideo(Activity activity, String location) {
        Logger.log(false, "ChartBoostImp", "showRewardedVideo");
        getRewardedVideo().show(activity, loadedAds.get(location));
        loadedAds.remove(location);
    }

    /**
     * One wrapper serves all locations and is bound to callback, so its show events reach this
     * adapter.
     */
    private ChartboostRewardedVideo getRewardedVideo() {
        if (chartboostRewardedVideo == null) {
            chartboostRewardedVideo = new ChartboostRewardedVideo(callback);
        }
        return chartboostRewardedVideo;
    }


    /**
     * This method and the three below look up the listener by location and do nothing when none
     * was stored.
     */
    private void onAdOpened(String location) {
        AdShowListener listener = listeners.get(location);
        if (listener != null) {
            listener.onOpened();
        }
    }

    private void onAdClosed(String location) {
        AdShowListener listener = listeners.get(location);
        if (listener != null) {
            listener.onClosed();
        }
    }

    private void onAdRewarded(String location) {
        AdShowListener listener = listeners.get(location);
        if (listener != null) {
            listener.onRewarded();
        }
    }

    private void onAdError(String location, String error) {
        AdShowListener listener = listeners.get(location);
        if (listener != null) {
            listener.onError(error);
        }
    }

}
