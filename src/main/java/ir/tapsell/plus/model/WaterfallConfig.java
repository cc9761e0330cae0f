/*
 * Gson model of a waterfall setup: a request id, primaryGapTime and timeout as long values, and
 * the ordered list of WaterfallItemConfig entries.
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WaterfallConfig {

    @SerializedName("requestId")
    public String requestId;

    @SerializedName("primaryGapTime")
    public long primaryGapTime;

    @SerializedName("timeout")
    public long timeout;

    @SerializedName("waterfall")
    public List<WaterfallItemConfig> waterfall;
}
