/*
 * Ends with either onLoaded and the cached ad, or onError and a message.
 */
package ir.tapsell.plus.imp.chartboost;

/**
 * Answer of Chartboost to a cache request.
 */
public interface ChartboostLoadCallback {
    void onLoaded(ChartboostAd ad);

    void onError(String error);
}
