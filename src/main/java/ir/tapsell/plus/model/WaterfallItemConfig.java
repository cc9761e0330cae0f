/*
 * Gson model of one waterfall step: the network read from "name", its gapTime and its zone id.
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

public class WaterfallItemConfig {

    @SerializedName("name")
    public AdNetwork adNet;

    @SerializedName("gapTime")
    public long gapTime;

    @SerializedName("zoneId")
    public String zoneId;
}
