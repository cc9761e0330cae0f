/*
 * Holds an ad type plus a Boolean flag for each AdNetwork, and the constructor sets the given
 * network's flag to true.
 */
package ir.tapsell.plus.model;

import java.util.HashMap;

public class AdRequestState {
    public HashMap<AdNetwork, Boolean> adNetStatus = new HashMap<>();
    public AdType adType;

    public AdRequestState(AdType adType, AdNetwork adNet) {
        this.adType = adType;
        adNetStatus.put(adNet, true);
    }
}
