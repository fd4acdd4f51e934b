/*
 * Holds two integer state codes: 2 for started and 3 for ended.
 */
package app.indexing;

public final class ActionState {
    public static final int STATE_STARTED = 2;
    public static final int STATE_ENDED = 3;

    private ActionState() {
        // not called
    }
}
