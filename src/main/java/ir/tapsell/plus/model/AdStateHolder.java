/*
 * Pairs an AdProgress state with an int priority, which starts at 0.
 */
package ir.tapsell.plus.model;

public class AdStateHolder {
    public AdProgress state;

    public int priority;

    public AdStateHolder(AdProgress state) {
        this.state = state;
    }

}
