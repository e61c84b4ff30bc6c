package app.dial.custom;

/**
 * The effect list's selection callback; it keeps the fragment whose sync dialog it opens.
 */
public abstract class SyncStartOwner extends SelectionCallback {
    public final OnlineImageFragment parent;

    public SyncStartOwner(OnlineImageFragment parent) {
        // The fragment is held for the callback's whole life.
        this.parent = parent;
    }
}
