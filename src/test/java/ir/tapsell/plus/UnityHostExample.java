/*
 * Hosts the bridge the way a Unity game would. A static block copies System.out into printed, and
 * startHost starts the server once and builds a fresh activity. await scans printed from the last
 * match onward while idling the main looper, and message turns a matched line into its JSON. The
 * test method plays every ad job in order and prints what the host sees.
 */
package ir.tapsell.plus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import server.AdServer;

/**
 * Does Unity's part for the library, under Robolectric: starts the ad server stand-in, gives the
 * bridge an activity and calls its jobs as a game would, waiting for each answer. Every message
 * that reaches Unity is printed. Run: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Everything written to System.out since the last startHost; await searches it.
     */
    static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Cached, so the server starts once per JVM and every test shares it.
     */
    private static String serverUrl;
    /**
     * The offset in printed just past the last match; a later await only looks after it.
     */
    private static int seen;

    static {
        PrintStream console = System.out;
        // Every byte goes both to the real console and to printed, with autoflush on.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                printed.write(b);
            }
        }, true));
    }

    /** The host's start: the server stand-in on a free port, and an activity for the bridge. */
    static Activity startHost() throws Exception {
        if (serverUrl == null) {
            // Port 0 lets the server pick a free port, and the URL it returns is kept.
            serverUrl = AdServer.start(0, new File("stubs/server/data.json"));
        }
        // Set on every start; this is the server base that AdManager.call reads on each call.
        System.setProperty("ir.tapsell.plus.server", serverUrl);
        printed.reset();
        seen = 0;
        // Stored in UnityPlayer.currentActivity as the activity the bridge works on.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        return UnityPlayer.currentActivity;
    }

    /**
     * Runs the main looper until text is printed after what the last wait found, for at most ten
     * seconds, and returns the line it stands in.
     */
    static String await(String text) throws InterruptedException {
        // 500 rounds of idling plus a 20 ms sleep give the ten-second limit; idling runs posted
        // server results between checks.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            String out = printed.toString();
            int at = out.indexOf(text, seen);
            if (at >= 0) {
                // Moves past this match, so waiting twice for the same text needs two occurrences.
                seen = at + text.length();
                int end = out.indexOf('\n', at);
                // Returns the text from just after the previous newline (position 0 when
                // lastIndexOf gives -1) to the next newline or the end. For example, a match
                // inside "a\nnotifyX {}\n" returns "notifyX {}".
                return out.substring(out.lastIndexOf('\n', at) + 1, end < 0 ? out.length() : end);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("Not printed: " + text);
    }

    /** The JSON message of a line that reached Unity. */
    static JsonObject message(String line) {
        // Everything after the first space must be a JSON object, as in "notifyError {...}"; a
        // line with no space is parsed whole.
        return JsonParser.parseString(line.substring(line.indexOf(' ') + 1)).getAsJsonObject();
    }

    @Test
    public void playAsUnityWould() throws Exception {
        Activity activity = startHost();
        TapsellPlusUnity.setDebugMode(Log.DEBUG);
        TapsellPlusUnity.initialize("demo-app-key");

        TapsellPlusUnity.requestRewardedVideo("rewarded-video");
        await("notifyRequestResponse rewarded-video");
        await("AdServer report");
        TapsellPlusUnity.showAd("rewarded-video");
        await("notifyAdClosed rewarded-video");

        TapsellPlusUnity.requestInterstitial("interstitial");
        await("notifyRequestResponse interstitial");
        TapsellPlusUnity.showAd("interstitial");
        await("notifyAdClosed interstitial");

        TapsellPlusUnity.requestNativeBanner("native-banner");
        String nativeAd = await("notifyNativeRequestResponse ");
        TapsellPlusUnity.nativeBannerAdClicked("native-banner", message(nativeAd).get("adId").getAsString());
        // Prints the data of the intent that the click started.
        System.out.println("Host opened " + shadowOf(activity).getNextStartedActivity().getData());

        TapsellPlusUnity.showBannerAd("standard-banner", 1, 2, 3);
        await("notifyRequestResponse standard-banner");
        TapsellPlusUnity.hideBanner();
        ShadowLooper.idleMainLooper();
        View banner = activity.findViewById(android.R.id.content).findViewWithTag("STANDARD_BANNER_VIEW_TAG");
        System.out.println("Host banner hidden: " + (banner.getVisibility() == View.GONE));
    }
}
