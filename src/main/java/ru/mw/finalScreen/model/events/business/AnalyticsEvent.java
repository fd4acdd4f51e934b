/*
 * Message carrying an analytics event name and its parameters; FinalScreenPresenter.onEvent hands
 * both to the analytics tracker together with the application context.
 */
package ru.mw.finalScreen.model.events.business;

import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.finalScreen.model.events.base.MessageEvent;

public class AnalyticsEvent extends MessageEvent {

    String eventName;
    AnalyticsItem params;


    public AnalyticsEvent(String eventName, AnalyticsItem params) {
        this.eventName = eventName;
        this.params = params;
    }

    public AnalyticsItem getParams() {
        return params;
    }

    public String getEventName() {
        return eventName;
    }
}
