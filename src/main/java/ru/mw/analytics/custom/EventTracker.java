/*
 * Collects up to ten analytics values in fields and turns them into one hit on a HitBuilder.
 * Values given to send are merged into the stored fields, where a null or empty argument keeps the
 * earlier value, so fields persist from one send to the next until clear or setValues replaces
 * them. Each send empties the builder's parameters, puts only the non-empty fields under their
 * TrackingParam keys and sends. sendMap bypasses the fields and puts a caller's map directly.
 */
package ru.mw.analytics.custom;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;

import ru.mw.utils.StringUtils2;

import org.jetbrains.annotations.Nullable;

public class EventTracker {

    private String activityClassName = null;
    private String eventAction = null;
    private String eventCategory = null;
    private String eventLabel = null;
    private String eventValue = null;
    private String prvId = null;
    private String prvName = null;
    private String extraInfo = null;
    private String appId = null;
    /**
     * Only setValues, and so sendIdentificationEvent, assigns cs; send's merge never touches it,
     * so once set it goes out with every later hit until clear or setValues resets it.
     */
    private String cs = null;
    /**
     * Created in the constructor and reused for every hit; send clears its parameters before
     * filling them, sendMap does not.
     */
    private HitBuilder tracker;

    public EventTracker(Context context) {
        tracker = new HitBuilder(context);
    }

    /**
     * Merge step used by send: each argument overwrites its field only when it is neither null nor
     * empty. Example: with eventLabel stored as "menu", passing null or "" leaves "menu", while
     * passing "card" replaces it. A field cannot be blanked through this path; clear or setValues
     * is needed for that.
     */
    private void setNonEmptyValues(@Nullable String activityClassName,
                                   @Nullable String eventAction,
                                   @Nullable String eventCategory,
                                   @Nullable String eventLabel,
                                   @Nullable String eventValue,
                                   @Nullable String prvId,
                                   @Nullable String prvName,
                                   @Nullable String extraInfo,
                                   String appId) {
        if (!StringUtils2.isNullOrEmpty(activityClassName)) {
            this.activityClassName = activityClassName;
        }
        if (!StringUtils2.isNullOrEmpty(eventAction)) {
            this.eventAction = eventAction;
        }
        if (!StringUtils2.isNullOrEmpty(eventCategory)) {
            this.eventCategory = eventCategory;
        }
        if (!StringUtils2.isNullOrEmpty(eventLabel)) {
            this.eventLabel = eventLabel;
        }
        if (!StringUtils2.isNullOrEmpty(eventValue)) {
            this.eventValue = eventValue;
        }
        if (!StringUtils2.isNullOrEmpty(prvId)) {
            this.prvId = prvId;
        }
        if (!StringUtils2.isNullOrEmpty(prvName)) {
            this.prvName = prvName;
        }
        if (!StringUtils2.isNullOrEmpty(extraInfo)) {
            this.extraInfo = extraInfo;
        }
        if (!StringUtils2.isNullOrEmpty(appId)) {
            this.appId = appId;
        }
    }

    /**
     * Resets the builder's parameters and every stored field including cs, so the next send
     * carries only the values passed to it.
     */
    public void clear() {
        tracker.clearParams();
        activityClassName = null;
        eventAction = null;
        eventCategory = null;
        eventLabel = null;
        eventValue = null;
        prvId = null;
        prvName = null;
        extraInfo = null;
        appId = null;
        cs = null;
    }

    /**
     * Assigns all ten fields verbatim, nulls and empty strings included, without building or
     * sending anything; an empty value stored here is later skipped by send's non-empty checks
     * rather than sent.
     */
    public void setValues(String activityClassName,
                          String eventAction,
                          String eventCategory,
                          String eventLabel,
                          String eventValue,
                          String prvId,
                          String prvName,
                          String extraInfo,
                          String appId,
                          String cs) {
        this.activityClassName = activityClassName;
        this.eventAction = eventAction;
        this.eventCategory = eventCategory;
        this.eventLabel = eventLabel;
        this.eventValue = eventValue;
        this.prvId = prvId;
        this.prvName = prvName;
        this.extraInfo = extraInfo;
        this.appId = appId;
        this.cs = cs;
    }

