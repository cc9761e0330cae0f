/*
 * Drives the bridge through TapsellPlusUnity calls and checks what reaches Unity. Each test starts
 * from a fresh host and an initialize with the demo key. Waiting goes through
 * UnityHostExample.await, which idles the main looper until the expected message is printed. Each
 * await searches only output after the previous match, so the steps must come in order. The zones
 * used are those of the example's data file.
 */
package ir.tapsell.plus;

import static ir.tapsell.plus.UnityHostExample.await;
import static ir.tapsell.plus.UnityHostExample.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ir.tapsell.plus.imp.chartboost.ChartboostAdapter;
import ir.tapsell.plus.model.AdNetwork;
import ir.tapsell.plus.model.AdType;

/**
 * The jobs of the Unity bridge, through the library and its stand-ins, against the ad server
 * stand-in with the example's data file.
 */
@RunWith(RobolectricTestRunner.class)
public class TapsellPlusUnityTest {
    private Activity activity;

    @Before
    public void startHost() throws Exception {
        // Resets the printed output and the wait position, so awaits see only this test's
        // messages.
        activity = UnityHostExample.startHost();
        TapsellPlusUnity.initialize("demo-app-key");
    }

    @Test
    public void rewardedVideoIsShownOncePerLoadWithItsReward() throws Exception {
        TapsellPlusUnity.requestRewardedVideo("rewarded-video");
        await("notifyRequestResponse rewarded-video");
        TapsellPlusUnity.showAd("rewarded-video");
        await("notifyAdOpened rewarded-video");
        await("notifyReward rewarded-video");
        await("notifyAdClosed rewarded-video");

        TapsellPlusUnity.showAd("rewarded-video");
        // The first show used up the load, so a second show without a new request must end in
        // notifyError for the zone. The trailing space is the separator before the JSON that
        // message() splits on.
        assertEquals("rewarded-video", message(await("notifyError ")).get("zoneId").getAsString());
    }

    @Test
    public void chartboostAnswersOverlappingLocationsAndShowsTheAdEachLoaded() {
        // Works on the adapter directly, bypassing the waterfall.
        ChartboostAdapter chartboost = ChartboostAdapter.getInstance();
        chartboost.initialize(activity, "demo-chartboost-app", "demo-chartboost-signature");
        List<String> events = new ArrayList<>();
        for (String location : new String[]{"first-location", "second-location"}) {
            // Both locations are asked before the looper runs, so their loads overlap; each
            // callback records its own location.
            chartboost.requestAd(new AdRequest(AdType.REWARDED_VIDEO, "900"), location, new ir.tapsell.plus.imp.AdRequestCallback() {
                @Override
                public void onSuccess(AdNetwork adNet) {
                    events.add("loaded " + location);
                }

                @Override
                public void onError(String error) {
                    events.add(error);
                }
            });
        }
        // Runs the queued main-thread work of both requests.
        ShadowLooper.idleMainLooper();
        // The ads are shown in reverse order, to check that each location shows its own ad and not
        // the latest one loaded.
        for (String location : new String[]{"second-location", "first-location"}) {
            chartboost.showAd(activity, new AdShowRequest(new AdShowListener() {
                @Override
                public void onOpened() {
                    events.add("opened " + location);
                }

                @Override
                public void onClosed() {
                }

                @Override
                public void onRewarded() {
                }

                @Override
                public void onError(String error) {
                    events.add(error);
                }
            }), location, AdType.REWARDED_VIDEO);
            // The looper is idled after each show, so that show's open event is recorded before
            // the next show.
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("loaded first-location", "loaded second-location",
                "opened second-location", "opened first-location"), events);
    }

    @Test
    public void waterfallFallsToTheNextNetworkAndReportsEachTried() throws Exception {
        // This zone's waterfall is expected to start with an item that no initialized network
        // serves.
        TapsellPlusUnity.requestRewardedVideo("rewarded-fallback");
        await("notifyRequestResponse rewarded-fallback");
        // The report is the line the server prints for the report call. The pattern expects an
        // UNKNOWN attempt that failed with a message, then the UNITY_ADS attempt that filled and
        // won, whose null message Gson leaves out.
        String report = await("AdServer report");
        assertTrue(report, report.matches(".*\\{\"adnet\":\"UNKNOWN\",\"responseTime\":\\d+,\"isFilled\":false,\"isWin\":false,\"message\":\"[^\"]+\"},"
                + "\\{\"adnet\":\"UNITY_ADS\",\"responseTime\":\\d+,\"isFilled\":true,\"isWin\":true}].*"));
    }

