/*
 * These are the callbacks a show can raise; AdManager itself uses onError when no ad is loaded for
 * the zone.
 */
package ir.tapsell.plus;

/**
 * Events of an ad being shown, as the bridge reports them to Unity.
 */
public interface AdShowListener {
    void onOpened();

    void onClosed();

    void onRewarded();

    void onError(String error);
}
