/*
 * An analytics event record of five base strings plus nav source, result id and request id.
 * getParams turns these into a map keyed by tracking param and leaves out null or empty values.
 * Items are built directly, through the no-arg constructor and chained setters, or through the
 * nested builder. The builder can take string resource ids and resolve them with a context at
 * build time.
 */
package ru.mw.analytics.modern;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import java.util.HashMap;
import java.util.Map;

import ru.mw.utils.Utils;
import ru.mw.analytics.custom.EventData;
import ru.mw.analytics.custom.TrackingParam;

public class AnalyticsItem implements AnalyticsParamsSource {

    /**
     * The five base fields are package-private so the subclass and the builders in this package
     * can read them; navSource, resultId and requestId have setters but no getters.
     */
    String activityClassName;
    String eventAction;
    String eventCategory;
    String eventLabel;
    String eventValue;
    private String navSource;
    private String resultId;
    private String requestId;

    /**
     * Takes the five base fields in order; nav source, result id and request id start null.
     */
    public AnalyticsItem(String activityClassName, String eventAction, String eventCategory, String eventLabel, String eventValue) {
        this.activityClassName = activityClassName;
        this.eventAction = eventAction;
        this.eventCategory = eventCategory;
        this.eventLabel = eventLabel;
        this.eventValue = eventValue;
    }

    /**
     * Builds an item straight from the event data's getters, with no resource lookup.
     */
    public static AnalyticsItem create(EventData data) {
        return new AnalyticsItem(data.getCategory(), data.getAction(), data.getLabel(), data.getValue(), data.getExtra());
    }

    @Override
    public Map getParams() {
        // Makes a new HashMap on each call, so the subclass can add its own keys to it. Example:
        // with action "Open" and category "Page" set and every other field null or empty, the map
        // has exactly two entries, EVENT_ACTION and EVENT_CATEGORY.
        Map result = new HashMap();
        if (!TextUtils.isEmpty(activityClassName))
            result.put(TrackingParam.ACTIVITY_CLASSNAME, activityClassName);
        if (!TextUtils.isEmpty(eventAction))
            result.put(TrackingParam.EVENT_ACTION, eventAction);
        if (!TextUtils.isEmpty(eventCategory))
            result.put(TrackingParam.EVENT_CATEGORY, eventCategory);
        if (!TextUtils.isEmpty(eventLabel))
            result.put(TrackingParam.EVENT_LABEL, eventLabel);
        if (!TextUtils.isEmpty(eventValue))
            result.put(TrackingParam.EVENT_VALUE, eventValue);
        if (!TextUtils.isEmpty(navSource))
            result.put(TrackingParam.NAV_SOURCE, navSource);
        if (!TextUtils.isEmpty(resultId))
            result.put(TrackingParam.RESULT_ID, resultId);
        if (!TextUtils.isEmpty(requestId))
            result.put(TrackingParam.REQUEST_ID, requestId);
        return result;
    }

    /**
     * Leaves every field null, so getParams returns an empty map until setters are called.
     */
    public AnalyticsItem() {
    }

    /**
     * The five extra fields are passed as null and skipped by the expanded getParams, and nav
     * source, result id and request id are carried over, so the result reports the same params as
     * this item.
     */
    public ExpandedAnalyticsItem toExpandedItem() {
        ExpandedAnalyticsItem item = new ExpandedAnalyticsItem(
                activityClassName,
                eventAction,
                eventCategory,
                eventLabel,
                eventValue,
                null,
                null,
                null,
                null,
                null
        );
        // The chain works because each setter returns this same item rather than a copy.
        item.setNavSource(navSource).setResultId(resultId).withRequestId(requestId);
        return item;
    }

    /**
     * A mutable builder for the base item; its fields stay package-private so the expanded builder
     * can read them and pass them through resolveString.
     */
    public static class AnalyticsItemBuilder {

        /**
         * Literal values; for each field, a matching resource id, if set, takes precedence at
         * build().
         */
        String activityClassName;
        String eventAction;
        String eventCategory;
        String eventLabel;
        String eventValue;

        @StringRes
        Integer activityClassNameResId;
        @StringRes
        Integer eventActionResId;
        @StringRes
        Integer eventCategoryResId;
        @StringRes
        Integer eventLabelResId;
        @StringRes
        Integer eventValueResId;

        /**
         * Null when the builder is made through create() or the no-arg constructor, which leaves
         * resource ids unresolvable; the expanded builder's context constructor also sets it.
         */
        Context context;

        public AnalyticsItemBuilder() {
        }

        public static AnalyticsItemBuilder create() {
            return new AnalyticsItemBuilder();
        }

        /**
         * The only factory in this builder that sets a context, which resolveString needs for
         * resource ids.
         */
        public static AnalyticsItemBuilder createWithContext(Context context) {
            return new AnalyticsItemBuilder(context);
        }

        private AnalyticsItemBuilder(Context context) {
            this.context = context;
        }