    @Test
    public void interstitialIsShownWithoutReward() throws Exception {
        TapsellPlusUnity.requestInterstitial("interstitial");
        await("notifyRequestResponse interstitial");
        TapsellPlusUnity.showAd("interstitial");
        await("notifyAdOpened interstitial");
        await("notifyAdClosed interstitial");
        // printed was reset at setup, so any notifyReward found would have come from this test.
        assertFalse(UnityHostExample.printed.toString().contains("notifyReward"));
    }

    @Test
    public void nativeBannerGivesItsFieldsAndItsClickOpensItsLink() throws Exception {
        TapsellPlusUnity.requestNativeBanner("native-banner");
        JsonObject ad = message(await("notifyNativeRequestResponse "));
        assertEquals("native-banner", ad.get("zoneId").getAsString());
        // Eight keys means every NativeAdModel field was present.
        assertEquals(8, ad.size());

        // A click sends back the adId from the message.
        TapsellPlusUnity.nativeBannerAdClicked("native-banner", ad.get("adId").getAsString());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://"));
    }

    @Test
    public void bannerIsPlacedThenReusedAndHidden() throws Exception {
        // These arguments are expected to give a 320 by 50 banner, in a tagged container at the
        // bottom left.
        TapsellPlusUnity.showBannerAd("standard-banner", 1, 2, 3);
        await("notifyRequestResponse standard-banner");
        FrameLayout container = activity.findViewById(android.R.id.content).findViewWithTag("STANDARD_BANNER_VIEW_TAG");
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(320, container.getChildAt(0).getLayoutParams().width);
        assertEquals(50, container.getChildAt(0).getLayoutParams().height);

        // A second call must reuse the same container and replace its single banner rather than
        // add one; the new height is expected to be 100.
        TapsellPlusUnity.showBannerAd("standard-banner", 2, 1, 4);
        await("notifyRequestResponse standard-banner");
        assertSame(container, activity.findViewById(android.R.id.content).findViewWithTag("STANDARD_BANNER_VIEW_TAG"));
        assertEquals(1, container.getChildCount());
        assertEquals(100, container.getChildAt(0).getLayoutParams().height);

        TapsellPlusUnity.hideBanner();
        // Idling runs any main-thread work that hideBanner queued before visibility is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, container.getVisibility());

        // A first argument of 9 is expected to end in a request error naming the zone.
        TapsellPlusUnity.showBannerAd("standard-banner", 9, 2, 3);
        assertEquals("standard-banner", message(await("notifyRequestError ")).get("zoneId").getAsString());
    }

    @Test
    public void unknownZoneAndUnknownAppKeyEndInRequestError() throws Exception {
        TapsellPlusUnity.requestRewardedVideo("no-such-zone");
        JsonObject error = message(await("notifyRequestError "));
        assertEquals("no-such-zone", error.get("zoneId").getAsString());
        // The error text is expected to carry the server's 404 status.
        assertTrue(error.get("message").getAsString().contains("404"));

        // After initializing with an unknown key, a zone that fills under the demo key must fail.
        TapsellPlusUnity.initialize("no-such-key");
        TapsellPlusUnity.requestRewardedVideo("rewarded-video");
        assertEquals("rewarded-video", message(await("notifyRequestError ")).get("zoneId").getAsString());
    }

    @Test
    public void debugLogsOnlyInDebugModeAndChartboostFollows() throws Exception {
        // Log.INFO is above DEBUG, so debug logging is off and hideBanner must log nothing under
        // the bridge's tag.
        TapsellPlusUnity.setDebugMode(Log.INFO);
        ShadowLog.clear();
        TapsellPlusUnity.hideBanner();
        assertTrue(ShadowLog.getLogsForTag("TapsellPlusUnity").isEmpty());

        // At Log.DEBUG, a request must log under both the bridge's tag and Chartboost's.
        TapsellPlusUnity.setDebugMode(Log.DEBUG);
        TapsellPlusUnity.initialize("demo-app-key");
        TapsellPlusUnity.requestRewardedVideo("rewarded-video");
        await("notifyRequestResponse rewarded-video");
        assertFalse(ShadowLog.getLogsForTag("TapsellPlusUnity").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("Chartboost").isEmpty());
    }
}
