/*
 * Each event carries its location, so one listener can serve several overlapping locations.
 */
package ir.tapsell.plus.imp;

/**
 * Show events of a network, keyed by the network's location (or placement id).
 */
public interface ChartboostListener {
    void onOpened(String location);

    void onClosed(String location);

    void onRewarded(String location);

    void onError(String location, String error);
}
