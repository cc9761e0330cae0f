/*
 * Gson model holding only an ad network's "name" string.
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

public class AdNetName {

    @SerializedName("name")
    public String name;
}
