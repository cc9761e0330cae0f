/*
 * Bundles a placement id with the callback to answer, as handed to
 * UnityRewardedVideoHandler.request.
 */
package ir.tapsell.plus.imp.unity;

/**
 * A request for a Unity Ads placement, with the callback for its answer.
 */
public class UnityAd {
    public String placementId;
    public UnityLoadCallback loadCallback;

    public UnityAd(String placementId, UnityLoadCallback loadCallback) {
        this.placementId = placementId;
        this.loadCallback = loadCallback;
    }
}
