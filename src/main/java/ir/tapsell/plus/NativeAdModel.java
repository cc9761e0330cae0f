/*
 * Holds eight string fields, each under its own fixed JSON key. By Gson's default, null fields are
 * left out, so a missing value drops its key from the message Unity gets.
 */
package ir.tapsell.plus;

import com.google.gson.annotations.SerializedName;

/**
 * A native banner ad of a zone, sent to Unity as JSON. adId is the suggestion id that Unity
 * passes back on a click.
 */
public class NativeAdModel {

    @SerializedName("zoneId")
    public String zoneId;

    @SerializedName("adId")
    public String adId;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("callToActionText")
    public String callToActionText;

    /**
     * Image links for the two orientations, kept as separate fields.
     */
    @SerializedName("portraitImageUrl")
    public String portraitImageUrl;

    @SerializedName("landscapeImageUrl")
    public String landscapeImageUrl;

    /**
     * The arguments are taken in field order, all as strings; nothing is checked or defaulted.
     */
    public NativeAdModel(String zoneId, String adId, String title, String description, String iconUrl,
                         String callToActionText, String portraitImageUrl, String landscapeImageUrl) {
        this.zoneId = zoneId;
        this.adId = adId;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.callToActionText = callToActionText;
        this.portraitImageUrl = portraitImageUrl;
        this.landscapeImageUrl = landscapeImageUrl;
    }
}
