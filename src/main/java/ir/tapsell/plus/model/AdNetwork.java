/*
 * AdManager uses UNKNOWN for a waterfall item with no network, and no adapter handles it.
 */
package ir.tapsell.plus.model;

/**
 * Ad networks, named in JSON as the constants are. UNKNOWN stands for any other name.
 */
public enum AdNetwork {
    TAPSELL,
    CHART_BOOST,
    UNITY_ADS,
    UNKNOWN
}