        public AnalyticsItemBuilder setActivityClassName(String activityClassName) {
            this.activityClassName = activityClassName;
            return this;
        }

        /** The fluent names many screens call: the same as the setters. */
        public AnalyticsItemBuilder activityClassName(String activityClassName) {
            return setActivityClassName(activityClassName);
        }

        public AnalyticsItemBuilder eventAction(String eventAction) {
            return setEventAction(eventAction);
        }

        public AnalyticsItemBuilder eventCategory(String eventCategory) {
            return setEventCategory(eventCategory);
        }

        public AnalyticsItemBuilder eventLabel(String eventLabel) {
            return setEventLabel(eventLabel);
        }

        public AnalyticsItemBuilder eventValue(String eventValue) {
            return setEventValue(eventValue);
        }

        /**
         * Resource-id setters only store the id; it is turned into text in build(), so the context
         * must be set by then.
         */
        public AnalyticsItemBuilder setActivityClassNameResId(@StringRes Integer activityClassNameResId) {
            this.activityClassNameResId = activityClassNameResId;
            return this;
        }

        public AnalyticsItemBuilder setEventAction(String eventAction) {
            this.eventAction = eventAction;
            return this;
        }

        public AnalyticsItemBuilder setEventActionResId(@StringRes Integer eventActionResId) {
            this.eventActionResId = eventActionResId;
            return this;
        }

        public AnalyticsItemBuilder setEventCategory(String eventCategory) {
            this.eventCategory = eventCategory;
            return this;
        }

        public AnalyticsItemBuilder setEventCategoryResId(@StringRes Integer eventCategoryResId) {
            this.eventCategoryResId = eventCategoryResId;
            return this;
        }

        public AnalyticsItemBuilder setEventLabel(String eventLabel) {
            this.eventLabel = eventLabel;
            return this;
        }

        public AnalyticsItemBuilder setEventLabelResId(@StringRes Integer eventLabelResId) {
            this.eventLabelResId = eventLabelResId;
            return this;
        }

        public AnalyticsItemBuilder setEventValue(String eventValue) {
            this.eventValue = eventValue;
            return this;
        }

        public AnalyticsItemBuilder setEventValueResId(@StringRes Integer eventValueResId) {
            this.eventValueResId = eventValueResId;
            return this;
        }

        public AnalyticsItem build() {
            // Resolves each of the five fields on its own, so literals and resource ids can be
            // mixed; a builder can be built more than once and gives a separate item each time.
            return new AnalyticsItem(
                    resolveString(activityClassNameResId, activityClassName),
                    resolveString(eventActionResId, eventAction),
                    resolveString(eventCategoryResId, eventCategory),
                    resolveString(eventLabelResId, eventLabel),
                    resolveString(eventValueResId, eventValue)
            );
        }

        /**
         * A resource id overrides the literal. Example: setEventAction("Open") plus
         * setEventActionResId(id) with a context gives the resource text. Without a context,
         * "Open" is kept; in a debug build a RuntimeException is thrown instead.
         */
        protected String resolveString(Integer resId, String defaultValue) {
            String value = defaultValue;
            if (resId != null) {
                if (context != null)
                    value = context.getString(resId);
                else if (Utils.isDebug())
                    throw new RuntimeException("Dev error: Set resource string without application context");
            }
            return value;
        }
    }

    public String getActivityClassName() {
        return activityClassName;
    }

    public String getEventAction() {
        return eventAction;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public String getEventValue() {
        return eventValue;
    }

    /**
     * Setters on the item return it, so they can be chained after construction.
     */
    public AnalyticsItem setActivityClassName(String activityClassName) {
        this.activityClassName = activityClassName;
        return this;
    }

    public AnalyticsItem setEventAction(String eventAction) {
        this.eventAction = eventAction;
        return this;
    }

    public AnalyticsItem setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
        return this;
    }

    public AnalyticsItem setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
        return this;
    }

    public AnalyticsItem setEventValue(String eventValue) {
        this.eventValue = eventValue;
        return this;
    }

    /** Where the user came to the screen from (the screens' navSource argument). */
    public AnalyticsItem setNavSource(String navSource) {
        this.navSource = navSource;
        return this;
    }

    /**
     * Reported under RESULT_ID; like the other fields, a null or empty value is left out of the
     * params.
     */
    public AnalyticsItem setResultId(String resultId) {
        this.resultId = resultId;
        return this;
    }

    /**
     * Reported under REQUEST_ID; returns this item for chaining, like the set methods.
     */
    public AnalyticsItem withRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    @Override
    public String toString() {
        // Shows only the five base fields, not nav source, result id or request id.
        return "DefaultAnalyticItem{" +
                "CD='" + activityClassName + '\'' +
                ", EA='" + eventAction + '\'' +
                ", EC='" + eventCategory + '\'' +
                ", EL='" + eventLabel + '\'' +
                ", EV='" + eventValue + '\'' +
                '}';
    }

}
