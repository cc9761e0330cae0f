/*
 * Gson model of one network's outcome in a waterfall: its response time, whether it filled,
 * whether it won, and a message.
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

public class WaterfallResult {

    @SerializedName("adnet")
    public AdNetwork adNet;

    @SerializedName("responseTime")
    public long responseTime;

    @SerializedName("isFilled")
    public boolean isFilled;

    @SerializedName("isWin")
    public boolean isWin;

    @SerializedName("message")
    public String message;
}
