/*
 * request takes a placement and its callback; show takes loaded content and an activity.
 */
package ir.tapsell.plus.imp.unity;

/**
 * Requests and shows one ad type of Unity Ads.
 */
public interface UnityRewardedVideoHandler {
    void request(UnityAd unityAd);

    void show(UnityShowAd showRequest);
}
