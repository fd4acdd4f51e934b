/*
 * Builds an analytics EventBuilder from a string of key:value pairs separated by semicolons,
 * initialising it with the context and activity class before any parameter is added.
 */
package app.analytics2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ru.mw.analytics.custom.EventBuilder;
import ru.mw.utils.Utils;

public class AnalyticsEventFactory {

    @NonNull
    public static EventBuilder buildEvent(String eventString, Context context, @Nullable String activityClass) {
        EventBuilder eventBuilder = EventBuilder.create();
        eventBuilder.init(context);
        eventBuilder.setActivityClass(activityClass);

        String[] parameters = eventString.split(";");

        for (String parameter: parameters) {
            String[] keyValuePair = parameter.split(":");
            // Only exactly two parts are accepted: "a:b" adds a=b, while "a", "a:" (split drops
            // the trailing empty part) or "a:b:c" are logged and skipped, so one bad pair never
            // drops the others.
            if (keyValuePair.length == 2) {
                eventBuilder.putParam(keyValuePair[0], keyValuePair[1]);
            } else {
                Utils.logError("BraveNewAnalyticsUtils", "Error parsing analytic event string: Wrong format of key-value pair", null);
            }
        }

        return eventBuilder;
    }
}
