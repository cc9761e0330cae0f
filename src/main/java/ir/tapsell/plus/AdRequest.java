/*
 * A plain holder: adType says which kind of ad the network should load, and adId groups the
 * attempt into its waterfall's report.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.AdType;

/**
 * One network's request within a waterfall. adId is the waterfall's request id, under which
 * AdEventTracker records the network's answer.
 */
public class AdRequest {
    public AdType adType;
    public String adId;

    public AdRequest(AdType adType, String adId) {
        this.adType = adType;
        this.adId = adId;
    }
}
