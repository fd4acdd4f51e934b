package ru.mw.authentication.objects;

import android.os.SystemClock;

/**
 * The sign-in session's timer (AuthObjectsModule provides one per sign-in graph). The phone step
 * resets it when a new phone number is entered, so the session is timed from that number on.
 */
public class SessionTimer {

    private long startedAt = SystemClock.elapsedRealtime();

    /** Starts the session's time again from now. */
    public void resetTimer() {
        startedAt = SystemClock.elapsedRealtime();
    }
}
