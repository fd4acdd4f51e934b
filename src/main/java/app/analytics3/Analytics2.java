package app.analytics3;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import ru.mw.analytics.EventSink;

/**
 * The app-wide analytics sink for user-level facts (user id, "has nickname" = yes/no, card counts,
 * country code) and for the events PaymentFormAnalytics hands to it. No analytics SDK is linked,
 * so it keeps the user id and properties in memory and writes each call to the log.
 */
public class Analytics2 implements EventSink {

    private static final String TAG = "Analytics2";

    private static Analytics2 instance;

    private final Map<String, String> userProperties = new HashMap<>();
    private String userId = "";

    public static synchronized Analytics2 getInstance() {
        if (instance == null) {
            instance = new Analytics2();
        }
        return instance;
    }

    /**
     * Records one named value of the user ("has premium card" = "yes").
     */
    public void logEvent(String name, String value) {
        setUserProperty(name, value);
    }

    public synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
        Log.d(TAG, name + " = " + value);
    }

    public void setProperty(String name, String value) {
        setUserProperty(name, value);
    }

    /**
     * An empty id means that the user logged out.
     */
    public synchronized void setUserId(String id) {
        userId = id == null ? "" : id;
        if (userId.isEmpty()) {
            userProperties.clear();
        }
    }

    @Override
    public void track(String trackingId, Map<String, String> params) {
        Log.d(TAG, trackingId + " " + params);
    }
}
