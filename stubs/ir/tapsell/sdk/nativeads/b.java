package ir.tapsell.sdk.nativeads;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the ad network SDK's native ad: a to g are the fields the bridge reads, h the
 * link a click opens.
 */
public class b {
    @SerializedName("suggestionId")
    public String a;
    @SerializedName("title")
    public String b;
    @SerializedName("description")
    public String c;
    @SerializedName("iconUrl")
    public String d;
    @SerializedName("callToActionText")
    public String e;
    @SerializedName("portraitImageUrl")
    public String f;
    @SerializedName("landscapeImageUrl")
    public String g;
    @SerializedName("clickUrl")
    String h;
}
