package ru.mw.analytics.custom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

/**
 * An event hit: category, action, label and value, each set only when non-empty, plus the hit type
 * "event". The static helpers build and send the app's common events at once.
 */
public class EventBuilder extends HitBuilder {

    /**
     * A blank event: no fields set, not even the hit type.
     */
    public EventBuilder() {
        super();
    }

    private EventBuilder(Context context, String category, String action, String label, Long value) {
        super(context);
        if (!TextUtils.isEmpty(category)) {
            put(TrackingParam.EVENT_CATEGORY, category);
        }
        if (!TextUtils.isEmpty(action)) {
            put(TrackingParam.EVENT_ACTION, action);
        }
        if (!TextUtils.isEmpty(label)) {
            put(TrackingParam.EVENT_LABEL, label);
        }
        put(TrackingParam.EVENT_VALUE, value);
        put(TrackingParam.SYSTEM_HITTYPE, "event");
    }

    public static EventBuilder create() {
        return new EventBuilder();
    }

    public static EventBuilder build(Context context, String category, String action, String label, Long value) {
        return new EventBuilder(context, category, action, label, value);
    }

    /**
     * An event of the named screen, without a context.
     */
    public static EventBuilder buildForScreen(String screen, String category, String action, String label, Long value) {
        EventBuilder event = new EventBuilder(null, category, action, label, value);
        event.setActivityClass(screen);
        return event;
    }

    /**
     * An event from ready parameters keyed by wire name (e.g. "SA_EC").
     */
    public static EventBuilder fromMap(Map<String, String> params) {
        EventBuilder event = new EventBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            event.putParam(e.getKey(), e.getValue());
        }
        return event;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setActivityClass(String activityClass) {
        if (!TextUtils.isEmpty(activityClass)) {
            put(TrackingParam.ACTIVITY_CLASSNAME, activityClass);
        }
    }

    /**
     * Sets a parameter by its key text; an empty key is ignored.
     */
    public EventBuilder putParam(String key, String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            TrackingParam param = paramOf(key);
            params.put(param != null ? param.toString() : key, value);
        }
        return this;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : params.entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        return bundle;
    }

    public static void sendEvent(Context context, String category, String action, String label, Long value) {
        build(context, category, action, label, value).send();
    }

    /**
     * "Click" is the category; the element and its name are action and label.
     */
    public static void sendClick(Context context, String element, String name) {
        sendEvent(context, "Click", element, name, null);
    }

    /**
     * The label is "enter" or "exit"; the value is 1 or 0 from returnValue.
     */
    public static void sendEnterExit(Context context, String screenName, String actionName, boolean enter, boolean returnValue) {
        sendEvent(context, screenName, actionName, enter ? "enter" : "exit", returnValue ? 1L : 0L);
    }

    public static void sendToggle(Context context, String element, String name, boolean on) {
        sendEvent(context, on ? "On" : "Off", element, name, null);
    }

    public static void sendError(Context context, String action, String label) {
        sendEvent(context, "Error", action, label, null);
    }

    public static void sendAuthentication(Context context, String screenName, String userId) {
        build(context, "Authentication", screenName, null, null).put(TrackingParam.SYSTEM_USERID, userId).send();
    }

    public static void sendRegistration(Context context, String screenName, String userId) {
        build(context, "Registration", screenName, null, null).put(TrackingParam.SYSTEM_USERID, userId).send();
    }
}
