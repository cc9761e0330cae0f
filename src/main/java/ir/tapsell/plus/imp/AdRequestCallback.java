/*
 * onSuccess names the network that filled, which AdManager stores for the zone and reports as the
 * winner.
 */
package ir.tapsell.plus.imp;

import ir.tapsell.plus.model.AdNetwork;

/**
 * Answer of a network adapter to one request: the network filled it, or failed with an error.
 */
public interface AdRequestCallback {
    void onSuccess(AdNetwork adNet);

    void onError(String error);
}
