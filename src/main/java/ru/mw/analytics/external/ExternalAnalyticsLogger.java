package ru.mw.analytics.external;

import android.os.Bundle;

import java.util.Map;

import mobileservices.MobileServices;
import ru.mw.analytics.EventSink;
import ru.mw.utils.AppHolder;

/**
 * Sends a dispatched event, its parameters as a bundle, to the mobile services' analytics.
 */
public class ExternalAnalyticsLogger implements EventSink {
    @Override
    public void track(String trackingId, Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : params.entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        MobileServices.INSTANCE.getDefaultService().getSupportFactory().logEvent(AppHolder.getApplication(), trackingId, bundle);
    }
}
