/*
 * AdManager ends a request with either response or error, passing the error text to the latter.
 */
package ir.tapsell.plus;

/**
 * Outcome of an ad request for a zone, as the bridge reports it to Unity.
 */
public interface AdRequestCallback {
    void response();

    void error(String error);
}
