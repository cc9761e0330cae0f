package com.unity3d.services.monetization.placementcontent.ads;

import com.unity3d.ads.UnityAds;

/**
 * Stand-in for the Unity Ads SDK's listener of a shown ad.
 */
public interface IShowAdListener {
    void onAdFinished(String placementId, UnityAds.FinishState result);

    void onAdStarted(String placementId);
}
