package com.chartboost.sdk.Libraries;

/**
 * Stand-in for the Chartboost SDK's logging levels.
 */
public class CBLogging {
    /**
     * This stub has only ALL, but the Chartboost SDK also has NONE and INTEGRATION.
     */
    public enum Level {
        ALL
    }
}
