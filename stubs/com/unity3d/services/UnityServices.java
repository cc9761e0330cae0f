package com.unity3d.services;

/**
 * Stand-in for the Unity Ads SDK's services, which can't be had here: their error kinds.
 */
public class UnityServices {
    /**
     * This stub has no constants, unlike the Unity Ads SDK's error kinds.
     */
    public enum UnityServicesError {
    }
}