    public void send(@Nullable String activityClassName,
                     @Nullable String eventAction,
                     @Nullable String eventCategory,
                     @Nullable String eventLabel,
                     @Nullable String eventValue,
                     @Nullable String prvId,
                     @Nullable String prvName,
                     @Nullable String extraInfo,
                     @Nullable String appId) {
        // Clearing first keeps parameters left on the shared builder out of this hit; the stored
        // fields, not the builder, are what carry values over between calls.
        tracker.clearParams();
        setNonEmptyValues(activityClassName, eventAction, eventCategory, eventLabel, eventValue, prvId, prvName, extraInfo, appId);
        // Each field is put only when non-empty, so a hit never carries a null or empty parameter;
        // after sendEvent with only action and category given, the hit holds those two keys plus
        // any fields still stored from earlier sends.
        if (!StringUtils2.isNullOrEmpty(this.activityClassName)) {
            tracker.put(TrackingParam.ACTIVITY_CLASSNAME, this.activityClassName);
        }
        if (!StringUtils2.isNullOrEmpty(this.eventAction)) {
            tracker.put(TrackingParam.EVENT_ACTION, this.eventAction);
        }
        if (!StringUtils2.isNullOrEmpty(this.eventCategory)) {
            tracker.put(TrackingParam.EVENT_CATEGORY, this.eventCategory);
        }
        if (!StringUtils2.isNullOrEmpty(this.eventLabel)) {
            tracker.put(TrackingParam.EVENT_LABEL, this.eventLabel);
        }

        //устанавливаем параметр EventValue
        if (!StringUtils2.isNullOrEmpty(this.eventValue)) {
            tracker.put(TrackingParam.EVENT_VALUE, this.eventValue);
        }

        //устанавливаем параметр PrvId
        if (!StringUtils2.isNullOrEmpty(this.prvId)) {
            tracker.put(TrackingParam.PRV_ID, this.prvId);
        }

        //устанавливаем параметр PrvName
        if (!StringUtils2.isNullOrEmpty(this.prvName)) {
            tracker.put(TrackingParam.PRV_NAME, this.prvName);
        }

        //устанавливаем параметр ExtraInfo
        if (!StringUtils2.isNullOrEmpty(this.extraInfo)) {
            tracker.put(TrackingParam.EXTRA_INFO, this.extraInfo);
        }

        if (!StringUtils2.isNullOrEmpty(this.appId)) {
            tracker.put(TrackingParam.APP_ID, this.appId);
        }

        // cs is not one of send's arguments, so it is only ever read from the field here.
        if (!StringUtils2.isNullOrEmpty(this.cs)) {
            tracker.put(TrackingParam.CS, this.cs);
        }

        tracker.send();
    }

    /**
     * Puts each non-empty map value under its own key and sends, without reading or changing the
     * stored fields; a null map returns before anything is sent. Unlike send, no clearParams call
     * precedes the puts.
     */
    public final void sendMap(Map<TrackingParam, String> params) {
        if (params == null) return;

        Iterator<TrackingParam> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            TrackingParam key = iterator.next();
            String value = params.get(key);

            if (!StringUtils2.isNullOrEmpty(value)) {
                tracker.put(key, value);
            }
        }
        tracker.send();
    }

    /**
     * Delegates with a null Context, so the HitBuilder is constructed without one.
     */
    public EventTracker() {
        this(null);
    }

    /**
     * Only resets the builder's user id; stored fields and builder parameters are left as they
     * are.
     */
    public void flush() {
        tracker.resetUserId();
    }

    public void sendEvent(@Nullable String activityClassName,
                          @Nullable String eventAction,
                          @Nullable String eventCategory,
                          @Nullable String eventLabel) {
        // The five trailing nulls keep the stored eventValue, prvId, prvName, extraInfo and appId
        // from earlier calls rather than dropping them.
        send(activityClassName, eventAction, eventCategory, eventLabel, null, null, null, null, null);
    }

    public void sendExtendedEvent(@Nullable String activityClassName,
                                  @Nullable String eventAction,
                                  @Nullable String eventCategory,
                                  @Nullable String eventLabel,
                                  @Nullable String eventValue,
                                  @Nullable String prvId,
                                  @Nullable String prvName,
                                  @Nullable String extraInfo
    ) {
        // appId is passed as null, so any stored appId is still sent with this hit.
        send(activityClassName, eventAction, eventCategory, eventLabel, eventValue, prvId, prvName, extraInfo, null);

    }

    /**
     * Stores all ten fields (cs included), then sends them as one hit.
     */
    public void sendIdentificationEvent(String activityClassName, String eventAction, String eventCategory,
                                        String eventLabel, String eventValue, String prvId, String prvName,
                                        String extraInfo, String appId, String cs) {
        setValues(activityClassName, eventAction, eventCategory, eventLabel, eventValue, prvId, prvName, extraInfo, appId, cs);
        // All-null arguments make the merge change nothing, so the hit carries exactly what
        // setValues stored, minus its empty entries.
        send(null, null, null, null, null, null, null, null, null);
    }

}
