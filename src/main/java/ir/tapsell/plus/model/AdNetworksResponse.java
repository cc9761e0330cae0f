/*
 * Gson model of an ad networks reply: a user id plus the AdNetEntry list under "adNets".
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdNetworksResponse {

    @SerializedName("userId")
    public String userId;

    @SerializedName("adNets")
    public List<AdNetEntry> adNets;
}
