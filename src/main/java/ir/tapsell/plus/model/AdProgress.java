/*
 * Progress states an ad can be in, plus UNKNOWN.
 */
package ir.tapsell.plus.model;

public enum AdProgress {
    SEND_REQUEST,
    IN_REQUEST,
    IS_READY,
    DELIVERED,
    FINISHED,
    UNKNOWN
}
