/*
 * Ends with either onLoaded and the ready content, or onError and a message.
 */
package ir.tapsell.plus.imp.unity;

/**
 * Answer of Unity Ads to a placement request.
 */
public interface UnityLoadCallback {
    void onLoaded(UnityLoadedAd loadedAd);

    void onError(String error);
}
