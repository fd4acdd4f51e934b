/*
 * Builds event hits on top of HitBuilder by filling category, action, label and value tracking
 * params and marking the hit type as event. The constructors are protected, so callers use the
 * static factories, either with a Context or with an activity class name. The static track helpers
 * put fixed words into these slots and send at once. The factory parameters shift by one slot:
 * screen becomes the category, category the action and event the label.
 */
package ru.mw.analytics.custom;

import android.content.Context;
import android.text.TextUtils;

public class Event extends HitBuilder {

    protected Event() {
        super();
    }

    /**
     * Null or empty strings and a null value are skipped, so those params are left out of the hit
     * rather than sent blank; the hit type is set in every case.
     */
    protected Event(Context context, String lCategory, String lAction, String lLabel, Long lValue) {
        super(context);

        if (!TextUtils.isEmpty(lCategory)) {
            put(TrackingParam.EVENT_CATEGORY, lCategory);
        }

        if (!TextUtils.isEmpty(lAction)) {
            put(TrackingParam.EVENT_ACTION, lAction);
        }

        if (!TextUtils.isEmpty(lLabel)) {
            put(TrackingParam.EVENT_LABEL, lLabel);
        }

        if (lValue != null) {
            put(TrackingParam.EVENT_VALUE, lValue);
        }

        put(TrackingParam.SYSTEM_HITTYPE, "event");
    }

    /**
     * Takes no Context: it starts from the no-arg HitBuilder and records the given activity name,
     * if non-empty, as ACTIVITY_CLASSNAME before filling the same slots.
     */
    protected Event(String activity, String category, String action, String label, Long value) {
        super();
        trackActivity(activity);

        if (!TextUtils.isEmpty(category)) {
            put(TrackingParam.EVENT_CATEGORY, category);
        }

        if (!TextUtils.isEmpty(action)) {
            put(TrackingParam.EVENT_ACTION, action);
        }

        if (!TextUtils.isEmpty(label)) {
            put(TrackingParam.EVENT_LABEL, label);
        }

        if (value != null) {
            put(TrackingParam.EVENT_VALUE, value);
        }
        put(TrackingParam.SYSTEM_HITTYPE, "event");
    }

    public void trackActivity(String activityName){
        if(!TextUtils.isEmpty(activityName)){
            put(TrackingParam.ACTIVITY_CLASSNAME, activityName);
        }
    }

    /**
     * Writes straight into params, bypassing TrackingParam. An empty name is ignored, and this is returned
     * for chaining.
     */
    public Event putParam(String paramName, Object value){
        if(!TextUtils.isEmpty(paramName)){
            // String.valueOf turns a null value into the text null.
            params.put(paramName, String.valueOf(value));
        }
        return this;
    }

    public static void sendEvent(Context context, String screen, String category, String event, Long value) {
        createEvent(context, screen, category, event, value).send();
    }

    public static Event createEvent(Context context, String screen, String category, String event, Long value) {
        return new Event(context, screen, category, event, value);
    }

    public static Event createActivityEvent(String activity, String screen, String category, String event, Long value){
        return new Event(activity, screen, category, event, value);
    }

    //<editor-fold desc="Empty event">
    public static Event createBlankEvent(){
        // Sets no params, not even the event hit type, so the caller fills it through put or
        // putParam.
        return new Event();
    }
    //</editor-fold>

    static void trackClick(Context context, String screenName, String actionName) {
        // Example: trackClick(ctx, "Main", "Pay") sends category Click, action Main, label Pay and
        // no value.
        createEvent(context, "Click", screenName, actionName, null).send();
    }

    public static void trackEnterExit(Context context, String screenName, String actionName, boolean enter, boolean returnValue) {
        // Example: enter=true and returnValue=false give label enter and value 0.
        createEvent(context, screenName, actionName, enter ? "enter" : "exit", returnValue ? 1L : 0L).send();
    }

    static void trackOnOff(Context context, String screenName, String actionName, boolean value) {
        // The category is On or Off, with screenName as the action and actionName as the label.
        createEvent(context, value ? "On" : "Off", screenName, actionName, null).send();
    }

    static void trackAuthentication(Context context, String screenName, String userId) {
        // The empty string lands in the label slot and is dropped by the isEmpty check, so this
        // hit has a category and an action but no label; the user id goes in as SYSTEM_USERID.
        createEvent(context, "Authentication", screenName, "", null).put(TrackingParam.SYSTEM_USERID, userId).send();
    }

    static void trackRegistration(Context context, String screenName, String userId) {
        createEvent(context, "Registration", screenName, "", null).put(TrackingParam.SYSTEM_USERID, userId).send();
    }

    static void trackListSelect(Context context, long position, String listName) {
        // The list position becomes the value: position 3 in list cards gives category list,
        // action select, label cards, value 3.
        sendEvent(context, "list", "select", listName, position);
    }

    static void trackError(Context context, String category, String action) {
        // A null value means no EVENT_VALUE param is put.
        sendEvent(context, "Error", category, action, null);
    }

}
