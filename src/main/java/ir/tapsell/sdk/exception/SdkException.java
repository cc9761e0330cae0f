/*
 * Checked exception whose message always ends with a fixed SDK version suffix.
 */
package ir.tapsell.sdk.exception;

public class SdkException extends Exception {

    public SdkException(String message) {
        super(message + ". Version: 4.1.5");
    }

    /**
     * Adds the same suffix and keeps the underlying cause for chaining.
     */
    public SdkException(String message, Throwable cause) {
        super(message + ". Version: 4.1.5", cause);
    }
}
