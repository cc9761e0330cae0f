package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

/**
 * Stand-in for the Unity Ads SDK, which can't be had here: once initialized, every placement is
 * ready with an ad to show.
 */
public class UnityMonetization {
    private static boolean initialized;

    public enum PlacementContentState {
    }

    /**
     * The listener is never called here, but the Unity Ads SDK reports readiness and errors to it.
     */
    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener) {
        initialized = true;
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return new ShowAdPlacementContent(placementId);
    }
}
