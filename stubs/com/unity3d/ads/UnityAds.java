package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads SDK, which can't be had here: how a shown ad finished.
 */
public class UnityAds {
    /**
     * This stub has only COMPLETED, but the Unity Ads SDK also has SKIPPED and ERROR.
     */
    public enum FinishState {
        COMPLETED
    }
}
