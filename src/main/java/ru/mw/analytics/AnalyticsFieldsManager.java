/*
 * Routes form-field events to analytics calls. One shared instance lives in a static field.
 * notifyField looks up a per-key handler in fieldAnalytics. trackField first optionally reports a
 * status hit, then either sends a generic enter/exit event or hands off to a per-key handler in
 * focusAnalytics that keeps card values out of the event. The context and category set at
 * construction are read by the handlers only when they run.
 */
package ru.mw.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import ru.mw.R;
import ru.mw.analytics.custom.Event;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.error.ThrowableResolved;
import ru.mw.sinaprender.entity.FieldData;
import ru.mw.utils.AppContext;
import ru.mw.utils.Utils;

public class AnalyticsFieldsManager {

    /**
     * Shared instance: whichever of getDefaultInstance or getInstance runs first creates it, and
     * later calls return it unchanged, ignoring their arguments.
     */
    public static AnalyticsFieldsManager instance;

    Context context;
    String category;
    /**
     * Stays null until setUserId is called; trackField passes it on as is.
     */
    String userId;

    public AnalyticsFieldsManager(Context context, String category) {
        this.context = context == null ? getContext() : context;
        this.category = category == null ? getCategory() : category;
    }

    /**
     * When nothing has created the instance yet, records a ThrowableResolved in Crashlytics, then
     * builds the instance from the application context with an empty category.
     */
    public static AnalyticsFieldsManager getDefaultInstance() {

        if (instance == null) {
            FirebaseCrashlytics.getInstance().recordException(new ThrowableResolved("Ошибка в статическом методе аналитики"));
            instance = new AnalyticsFieldsManager(AppContext.getApplication(), "");
        }

        return instance;
    }

    public static AnalyticsFieldsManager getInstance(Context context, String category) {

        if (instance == null) {
            instance = new AnalyticsFieldsManager(context, category);
        }

        return instance;
    }

    public Context getContext() {
        return context;
    }

    public String getCategory() {
        return category;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Handlers keyed by FieldData key, filled in a double-brace initializer. The map is built
     * before the constructor body runs, but the lambdas read the context and category only when
     * invoked, so they see the values the constructor assigns.
     */
    Map<String, FieldAnalytic> fieldAnalytics = new HashMap<String, FieldAnalytic>() {
        {

            // Autopayment switch: passes the autopayment title string resource first, then the
            // field value, then the manager's category.
            put("regular_switch_data", (data) -> Analytics.getInstance().trackEventWithLabel(
                    getContext(),
                    getContext().getResources().getString(R.string.autopayment_title),
                    data.getValue(),
                    getCategory()
            ));

            // Day pick: passes the fixed text "Click", the autopayment day string, the chosen
            // value and the category.
            put("regular_pick_date", (data) -> Analytics.getInstance().trackRawFour(
                    context,
                    "Click",
                    getContext().getString(R.string.autopayment_day),
                    data.getValue(),
                    getCategory()
            ));

        }
    };

    /**
     * Fields whose real value is not sent. Each builds the same "key | runtime class name" label
     * as the generic path in trackField, but swaps in a replacement value.
     */
    Map<String, FieldAnalyticWithFocus> focusAnalytics = new HashMap<String, FieldAnalyticWithFocus>() {
        {

            // Example: key "card_cvv" on a plain FieldData gives the label "card_cvv |
            // ru.mw.sinaprender.entity.FieldData" and the value "[cvv]". The separator is dropped
            // only when the key is empty.
            put("card_cvv", (data, hasFocus) ->  Event.trackEnterExit(
                    getContext(),
                    data.getKey() + (TextUtils.isEmpty(data.getKey()) ? "" : " | ") + data.getClass().getCanonicalName(),
                    "[cvv]",
                    hasFocus,
                    false


            ));

            put("card_date", (data, hasFocus) ->  Event.trackEnterExit(
                    getContext(),
                    (data.getKey() + (TextUtils.isEmpty(data.getKey()) ? "" : " | ") + data.getClass().getCanonicalName()),
                    "[date]",
                    hasFocus,
                    false
            ));

            // The card number goes through Utils.maskCardNumber before being wrapped in brackets.
            put("card_number", (data, hasFocus) -> Event.trackEnterExit(
                    getContext(),
                    (data.getKey() + (TextUtils.isEmpty(data.getKey()) ? "" : " | ") + data.getClass().getCanonicalName()),
                    "[" + Utils.maskCardNumber(data.getValue()) + "]",
                    hasFocus,
                    false
            ));
        }
    };

    /**
     * Keys with no handler in fieldAnalytics are ignored.
     */
    public void notifyField(FieldData data) {
        FieldAnalytic fieldAnalytic = fieldAnalytics.get(data.getKey());
        if (fieldAnalytic != null) {
            fieldAnalytic.analyze(data);
        }
    }

    /**
     * event is handed to the focus handlers as their hasFocus flag. When it is false, a status hit
     * with status 0 is sent first, using the context's screen name if the context is an Activity,
     * else null.
     */
    public void trackField(FieldData data, boolean event) {
        if (!event) {
            Analytics.getInstance().trackStatus(
                    getContext(),
                    0,
                    ListenerWrappers.getScreenName(getContext() instanceof Activity ? (Activity) getContext() : null, null),
                    getUserId(),
                    data.getTitle()
            );
        }
        // Keys without a dedicated handler are reported with their raw value in brackets, e.g.
        // value "5" gives "[5]".
        if (!focusAnalytics.keySet().contains(data.getKey())) {
            Event.trackEnterExit(
                    getContext(),
                    data.getKey() + (TextUtils.isEmpty(data.getKey()) ? "" : " | ") + data.getClass().getCanonicalName(),
                    "[" + data.getValue() + "]",
                    event,
                    false
            );
        } else {
            FieldAnalyticWithFocus fieldAnalyticWithFocus = focusAnalytics.get(data.getKey());
            if (fieldAnalyticWithFocus != null) {
                fieldAnalyticWithFocus.analyze(data, event);
            }
        }
    }
}
