/*
 * Runs the ad flow behind the bridge. initialize fetches the app's networks and starts each known
 * adapter. A request fetches the zone's waterfall and tries its items one by one through
 * requestItem, and the first fill stores the network and network zone id that a later showAd uses.
 * Each waterfall ends with a report of every attempt, built by AdEventTracker. Requests depend on
 * initialize having finished, since an item whose network is not in adNetworks fails without being
 * asked.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.Gson;

import ir.tapsell.plus.imp.chartboost.ChartboostAdapter;
import ir.tapsell.plus.imp.unity.UnityAdapter;
import ir.tapsell.plus.model.AdNetEntry;
import ir.tapsell.plus.model.AdNetwork;
import ir.tapsell.plus.model.AdNetworksResponse;
import ir.tapsell.plus.model.AdRequestState;
import ir.tapsell.plus.model.AdType;
import ir.tapsell.plus.model.DeviceInfo;
import ir.tapsell.plus.model.EmptyModel;
import ir.tapsell.plus.model.WaterfallConfig;
import ir.tapsell.plus.model.WaterfallItemConfig;
import ir.tapsell.sdk.AdSdk;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Asks the ad server for the app's networks and, per zone, for the waterfall of networks to try,
 * and drives the network adapters. Server calls run in order on one background thread; their
 * results are handled on the main thread, where all the state below lives.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    private static AdManager instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Server results and showAd all run through this handler, so the maps below are only touched
     * on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /** The networks of the last initialize, each initialized. */
    private final EnumSet<AdNetwork> adNetworks = EnumSet.noneOf(AdNetwork.class);
    /** Per zone, the ad type and filling network of the last request, until it is shown. */
    private final HashMap<String, AdRequestState> requestStates = new HashMap<>();
    /** Per zone, the filling network's own zone id. */
    private final HashMap<String, String> networkZoneIds = new HashMap<>();
    /**
     * Per zone, the raw response string of the last Tapsell fill, read back by
     * getNativeBannerResponse. Only the Tapsell branch of requestItem writes it, and nothing
     * removes it, so a zone keeps its last response.
     */
    private final HashMap<String, String> nativeBannerResponses = new HashMap<>();

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Debug logging is on at Log.DEBUG or a more verbose priority. */
    public static void setDebugMode(int mode) {
        // Log.INFO is 4, above DEBUG's 3, so it turns logging off; Log.VERBOSE, 2, turns it on.
        Logger.debug = mode <= Log.DEBUG;
    }

    public void initialize(Activity activity, String appKey) {
        // On success the old set is cleared before the new networks are added, so a network
        // dropped from the response is no longer asked. On a failed call the set is emptied, and
        // every later waterfall item fails.
        call("adnetworks?appKey=" + Uri.encode(appKey), deviceInfo(activity), AdNetworksResponse.class, response -> {
            adNetworks.clear();
            for (AdNetEntry entry : response.adNets) {
                initializeNetwork(activity, entry);
            }
        }, error -> adNetworks.clear());
    }

    private void initializeNetwork(Activity activity, AdNetEntry entry) {
        switch (entry.getAdNet()) {
            case TAPSELL:
                AdSdk.initialize(activity, entry.params.appId);
                break;
            case CHART_BOOST:
                ChartboostAdapter.getInstance().initialize(activity, entry.params.appId, entry.params.appSignature);
                break;
            case UNITY_ADS:
                UnityAdapter.getInstance().initialize(activity, entry.params.appId);
                break;
            // Networks without an adapter here, UNKNOWN among them, never join adNetworks, so
            // waterfall items for them always fall through to the next item.
            default:
                return;
        }
        adNetworks.add(entry.getAdNet());
    }

    public void requestRewardedVideo(Activity activity, String zoneId, AdRequestCallback callback) {
        request(activity, zoneId, AdType.REWARDED_VIDEO, callback);
    }

    public void requestInterstitial(Activity activity, String zoneId, AdRequestCallback callback) {
        request(activity, zoneId, AdType.INTERSTITIAL, callback);
    }

    public void requestNativeBanner(Activity activity, String zoneId, AdRequestCallback callback) {
        request(activity, zoneId, AdType.NATIVE_BANNER, callback);
    }

    /**
     * Null until a Tapsell fill for the zone.
     */
    public String getNativeBannerResponse(String zoneId) {
        return nativeBannerResponses.get(zoneId);
    }

    /** Puts the banner of the network that fills the zone into the container. */
    public void showBannerAd(Activity activity, ViewGroup container, String zoneId, TapsellPlusBannerType type,
                             AdRequestCallback callback) {
        // A null type fails at once, before any server call.
        if (type == null) {
            callback.error("Unknown banner type");
            return;
        }
        request(activity, zoneId, AdType.STANDARD_BANNER, new AdRequestCallback() {
            @Override
            public void response() {
                // The banner is placed right away, so the stored state is dropped; a later showAd
                // for this zone then reports that no ad is loaded.
                requestStates.remove(zoneId);
                // The view always comes from AdSdk, whichever network the waterfall reports as
                // filled; the type's width and height set its size.
                container.addView(AdSdk.bannerView(activity, type.width, type.height));
                callback.response();
            }

            @Override
            public void error(String error) {
                callback.error(error);
            }
        });
    }

    /** Shows, once, what the last request for the zone loaded. adContainer is not used. */
    public void showAd(Activity activity, ViewGroup adContainer, String zoneId, AdShowListener listener) {
        // Posted so it reads the maps on the main thread, after any server result already queued
        // there.
        mainHandler.post(() -> {
            // Removing the state lets each load be shown only once; a second showAd gets onError.
            // networkZoneIds keeps its entry until the next fill overwrites it.
            AdRequestState state = requestStates.remove(zoneId);
            String networkZoneId = networkZoneIds.get(zoneId);
            if (state == null) {
                listener.onError("No ad is loaded for zone " + zoneId);
                return;
            }
            // The network to show with is the first key of the state's adNetStatus map.
            AdNetwork adNet = state.adNetStatus.keySet().iterator().next();
            if (adNet == AdNetwork.CHART_BOOST) {
                ChartboostAdapter.getInstance().showAd(activity, new AdShowRequest(listener), networkZoneId, state.adType);
            } else if (adNet == AdNetwork.UNITY_ADS) {
                UnityAdapter.getInstance().showAd(activity, new AdShowRequest(listener), networkZoneId, state.adType);
            } else {
                // This call hands AdSdk only onOpened and onClosed, so onRewarded is not called on
                // this path.
                AdSdk.showAd(activity, networkZoneId, listener::onOpened, listener::onClosed);
            }
        });
    }

    private void request(Activity activity, String zoneId, AdType adType, AdRequestCallback callback) {
        // The waterfall is fetched with a GET (null body). If that call fails, for instance with a
        // 404 for an unknown zone, the error goes straight to the callback and no report is sent.
        call("waterfall?zoneId=" + Uri.encode(zoneId), null, WaterfallConfig.class,
                config -> requestItem(activity, zoneId, adType, config, 0, callback), callback::error);
    }

    /** Asks the waterfall's item at index, then the next one on its error, until one fills. */
    private void requestItem(Activity activity, String zoneId, AdType adType, WaterfallConfig config, int index,
                             AdRequestCallback callback) {
        // Past the last item, or at once for an empty waterfall, the request fails and is reported
        // with no winner.
        if (index == config.waterfall.size()) {
            callback.error("No ad network filled zone " + zoneId);
            report(config.requestId, null);
            return;
        }
        WaterfallItemConfig item = config.waterfall.get(index);
        // A missing network name becomes UNKNOWN, which is never in adNetworks, so such an item
        // only records an error.
        AdNetwork adNet = item.adNet == null ? AdNetwork.UNKNOWN : item.adNet;
        // The waterfall's requestId becomes the adId, so every attempt is tracked under one
        // request; it must parse as an int for the tracker.
        AdRequest adRequest = new AdRequest(adType, config.requestId);
        ir.tapsell.plus.imp.AdRequestCallback itemCallback = new ir.tapsell.plus.imp.AdRequestCallback() {
            @Override
            public void onSuccess(AdNetwork filledBy) {
                // Overwrites any earlier fill for the zone that was never shown.
                requestStates.put(zoneId, new AdRequestState(adType, filledBy));
                networkZoneIds.put(zoneId, item.zoneId);
                callback.response();
                // Unity hears of the fill before the report is sent.
                report(config.requestId, filledBy);
            }

            @Override
            public void onError(String error) {
                // Recursion moves on to the next item. For example, with items UNKNOWN and
                // UNITY_ADS, the first fails here, index 1 is asked, and it fills the zone.
                requestItem(activity, zoneId, adType, config, index + 1, callback);
            }
        };
        AdEventTracker tracker = AdEventTracker.getInstance();
        // An unlisted network is tracked as a request with an immediate error, so the report still
        // lists it as tried.
        if (!adNetworks.contains(adNet)) {
            tracker.trackRequest(adRequest.adId, adNet);
            tracker.trackError(adRequest.adId, adNet, "Not among the app's networks");
            itemCallback.onError("Not among the app's networks");
        } else if (adNet == AdNetwork.CHART_BOOST) {
            // The Chartboost and Unity adapters get the request and the callback; nothing in this
            // method calls the tracker for them.
            ChartboostAdapter.getInstance().requestAd(adRequest, item.zoneId, itemCallback);
        } else if (adNet == AdNetwork.UNITY_ADS) {
            UnityAdapter.getInstance().requestAd(adRequest, item.zoneId, itemCallback);
        } else {
            // Only TAPSELL reaches this branch, since initializeNetwork adds no other network. Its
            // request is tracked before AdSdk is asked, so the answer finds a result to close.
            tracker.trackRequest(adRequest.adId, adNet);
            AdSdk.requestAd(item.zoneId, response -> {
                tracker.trackResponse(adRequest.adId, adNet);
                // Stored before onSuccess, so the response can be read as soon as Unity hears of
                // the fill.
                nativeBannerResponses.put(zoneId, response);
                itemCallback.onSuccess(adNet);
            }, error -> {
                tracker.trackError(adRequest.adId, adNet, error);
                itemCallback.onError(error);
            });
        }
    }

    private void report(String requestId, AdNetwork winner) {
        // finish runs now on the main thread and takes the results out of the tracker; the report
        // call's outcome is ignored either way.
        call("report", AdEventTracker.getInstance().finish(requestId, winner), EmptyModel.class, result -> {
        }, error -> {
        });
    }

    /**
     * Sends one server call on the background thread (a POST of body as JSON, or a GET without
     * one) and hands its parsed answer, or its error, to the main thread.
     */
    private <T> void call(String path, Object body, Class<T> type, Consumer<T> onResult, Consumer<String> onError) {
        // The base is read on each call from the system property ir.tapsell.plus.server, so a
        // change affects later calls. The path is appended as given, so the base must end in a
        // slash.
        String url = System.getProperty("ir.tapsell.plus.server", "http://localhost:8080/") + path;
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Setting doOutput makes HttpURLConnection send a POST; calls without a body stay
                // GET.
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
                    }
                }
                // Any status other than 200 becomes an IOException naming the code, such as
                // "Server answered 404 to waterfall?zoneId=x", and that text reaches onError.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("Server answered " + connection.getResponseCode() + " to " + path);
                }
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    T result = gson.fromJson(reader, type);
                    // The parsed result is captured before posting, and onResult then runs on the
                    // main thread.
                    mainHandler.post(() -> onResult.accept(result));
                }
            } catch (Exception e) {
                LogHelper.logError(TAG, e.getMessage(), e);
                mainHandler.post(() -> onError.accept(e.getMessage()));
            }
        });
    }

    private static DeviceInfo deviceInfo(Activity activity) {
        DeviceInfo info = new DeviceInfo();
        // Fixed values tell the server the app is built with Unity and runs on Android.
        info.developmentPlatform = "unity";
        info.deviceLanguage = Locale.getDefault().getLanguage();
        info.androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        info.packageName = activity.getPackageName();
        try {
            // If the package is not found, the version fields keep their defaults and the rest is
            // still sent.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(info.packageName, 0);
            info.appVersionName = packageInfo.versionName;
            info.appVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogHelper.logError(TAG, e.getMessage(), e);
        }
        info.deviceOsVersion = Build.VERSION.SDK_INT;
        info.deviceOs = "android";
        info.deviceModel = Build.MODEL;
        info.deviceBrand = Build.BRAND;
        info.deviceManufacturer = Build.MANUFACTURER;
        return info;
    }
}
