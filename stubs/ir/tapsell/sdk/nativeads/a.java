package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import ir.tapsell.sdk.exception.SdkException;

import java.util.HashMap;

/**
 * Stand-in for the ad network SDK's native ads: a parses a response, b records it as the zone's
 * shown ad, and f opens the shown ad's link when its suggestion id is clicked.
 */
public class a {
    private static final HashMap<String, b> shown = new HashMap<>();

    public static b a(Context context, String zoneId, String response) throws SdkException {
        b ad;
        try {
            ad = new Gson().fromJson(response, b.class);
        } catch (JsonParseException e) {
            throw new SdkException("Bad native ad response for zone " + zoneId, e);
        }
        if (ad == null || ad.a == null) {
            throw new SdkException("No native ad in the response for zone " + zoneId);
        }
        return ad;
    }

    public static void b(Context context, String zoneId, String response) throws SdkException {
        shown.put(zoneId, a(context, zoneId, response));
    }

    public static void f(Context context, String zoneId, String suggestionId) {
        b ad = shown.get(zoneId);
        if (ad != null && ad.a.equals(suggestionId)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.h)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
