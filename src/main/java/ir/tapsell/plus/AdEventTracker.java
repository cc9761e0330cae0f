/*
 * Builds the per-request report of a waterfall. trackRequest appends a timed result for each
 * network tried, and trackResponse or trackError closes the newest result of that network with its
 * elapsed time. finish removes the request and marks the winner. Every answer for an id must
 * follow a trackRequest for the same network.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.AdNetwork;
import ir.tapsell.plus.model.ClientRequest;
import ir.tapsell.plus.model.WaterfallResult;

import java.util.HashMap;
import java.util.List;

/**
 * Records, per waterfall request id, each network's request and its fill or error, for the report
 * that AdManager sends when the waterfall ends. Called on the main thread.
 */
public class AdEventTracker {
    private static AdEventTracker instance;
    /**
     * Keyed by the request id as a string; ClientRequest gets it parsed as an int, so ids must be
     * numeric.
     */
    private final HashMap<String, ClientRequest> requests = new HashMap<>();

    public static AdEventTracker getInstance() {
        if (instance == null) {
            instance = new AdEventTracker();
        }
        return instance;
    }

    public void trackRequest(String adId, AdNetwork adNet) {
        WaterfallResult result = new WaterfallResult();
        result.adNet = adNet;
        // Holds the request's start time until the network answers.
        result.responseTime = System.currentTimeMillis();
        requests.computeIfAbsent(adId, id -> new ClientRequest(Integer.parseInt(id))).waterfall.add(result);
    }

    public void trackResponse(String adId, AdNetwork adNet) {
        answered(adId, adNet).isFilled = true;
    }

    public void trackError(String adId, AdNetwork adNet, String error) {
        answered(adId, adNet).message = error;
    }

    private WaterfallResult answered(String adId, AdNetwork adNet) {
        List<WaterfallResult> results = requests.get(adId).waterfall;
        // Walks from the newest result back, so a network tried twice is matched by its latest
        // request. The stored start time becomes the elapsed milliseconds: started at 1000 and
        // answered at 1250 gives 250.
        for (int i = results.size() - 1; ; i--) {
            WaterfallResult result = results.get(i);
            if (result.adNet == adNet) {
                result.responseTime = System.currentTimeMillis() - result.responseTime;
                return result;
            }
        }
    }

    /**
     * Ends the request: the filled result of the winner (null when none filled) is marked as the
     * win, and the results are handed over for the report.
     */
    public ClientRequest finish(String adId, AdNetwork winner) {
        ClientRequest request = requests.remove(adId);
        // When nothing was tracked, as with an empty waterfall, an empty request is still returned
        // to report.
        if (request == null) {
            request = new ClientRequest(Integer.parseInt(adId));
        }
        for (WaterfallResult result : request.waterfall) {
            // A null winner marks no result. With UNKNOWN failing and then UNITY_ADS filling and
            // winning, only the second gets isWin.
            result.isWin = result.isFilled && result.adNet == winner;
        }
        return request;
    }
}
