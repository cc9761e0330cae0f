/*
 * Holds a zone id and a message as public fields; the @SerializedName keys keep the JSON names
 * fixed even if the fields are renamed.
 */
package ir.tapsell.plus;

import com.google.gson.annotations.SerializedName;

/**
 * An error for a zone, sent to Unity as JSON.
 */
public class AdError {

    @SerializedName("zoneId")
    public String zoneId;

    @SerializedName("message")
    public String message;

    public AdError(String zoneId, String message) {
        this.zoneId = zoneId;
        this.message = message;
    }
}
