/*
 * A dispatcher whose event name is fixed at construction; the parent zips the given pair
 * observables into the params map sent under that name.
 */
package ru.mw.analytics.event;

import androidx.core.util.Pair;

import rx.Observable;

public class NamedAnalyticsEventDispatcher extends AnalyticsEventDispatcher {
    private final String eventName;

    public NamedAnalyticsEventDispatcher(String eventName, Observable<Pair<String, String>>... observables) {
        super(observables);
        this.eventName = eventName;
    }

    @Override
    protected String getEventName() {
        return eventName;
    }
}
