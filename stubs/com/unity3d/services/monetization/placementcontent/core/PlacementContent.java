package com.unity3d.services.monetization.placementcontent.core;

/**
 * Stand-in for the Unity Ads SDK's content of a placement.
 */
public class PlacementContent {
    protected final String placementId;

    public PlacementContent(String placementId) {
        this.placementId = placementId;
    }

    /**
     * This is always SHOW_AD here, unlike in the Unity Ads SDK.
     */
    public String getType() {
        return "SHOW_AD";
    }
}
