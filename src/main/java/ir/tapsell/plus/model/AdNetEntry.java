/*
 * Gson model of one ad network entry, where the JSON "name" maps to an AdNetwork and "params" maps
 * to its AdNetParams.
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

public class AdNetEntry {

    @SerializedName("name")
    private AdNetwork adNet;

    @SerializedName("params")
    public AdNetParams params;

    /**
     * Gives AdNetwork.UNKNOWN when the name was absent or null.
     */
    public AdNetwork getAdNet() {
        return adNet == null ? AdNetwork.UNKNOWN : adNet;
    }

}
