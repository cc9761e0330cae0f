/*
 * Kinds of ad requested, with UNKNOWN for anything else.
 */
package ir.tapsell.plus.model;

public enum AdType {
    REWARDED_VIDEO,
    INTERSTITIAL,
    NATIVE_BANNER,
    STANDARD_BANNER,
    UNKNOWN
}
