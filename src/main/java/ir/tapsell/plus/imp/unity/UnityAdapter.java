/*
 * Loads and shows Unity Monetization placements, keyed by placement id, in the same way as the
 * Chartboost adapter. initialize starts UnityMonetization with the game id and a listener that
 * only logs. requestAd answers at once when a ready UnityLoadedAd is cached for the placement.
 * Otherwise it tracks the request and hands a UnityAd carrying a load callback to the handler for
 * the ad type; a successful load is cached and reported. showAd stores the listener, wraps the
 * cached ad with the activity in a UnityShowAd, passes it to the handler and removes it from the
 * cache. Handler events come back through callback to the stored listener.
 */
package ir.tapsell.plus.imp.unity;

import android.app.Activity;

import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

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

public class UnityAdapter {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static UnityAdapter instance;
    private UnityRewardedVideo unityRewardedVideo;
    /**
     * Given to the rewarded video handler; each event arrives with a placement id and goes to the
     * listener stored for it.
     */
    private ChartboostListener callback = new ChartboostListener() {
        @Override
        public void onOpened(String placementId) {
            UnityAdapter.this.onAdOpened(placementId);
        }

        @Override
        public void onClosed(String placementId) {
            UnityAdapter.this.onAdClosed(placementId);
        }

        @Override
        public void onRewarded(String placementId) {
            UnityAdapter.this.onAdRewarded(placementId);
        }

        @Override
        public void onError(String placementId, String error) {
            UnityAdapter.this.onAdError(placementId, error);
        }
    };
    /**
     * Loaded placement content by placement id; an entry is removed once it is shown.
     */
    private HashMap<String, UnityLoadedAd> loadedAds = new HashMap<>();
    /**
     * Show listener per placement; a later showAd for the same placement replaces it.
     */
    private HashMap<String, AdShowListener> listeners = new HashMap<>();

    public static UnityAdapter getInstance() {
        if (instance == null) {
            instance = new UnityAdapter();
        }
        return instance;
    }

    /**
     * The listener only logs; whether a placement is ready is checked later, in
     * UnityRewardedVideo.request.
     */
    public void initialize(Activity activity, String gameId) {
        UnityMonetization.initialize(activity, gameId, new IUnityMonetizationListener() {
            @Override
            public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
                Logger.log("UnityAdImp", "onUnityServicesError" + message);
            }

            @Override
            public void onPlacementContentReady(String placementId, PlacementContent placementContent) {
                Logger.log("UnityAdImp", "onPlacementContentReady" + placementId);
            }

            @Override
            public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState) {
                Logger.log("UnityAdImp", "onPlacementContentStateChange" + placementId);
            }
        });
    }

    /**
     * The cache is checked before the ad type is looked at, so a ready cached ad is reported for
     * any type.
     */
    public void requestAd(AdRequest adRequest, String placementId, AdRequestCallback callback) {
        Logger.log(false, "UnityAdImp", "requestAd");
        if (!isAdUnavailable(placementId)) {
            callback.onSuccess(AdNetwork.UNITY_ADS);
            return;
        }

        // Tracked only when a new load is attempted, not when the cache answers.
        AdEventTracker.getInstance().trackRequest(adRequest.adId, AdNetwork.UNITY_ADS);
        UnityLoadCallback loadCallback = new UnityLoadCallback() {
            @Override
            public void onLoaded(UnityLoadedAd loadedAd) {
                Logger.log(false, "UnityAdImp", "requestResponse");
                AdEventTracker.getInstance().trackResponse(adRequest.adId, AdNetwork.UNITY_ADS);

                loadedAds.put(placementId, loadedAd);
                callback.onSuccess(AdNetwork.UNITY_ADS);
            }

            @Override
            public void onError(String error) {
                AdEventTracker.getInstance().trackError(adRequest.adId, AdNetwork.UNITY_ADS, error);
                callback.onError(error);
            }
        };
        // The placement id and the load callback travel together, so the handler can answer the
        // request.
        UnityAd unityAd = new UnityAd(placementId, loadCallback);
        getAdHandler(adRequest.adType).request(unityAd);
    }

    /**
     * The listener is stored first so onAdStarted can find it; the cached ad is removed after
     * being handed over, so the next request loads again.
     */
    public void showAd(Activity activity, AdShowRequest adShowRequest, String placementId, AdType adType) {
        Logger.log(false, "UnityAdImp", "showAd");
        listeners.put(placementId, adShowRequest.listener);
        UnityShowAd unityShowAd = new UnityShowAd(activity, loadedAds.get(placementId));
        getAdHandler(adType).show(unityShowAd);

        loadedAds.remove(placementId);
    }

    /**
     * Only REWARDED_VIDEO maps to a handler; any other type gives null.
     */
    private UnityRewardedVideoHandler getAdHandler(AdType adType) {
        switch (adType) {
            case REWARDED_VIDEO:
                return getRewardedVideo();
        }
        return null;
    }

    // True when no ready ad is cached for this placement
    private boolean isAdUnavailable(String placementId) {
        UnityLoadedAd loadedAd = loadedAds.get(placementId);
        return loadedAd == null || !loadedAd.ready;
    }

    /**
     * One handler serves all placements and is bound to callback.
     */
    private UnityRewardedVideo getRewardedVideo() {
        if (unityRewardedVideo == null) {
            unityRewardedVideo = new UnityRewardedVideo(callback);
        }
        return unityRewardedVideo;
    }

    /**
     * This method and the three below look up the listener by placement id and do nothing when
     * none was stored.
     */
    private void onAdOpened(String placementId) {
        AdShowListener listener = listeners.get(placementId);
        if (listener != null) {
            listener.onOpened();
        }
    }

    private void onAdClosed(String placementId) {
        AdShowListener listener = listeners.get(placementId);
        if (listener != null) {
            listener.onClosed();
        }
    }

    private void onAdRewarded(String placementId) {
        AdShowListener listener = listeners.get(placementId);
        if (listener != null) {
            listener.onRewarded();
        }
    }

    private void onAdError(String placementId, String error) {
        AdShowListener listener = listeners.get(placementId);
        if (listener != null) {
            listener.onError(error);
        }
    }

}
