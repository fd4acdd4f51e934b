/*
 * Mutable holder that pairs a Throwable with a byte state code; each setter returns the same
 * instance so calls can be chained, and state starts at 0, equal to STATE_IDLE.
 */
package ru.mw.utils.rx;

public class ErrorState {

    public static final byte STATE_IDLE = 0;

    public static final byte STATE_ACTIVE = 1;

    public static final byte STATE_DONE = 2;

    private Throwable error;

    private byte state;

    public Throwable getError() {
        return error;
    }

    public byte getState() {
        return state;
    }

    public ErrorState setError(Throwable error) {
        this.error = error;
        return this;
    }

    public ErrorState setState(byte state) {
        this.state = state;
        return this;
    }
}
