package ru.mw.analytics.custom;

import android.content.Context;

import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.analytics.modern.Impl.DefaultTrackerFactory;

/**
 * Sets up how analytics hits are sent. QiwiApplication creates it in onCreate, before it adds its
 * reporter to the tracker: it installs the tracker factory (AnalyticsHolder expects that call from
 * an Application's onCreate), so the tracker built next fans each hit out to its reporters.
 */
public class HitSender {

    private final Context context;

    public HitSender(Context context) {
        this.context = context;
        AnalyticsHolder.setTrackerFactory(new DefaultTrackerFactory());
    }
}
