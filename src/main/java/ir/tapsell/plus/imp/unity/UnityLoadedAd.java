/*
 * Wraps the placement content from Unity Ads' monetization API; ready is true on creation and is a
 * public field that other code can change.
 */
package ir.tapsell.plus.imp.unity;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;

/**
 * Placement content that Unity Ads has ready to show.
 */
public class UnityLoadedAd {
    public ShowAdPlacementContent placementContent;
    public boolean ready = true;

    public UnityLoadedAd(ShowAdPlacementContent placementContent) {
        this.placementContent = placementContent;
    }
}
