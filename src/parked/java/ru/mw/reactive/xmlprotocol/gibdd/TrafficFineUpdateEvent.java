/*
 * Immutable pair of a fines result and a flag saying whether a requery is needed; the constructor
 * does not itself check the non-null annotation.
 */
package ru.mw.reactive.xmlprotocol.gibdd;

import androidx.annotation.NonNull;

public class TrafficFineUpdateEvent {
    private final FinesResult mFinesResult;
    private final boolean mIsRequeryNeeded;

    public TrafficFineUpdateEvent(boolean isRequeryNeeded, @NonNull FinesResult finesResult) {
        mFinesResult = finesResult;
        mIsRequeryNeeded = isRequeryNeeded;
    }

    public FinesResult getFinesResult() {
        return mFinesResult;
    }

    public boolean isRequeryNeeded() {
        return mIsRequeryNeeded;
    }
}
