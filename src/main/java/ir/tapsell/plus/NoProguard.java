package ir.tapsell.plus;

/**
 * Marker for classes whose names and members must survive shrinking, as Unity calls them by name.
 */
public interface NoProguard {
}
