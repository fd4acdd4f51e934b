/*
 * Analytics contract with three operations: initialise with a Context, set opt-out with a force
 * flag, and track an event by category, action, label and optional numeric value.
 */
package ru.mw.favourites;

import android.content.Context;

public interface SendindAnalytics {
    void init(Context initiator);

    void setOptOut(
        Context optOutOfManagerContext,
        String optOutOfServerPortNumber,
        boolean force);

    void trackEvent(
        Context context,
        String category,
        String action,
        String label,
        Long value);
}
