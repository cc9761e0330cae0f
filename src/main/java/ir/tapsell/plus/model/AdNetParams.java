/*
 * Gson model of an ad network's "appId" and "appSignature" JSON fields.
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

public class AdNetParams {

    @SerializedName("appId")
    public String appId;

    @SerializedName("appSignature")
    public String appSignature;
}
