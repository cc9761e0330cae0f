/*
 * Static bridge between Unity and the ad manager. Each public method is called from Unity and
 * forwards to the AdManager singleton with UnityPlayer.currentActivity. Each callback becomes a
 * UnitySendMessage call on the "TapsellPlusManager" object. A successful request sends the bare
 * zone id, while errors send an AdError serialized to JSON with Gson. Banner view work is posted
 * to the main looper, and one tagged FrameLayout is shared by showBannerAd and hideBanner.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.nativeads.a;
import ir.tapsell.sdk.nativeads.b;

public class TapsellPlusUnity implements NoProguard {
    private static final String TAG = "TapsellPlusUnity";
    /**
     * Tag used to find the one banner container under the activity's content view, so repeated
     * show and hide calls reach the same FrameLayout.
     */
    private static final String STANDARD_BANNER_VIEW_TAG = "STANDARD_BANNER_VIEW_TAG";
    /**
     * Alignment codes sent from Unity; showBannerAd tests vAlign against TOP and BOTTOM and hAlign
     * against LEFT and RIGHT, and any other value means center.
     */
    private static final int TOP = 1;
    private static final int BOTTOM = 2;
    private static final int LEFT = 3;
    private static final int RIGHT = 4;
    private static final int CENTER = 5;

    public static void setDebugMode(final int mode) {
        LogHelper.log(false, TAG, "setDebugMode");
        AdManager.setDebugMode(mode);
    }

    /**
     * Needs UnityPlayer.currentActivity to be set, as does every request and show method below.
     */
    public static void initialize(final String APIKey) {
        LogHelper.log(false, TAG, "initialize");
        AdManager.getInstance().initialize(UnityPlayer.currentActivity, APIKey);
    }

    /**
     * The result arrives asynchronously: success calls notifyRequestResponse with the zone id, and
     * failure calls notifyRequestError with JSON.
     */
    public static void requestRewardedVideo(final String zoneId) {
        LogHelper.log(false, TAG, "requestRewardedVideo");
        AdManager.getInstance().requestRewardedVideo(UnityPlayer.currentActivity, zoneId, new AdRequestCallback() {
            @Override
            public void response() {
                requestResponse(zoneId);
            }

            @Override
            public void error(final String error) {
                requestError(zoneId, error);
            }
        });
    }

    public static void requestInterstitial(final String zoneId) {
        LogHelper.log(false, TAG, "requestInterstitial");
        AdManager.getInstance().requestInterstitial(UnityPlayer.currentActivity, zoneId, new AdRequestCallback() {
            @Override
            public void response() {
                requestResponse(zoneId);
            }

            @Override
            public void error(final String error) {
                requestError(zoneId, error);
            }
        });
    }

    /**
     * Unlike the other requests, success goes through requestNativeBannerResponse, so Unity gets
     * the ad's content instead of only the zone id.
     */
    public static void requestNativeBanner(final String zoneId) {
        LogHelper.log(false, TAG, "requestNativeBanner");
        AdManager.getInstance().requestNativeBanner(UnityPlayer.currentActivity, zoneId, new AdRequestCallback() {
            @Override
            public void response() {
                requestNativeBannerResponse(zoneId);
            }

            @Override
            public void error(final String error) {
                requestError(zoneId, error);
            }
        });
    }

    /**
     * Order: fetch the stored response for the zone, build the ad from it, then serialize the
     * model to JSON for Unity. Any exception is logged and sent to Unity as a request error.
     */
    private static void requestNativeBannerResponse(final String zoneId) {
        LogHelper.log(false, TAG, "requestNativeBannerResponse");
        try {
            String response = AdManager.getInstance().getNativeBannerResponse(zoneId);
            b ad = a.a(UnityPlayer.currentActivity, zoneId, response);
            a.b(UnityPlayer.currentActivity, zoneId, response);
            // The seven values are passed by position, so their order must match the NativeAdModel
            // constructor.
            NativeAdModel nativeAd = new NativeAdModel(zoneId, ad.a, ad.b, ad.c, ad.d, ad.e, ad.f, ad.g);
            // Uses its own Unity method, notifyNativeRequestResponse, so Unity can parse the JSON
            // apart from plain zone-id responses.
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyNativeRequestResponse", new Gson().toJson(nativeAd));
        } catch (Exception e) {
            LogHelper.logError(TAG, e.getMessage(), e);
            requestError(zoneId, e.getMessage());
        }
    }

    /**
     * The catch keeps a failing UnitySendMessage from throwing back into the AdManager callback
     * that called this; the failure is only logged.
     */
    private static void requestResponse(final String zoneId) {
        LogHelper.log(false, TAG, "requestResponse");
        try {
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyRequestResponse", zoneId);
        } catch (Exception e) {
            LogHelper.logError(TAG, e.getMessage(), e);
        }
    }

    /**
     * Builds the JSON before the try, so a Gson failure here is not caught. Request failures go to
     * notifyRequestError, and failures while showing go to notifyError in error().
     */
    private static void requestError(final String zoneId, final String error) {
        LogHelper.log(false, TAG, "requestError");
        AdError errorInfo = new AdError(zoneId, error);
        String errorJson = new Gson().toJson(errorInfo);
        try {
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyRequestError", errorJson);
        } catch (Exception e) {
            LogHelper.logError(TAG, e.getMessage(), e);
        }
    }

    /**
     * Maps the four listener events to notifyAdOpened, notifyAdClosed, notifyReward and
     * notifyError, keyed by zone id.
     */
    public static void showAd(final String zoneId) {
        LogHelper.log(false, TAG, "showAd");
        AdManager.getInstance().showAd(UnityPlayer.currentActivity, null, zoneId, new AdShowListener() {
            @Override
            public void onOpened() {
                adOpened(zoneId);
            }

            @Override
            public void onClosed() {
                adClosed(zoneId);
            }

            @Override
            public void onRewarded() {
                reward(zoneId);
            }

            @Override
            public void onError(final String error) {
                // Qualified so the call reaches the static helper and not any method named error
                // in the listener's own scope.
                TapsellPlusUnity.error(zoneId, error);
            }
        });
    }

    private static void adOpened(final String zoneId) {
        LogHelper.log(false, TAG, "adOpened");
        try {
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyAdOpened", zoneId);
        } catch (Exception e) {
            LogHelper.logError(TAG, e.getMessage(), e);
        }
    }

    private static void adClosed(final String zoneId) {
        LogHelper.log(false, TAG, "adClosed");
        try {
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyAdClosed", zoneId);
        } catch (Exception e) {
            LogHelper.logError(TAG, e.getMessage(), e);
        }
    }

    private static void reward(final String zoneId) {
        LogHelper.log(false, TAG, "reward");
        try {
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyReward", zoneId);
        } catch (Exception e) {
            LogHelper.logError(TAG, e.getMessage(), e);
        }
    }

    /**
     * Same JSON shape as requestError, but sent to notifyError so Unity can tell show-time
     * failures from request failures.
     */
    private static void error(final String zoneId, final String error) {
        LogHelper.log(false, TAG, "error");
        AdError errorInfo = new AdError(zoneId, error);
        String errorJson = new Gson().toJson(errorInfo);
        try {
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyError", errorJson);
        } catch (Exception e) {
            LogHelper.logError(TAG, e.getMessage(), e);
        }
    }

    /**
     * type is mapped by getBannerType. vAlign and hAlign use the TOP, BOTTOM, LEFT and RIGHT
     * codes, and any other value centers on that axis.
     */
    public static void showBannerAd(final String zoneId, final int type, final int vAlign, final int hAlign) {
        LogHelper.log(false, TAG, "showBannerAd");
        // Views may only be changed on the main thread, so all lookup, creation and attaching
        // happens in this posted task.
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = UnityPlayer.currentActivity;
            FrameLayout container = (FrameLayout) UnityPlayer.currentActivity.findViewById(android.R.id.content).findViewWithTag(STANDARD_BANNER_VIEW_TAG);
            // The container is created only on the first call. Its gravity is fixed then, and
            // later calls reuse it with that first alignment whatever vAlign and hAlign they pass.
            if (container == null) {
                container = new FrameLayout(activity);
                container.setTag(STANDARD_BANNER_VIEW_TAG);
                // Example: vAlign 2 and hAlign 3 give Gravity.BOTTOM | Gravity.LEFT, while vAlign
                // 5 and hAlign 5 give CENTER | CENTER.
                int vAlignment = Gravity.CENTER;
                if (vAlign == TOP) {
                    vAlignment = Gravity.TOP;
                } else if (vAlign == BOTTOM) {
                    vAlignment = Gravity.BOTTOM;
                }
                int hAlignment = Gravity.CENTER;
                if (hAlign == RIGHT) {
                    hAlignment = Gravity.RIGHT;
                } else if (hAlign == LEFT) {
                    hAlignment = Gravity.LEFT;
                }
                activity.addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        vAlignment | hAlignment));
            } else {
                // Reuse clears the previous banner and makes the container visible again, undoing
                // hideBanner's GONE.
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
            }
            // The outcome is reported through the same notifyRequestResponse and
            // notifyRequestError messages as ad requests.
            AdManager.getInstance().showBannerAd(activity, container, zoneId, getBannerType(type), new AdRequestCallback() {
                @Override
                public void response() {
                    requestResponse(zoneId);
                }

                @Override
                public void error(String error) {
                    requestError(zoneId, error);
                }
            });
        });
    }

    public static void hideBanner() {
        LogHelper.log(false, TAG, "hideBanner");
        // Runs on the main thread like showBannerAd. GONE keeps the container attached, so the
        // next showBannerAd finds it by tag.
        new Handler(Looper.getMainLooper()).post(() -> {
            View banner = UnityPlayer.currentActivity.findViewById(android.R.id.content).findViewWithTag(STANDARD_BANNER_VIEW_TAG);
            // no banner container exists until a banner has been shown
            if (banner != null) {
                banner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Codes 1 to 6 map to sizes in this order, and any other code leaves bannerType null, which is
     * passed on to AdManager.showBannerAd unchanged.
     */
    private static TapsellPlusBannerType getBannerType(int type) {
        TapsellPlusBannerType bannerType = null;
        switch (type) {
            case 1:
                bannerType = TapsellPlusBannerType.BANNER_320x50;
                break;
            case 2:
                bannerType = TapsellPlusBannerType.BANNER_320x100;
                break;
            case 3:
                bannerType = TapsellPlusBannerType.BANNER_250x250;
                break;
            case 4:
                bannerType = TapsellPlusBannerType.BANNER_300x250;
                break;
            case 5:
                bannerType = TapsellPlusBannerType.BANNER_468x60;
                break;
            case 6:
                bannerType = TapsellPlusBannerType.BANNER_728x90;
                break;
        }
        return bannerType;
    }

    /**
     * Forwards the Unity-side click with the current activity, zone id and suggestion id. Nothing
     * is sent back to Unity from here.
     */
    public static void nativeBannerAdClicked(final String zoneId, final String suggestionId) {
        LogHelper.log(false, TAG, "nativeBannerAdClicked");
        a.f(UnityPlayer.currentActivity, zoneId, suggestionId);
    }
}
