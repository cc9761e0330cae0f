/*
 * Each constant carries its width and height, which showBannerAd passes to AdSdk.bannerView; for
 * example, BANNER_320x100 gives 320 by 100.
 */
package ir.tapsell.plus;

/**
 * Standard banner sizes, in dp.
 */
public enum TapsellPlusBannerType {
    BANNER_320x50(320, 50),
    BANNER_320x100(320, 100),
    BANNER_250x250(250, 250),
    BANNER_300x250(300, 250),
    BANNER_468x60(468, 60),
    BANNER_728x90(728, 90);

    public final int width;
    public final int height;

    TapsellPlusBannerType(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
