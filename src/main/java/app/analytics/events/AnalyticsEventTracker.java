package app.analytics.events;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Map;

import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsReporter;

/**
 * The reporter QiwiApplication adds to the app's analytics tracker
 * (AnalyticsHolder.getTracker().withReporter). The tracker hands it every event and parameter
 * set; it writes each one to the log.
 */
public class AnalyticsEventTracker implements AnalyticsReporter {

    private static final String TAG = "AnalyticsEvent";

    @Override
    public void trackEvent(Context context, String event, @Nullable Map<TrackingParam, String> params) {
        Log.d(TAG, event + " " + format(params));
    }

    @Override
    public void trackParams(Context context, @Nullable Map<TrackingParam, String> params) {
        Log.d(TAG, format(params));
    }

    private static String format(@Nullable Map<TrackingParam, String> params) {
        if (params == null) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<TrackingParam, String> e : params.entrySet()) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
