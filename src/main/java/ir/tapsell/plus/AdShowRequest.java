/*
 * Wraps the listener so AdManager can pass a show's callbacks to the Chartboost or Unity adapter.
 */
package ir.tapsell.plus;

/**
 * A show handed to a network adapter, with the listener for its events.
 */
public class AdShowRequest {
    public AdShowListener listener;

    public AdShowRequest(AdShowListener listener) {
        this.listener = listener;
    }
}
