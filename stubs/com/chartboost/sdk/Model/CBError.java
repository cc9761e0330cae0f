package com.chartboost.sdk.Model;

/**
 * Stand-in for the Chartboost SDK's load errors.
 */
public class CBError {
    /**
     * This stub has only one kind, unlike the Chartboost SDK, which has many.
     */
    public enum CBImpressionError {
        SESSION_NOT_STARTED
    }
}
