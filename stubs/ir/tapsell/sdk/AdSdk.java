package ir.tapsell.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.UUID;
import java.util.function.Consumer;

/**
 * Stand-in for the ad network SDK of package ir.tapsell.sdk, which can't be had here. Once
 * initialized it fills every request with a native-ad response of its own (read by
 * nativeads.a), shows an ad as opened then closed, and gives a solid placeholder as a banner.
 * Callbacks are posted on the main looper.
 */
public class AdSdk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String appKey;

    public static void initialize(Context context, String key) {
        appKey = key;
    }

    public static void requestAd(String zoneId, Consumer<String> onResponse, Consumer<String> onError) {
        MAIN.post(() -> {
            if (appKey == null) {
                onError.accept("Not initialized");
                return;
            }
            String suggestionId = UUID.randomUUID().toString();
            JsonObject ad = new JsonObject();
            ad.addProperty("suggestionId", suggestionId);
            ad.addProperty("title", "Ad of zone " + zoneId);
            ad.addProperty("description", "An ad of the stand-in network");
            ad.addProperty("iconUrl", "https://ads.example.com/icon.png");
            ad.addProperty("callToActionText", "Open");
            ad.addProperty("portraitImageUrl", "https://ads.example.com/portrait.png");
            ad.addProperty("landscapeImageUrl", "https://ads.example.com/landscape.png");
            ad.addProperty("clickUrl", "https://ads.example.com/click/" + suggestionId);
            onResponse.accept(ad.toString());
        });
    }

    public static void showAd(Activity activity, String zoneId, Runnable onOpened, Runnable onClosed) {
        MAIN.post(() -> {
            onOpened.run();
            onClosed.run();
        });
    }

    /** A banner of the size asked, in dp: a dark solid box with the word "Ad". */
    public static View bannerView(Context context, int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView banner = new TextView(context);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.DKGRAY);
        banner.setLayoutParams(new FrameLayout.LayoutParams((int) (width * density), (int) (height * density)));
        return banner;
    }
}
