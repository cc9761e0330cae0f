/*
 * Gson model of one client request, holding its id and the WaterfallResult entries collected for
 * it.
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ClientRequest {

    @SerializedName("clientRequestId")
    public String clientRequestId;

    @SerializedName("waterfall")
    public List<WaterfallResult> waterfall = new ArrayList<>();

    public ClientRequest(int id) {
        // Turns the int into a decimal string, so 42 becomes "42".
        clientRequestId = "" + id;
    }
}
