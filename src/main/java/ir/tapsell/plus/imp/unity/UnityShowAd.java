/*
 * Bundles the activity to show on with the loaded content, as passed to
 * UnityRewardedVideoHandler.show.
 */
package ir.tapsell.plus.imp.unity;

import android.app.Activity;

/**
 * A show of loaded placement content on an activity.
 */
public class UnityShowAd {
    public Activity activity;
    public UnityLoadedAd loadedAd;

    public UnityShowAd(Activity activity, UnityLoadedAd loadedAd) {
        this.activity = activity;
        this.loadedAd = loadedAd;
    }
}
