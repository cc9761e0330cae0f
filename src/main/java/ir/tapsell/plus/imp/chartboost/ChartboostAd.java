/*
 * ready is true from creation; location ties the ad back to its cache request.
 */
package ir.tapsell.plus.imp.chartboost;

/**
 * A rewarded video that Chartboost has cached for a location.
 */
public class ChartboostAd {
    public String location;
    public boolean ready = true;

    public ChartboostAd(String location) {
        this.location = location;
    }
}
