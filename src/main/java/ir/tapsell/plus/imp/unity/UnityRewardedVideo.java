/*
 * Loads and shows Unity rewarded video placements and reports show events through a listener keyed
 * by placement id. request answers the UnityAd's load callback before it returns. It uses the
 * placement's readiness and content type at that moment and does not wait for a later load. show
 * plays the loaded content and turns start and finish into opened, rewarded and closed events.
 */
package ir.tapsell.plus.imp.unity;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.imp.ChartboostListener;

public class UnityRewardedVideo implements UnityRewardedVideoHandler {
    /**
     * Receives opened, rewarded and closed events, each with its placement id.
     */
    private ChartboostListener callback;

    public UnityRewardedVideo(ChartboostListener callback) {
        this.callback = callback;
    }

    @Override
    public void request(final UnityAd unityAd) {
        Logger.log(false, "UnityRewardedVideo", "requestRewardedVideoAd");
        if (UnityMonetization.isReady(unityAd.placementId)) {
            PlacementContent placementContent = UnityMonetization.getPlacementContent(unityAd.placementId);
            // Only SHOW_AD content is accepted. Other content types end the request with onError.
            if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                // The cast follows the type check above, which ignores case when matching SHOW_AD.
                unityAd.loadCallback.onLoaded(new UnityLoadedAd((ShowAdPlacementContent) placementContent));
            } else {
                unityAd.loadCallback.onError("Placement content is not SHOW_AD!");
            }
        } else {
            Logger.log("UnityRewardedVideo", "Placement is not ready!");
            unityAd.loadCallback.onError("Placement is not ready!");
        }
    }

    @Override
    public void show(UnityShowAd showRequest) {
        Logger.log(false, "UnityRewardedVideo", "show");
        showRequest.loadedAd.placementContent.show(showRequest.activity, new IShowAdListener() {
            @Override
            public void onAdFinished(String placementId, UnityAds.FinishState result) {
                Logger.log(false, "UnityRewardedVideo", "onAdFinished");
                // The reward is reported before the close, so the listener sees onRewarded and
                // then onClosed.
                notifyRewarded(placementId, result);
                callback.onClosed(placementId);
            }

            @Override
            public void onAdStarted(String placementId) {
                Logger.log(false, "UnityRewardedVideo", "onAdStarted");
                callback.onOpened(placementId);
            }
        });
    }

    /**
     * Only a COMPLETED finish grants the reward; any other finish state leads only to onClosed.
     */
    private void notifyRewarded(String placementId, UnityAds.FinishState state) {
        if (state == UnityAds.FinishState.COMPLETED) {
            callback.onRewarded(placementId);
        }
    }
}
