/*
 * Extends the base item with up to fourteen more params, such as provider id and name, thread and
 * app ids, custom segment and metric, AB config, region, currency, person status and error
 * message. getParams starts from the base map and adds each of these that is non-empty. Instances
 * come from one of the constructors, from a base item, or from the nested builder. The builder
 * resolves most fields from string resource ids and is the only way to set region, currency,
 * person status and error message.
 */
package ru.mw.analytics.modern;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import java.util.Map;

import ru.mw.analytics.custom.TrackingParam;

public class ExpandedAnalyticsItem extends AnalyticsItem {

    /**
     * Each value is reported under its own tracking param; prvId, prvName, extraInfo,
     * customSegment and customMetric also have setters on the item.
     */
    private String prvId;
    private String prvName;
    private String extraInfo;
    private String threadId;
    private String appId;
    private String customSegment;
    private String customMetric;
    private String providerId;
    private String abConfig;
    private String providerName;
    /**
     * These four have no constructor parameter and no setter here; the builder's build() writes
     * them directly, which a nested class may do with private fields.
     */
    private String region;
    private String currency;
    private String personStatus;
    private String errorMessage;

    /**
     * In this ten-argument form, thread id comes before app id; the remaining extra fields start
     * null.
     */
    public ExpandedAnalyticsItem(String activityClassName, String eventAction, String eventCategory, String eventLabel, String eventValue, String prvId, String prvName, String extraInfo, String threadId, String appId) {
        super(activityClassName, eventAction, eventCategory, eventLabel, eventValue);
        this.prvId = prvId;
        this.prvName = prvName;
        this.extraInfo = extraInfo;
        this.threadId = threadId;
        this.appId = appId;
    }

    /**
     * Unlike the other constructors, this one takes app id before thread id, so positional callers
     * must swap the two relative to the ten- and twelve-argument forms.
     */
    public ExpandedAnalyticsItem(String activityClassName,
                                 String eventAction,
                                 String eventCategory,
                                 String eventLabel,
                                 String eventValue,
                                 String prvId,
                                 String prvName,
                                 String extraInfo,
                                 String appId,
                                 String threadId,
                                 String customSegment) {
        super(activityClassName, eventAction, eventCategory, eventLabel, eventValue);
        this.prvId = prvId;
        this.prvName = prvName;
        this.extraInfo = extraInfo;
        this.threadId = threadId;
        this.appId = appId;
        this.customSegment = customSegment;
    }

    /**
     * Sets the first seven extra fields; provider id, AB config, provider name and the four
     * builder-only fields stay null.
     */
    public ExpandedAnalyticsItem(String activityClassName,
                                 String eventAction,
                                 String eventCategory,
                                 String eventLabel,
                                 String eventValue,
                                 String prvId,
                                 String prvName,
                                 String extraInfo,
                                 String threadId,
                                 String appId,
                                 String customSegment,
                                 String customMetric) {
        super(activityClassName, eventAction, eventCategory, eventLabel, eventValue);
        this.prvId = prvId;
        this.prvName = prvName;
        this.extraInfo = extraInfo;
        this.threadId = threadId;
        this.appId = appId;
        this.customSegment = customSegment;
        this.customMetric = customMetric;
    }

    public ExpandedAnalyticsItem(
            String activityClassName,
            String eventAction,
            String eventCategory,
            String eventLabel,
            String eventValue,
            String prvId,
            String prvName,
            String extraInfo,
            String threadId,
            String appId,
            String customSegment,
            String customMetric,
            String providerId,
            String abConfig,
            String providerName) {
        // Delegates to the twelve-argument form, then sets the provider id, AB config and provider
        // name fields; build() uses this constructor.
        this(activityClassName, eventAction, eventCategory, eventLabel, eventValue, prvId, prvName, extraInfo, threadId, appId, customSegment, customMetric);
        this.providerId = providerId;
        this.abConfig = abConfig;
        this.providerName = providerName;
    }

    /**
     * Copies only the five base event fields through the getters; nav source, result id, request
     * id and every extra field start null here.
     */
    public ExpandedAnalyticsItem(AnalyticsItem item) {
        super(item.getActivityClassName(), item.getEventAction(), item.getEventCategory(), item.getEventLabel(), item.getEventValue());
    }

    @Override
    public Map getParams() {
        // The base map is a fresh HashMap, so nothing is shared between calls. Example: prvId
        // "42", customSegment "" and currency "RUB" on top of action "Open" give three entries,
        // EVENT_ACTION, PRV_ID and CURRENCY, because the empty segment is skipped.
        Map result = super.getParams();
        if (!TextUtils.isEmpty(prvId))
            result.put(TrackingParam.PRV_ID, prvId);
        if (!TextUtils.isEmpty(prvName))
            result.put(TrackingParam.PRV_NAME, prvName);
        if (!TextUtils.isEmpty(extraInfo))
            result.put(TrackingParam.EXTRA_INFO, extraInfo);
        if (!TextUtils.isEmpty(threadId))
            result.put(TrackingParam.THREAD_ID, threadId);
        if (!TextUtils.isEmpty(appId))
            result.put(TrackingParam.APP_ID, appId);
        if (!TextUtils.isEmpty(customSegment))
            result.put(TrackingParam.CS, customSegment);
        if (!TextUtils.isEmpty(customMetric))
            result.put(TrackingParam.CM, customMetric);
        if (!TextUtils.isEmpty(providerId))
            result.put(TrackingParam.PROVIDER_ID, providerId);
        if (!TextUtils.isEmpty(abConfig))
            result.put(TrackingParam.AB_CONFIG, abConfig);
        if (!TextUtils.isEmpty(providerName))
            result.put(TrackingParam.PROVIDER_NAME, providerName);
        if (!TextUtils.isEmpty(region))
            result.put(TrackingParam.REGION, region);
        if (!TextUtils.isEmpty(currency))
            result.put(TrackingParam.CURRENCY, currency);
        // Person status is reported under the USER_STATE key, not a key named after the field.
        if (!TextUtils.isEmpty(personStatus))
            result.put(TrackingParam.USER_STATE, personStatus);
        if (!TextUtils.isEmpty(errorMessage))
            result.put(TrackingParam.ERROR_MESSAGE, errorMessage);
        return result;
    }

    /**
     * Getters exist only for prvId, prvName, extraInfo and customSegment; the other extra fields
     * can be read only through getParams.
     */
    public String getPrvId() {
        return prvId;
    }

    public String getPrvName() {
        return prvName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getCustomSegment() {
        return customSegment;
    }

    /**
     * Item setters return this, typed as the expanded item, so they chain with each other; they
     * skip resource lookup entirely.
     */
    public ExpandedAnalyticsItem setCustomMetric(String customMetric) {
        this.customMetric = customMetric;
        return this;
    }

    public ExpandedAnalyticsItem setPrvId(String prvId) {
        this.prvId = prvId;
        return this;
    }

    public ExpandedAnalyticsItem setPrvName(String prvName) {
        this.prvName = prvName;
        return this;
    }

    public ExpandedAnalyticsItem setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public ExpandedAnalyticsItem setCustomSegment(String customSegment) {
        this.customSegment = customSegment;
        return this;
    }

    @Override
    public String toString() {
        // Lists the ten constructor-set extra fields under short labels; it does not show the base
        // fields or region, currency, person status and error message.
        return "ExpandedAnalyticsItem{" +
                "CM2='" + prvId + '\'' +
                ", CM3='" + prvName + '\'' +
                ", CN='" + extraInfo + '\'' +
                ", CM4='" + threadId + '\'' +
                ", CM5='" + appId + '\'' +
                ", CS='" + customSegment + '\'' +
                ", CM='" + customMetric + '\'' +
                ", CD6='" + providerId + '\'' +
                ", PLT='" + abConfig + '\'' +
                ", CD7='" + providerName + '\'' +
                '}';
    }

    /**
     * A builder for the expanded item that keeps its own copy of the extra fields and reuses the
     * base builder's five fields, resource ids, context and resolveString.
     */
    public static class ExpandedAnalyticsItemBuilder extends AnalyticsItem.AnalyticsItemBuilder {

        /**
         * Literal values for the extra fields; all except abConfig, region, currency, personStatus
         * and errorMessage can be overridden by a resource id at build().
         */
        private String prvId;
        private String prvName;
        private String extraInfo;
        private String threadId;
        private String appId;
        private String customSegment;
        private String customMetric;
        private String providerId;
        private String abConfig;
        private String providerName;
        private String region;
        private String currency;
        private String personStatus;
        private String errorMessage;

        /**
         * Resource ids for nine of the extra fields; each takes precedence over its literal when a
         * context is present.
         */
        @StringRes
        private Integer prvIdResId;
        @StringRes
        private Integer prvNameResId;
        @StringRes
        private Integer appIdResId;
        @StringRes
        private Integer customSegmentResId;
        @StringRes
        private Integer customMetricResId;
        @StringRes
        private Integer providerIdResId;
        @StringRes
        private Integer providerNameResId;
        @StringRes
        private Integer extraInfoResId;
        @StringRes
        private Integer threadIdResId;

        public ExpandedAnalyticsItemBuilder() {
        }

        /**
         * Writes the inherited context field directly, since the base builder's context
         * constructor is private.
         */
        public ExpandedAnalyticsItemBuilder(Context context) {
            this.context = context;
        }

        /**
         * Makes a builder without a context, so resource ids set on it cannot be resolved.
         */
        public static ExpandedAnalyticsItemBuilder createExpanded() {
            return new ExpandedAnalyticsItemBuilder();
        }

        /** Other names callers give {@link #createExpanded()}. */
        public static ExpandedAnalyticsItemBuilder create3() {
            return createExpanded();
        }

        public static ExpandedAnalyticsItemBuilder builder() {
            return createExpanded();
        }

        /**
         * The factory to use when any resource id will be set, since resolveString needs the
         * context.
         */
        public static ExpandedAnalyticsItemBuilder createExpandedWithContext(Context context) {
            return new ExpandedAnalyticsItemBuilder(context);
        }

        /**
         * Seeds a builder that has a context with the item's five base fields as literals; the
         * item's nav source, result id and request id are not copied.
         */
        public static ExpandedAnalyticsItemBuilder createFromItem(Context context, AnalyticsItem item) {
            return createExpandedWithContext(context)
                    .setActivityClassName(item.getActivityClassName())
                    .setEventAction(item.getEventAction())
                    .setEventCategory(item.getEventCategory())
                    .setEventLabel(item.getEventLabel())
                    .setEventValue(item.getEventValue());
        }

        /**
         * The overrides of the base setters only narrow the return type, which keeps chains typed
         * as the expanded builder so the extra setters can follow.
         */
        @Override
        public ExpandedAnalyticsItemBuilder setActivityClassName(String activityClassName) {
            super.setActivityClassName(activityClassName);
            return this;
        }

        /** The fluent names many screens call: the same as the setters. */
        @Override
        public ExpandedAnalyticsItemBuilder activityClassName(String activityClassName) {
            return setActivityClassName(activityClassName);
        }

        /**
         * Calls the overridden setter and returns this, so the result is the same builder either
         * way.
         */
        @Override
        public ExpandedAnalyticsItemBuilder eventAction(String eventAction) {
            setEventAction(eventAction);
            return this;
        }

        @Override
        public ExpandedAnalyticsItemBuilder eventCategory(String eventCategory) {
            setEventCategory(eventCategory);
            return this;
        }

        @Override
        public ExpandedAnalyticsItemBuilder eventLabel(String eventLabel) {
            setEventLabel(eventLabel);
            return this;
        }

        @Override
        public ExpandedAnalyticsItemBuilder eventValue(String eventValue) {
            setEventValue(eventValue);
            return this;
        }

        /**
         * These short names are aliases for the set methods and return the same builder.
         */
        public ExpandedAnalyticsItemBuilder prvId(String prvId) {
            return setPrvId(prvId);
        }

        public ExpandedAnalyticsItemBuilder prvName(String prvName) {
            return setPrvName(prvName);
        }

        public ExpandedAnalyticsItemBuilder extraInfo(String extraInfo) {
            return setExtraInfo(extraInfo);
        }

        /**
         * Region, currency, person status and error message have only these fluent setters and no
         * resource-id form.
         */
        public ExpandedAnalyticsItemBuilder region(String region) {
            this.region = region;
            return this;
        }

        public ExpandedAnalyticsItemBuilder currency(String currency) {
            this.currency = currency;
            return this;
        }

        public ExpandedAnalyticsItemBuilder personStatus(String personStatus) {
            this.personStatus = personStatus;
            return this;
        }

        /**
         * An empty error message is left out of the params, like every other field.
         */
        public ExpandedAnalyticsItemBuilder errorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public ExpandedAnalyticsItemBuilder setPrvId(String prvId) {
            this.prvId = prvId;
            return this;
        }

        public ExpandedAnalyticsItemBuilder setPrvName(String prvName) {
            this.prvName = prvName;
            return this;
        }

        public ExpandedAnalyticsItemBuilder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public ExpandedAnalyticsItemBuilder setThreadId(String threadId) {
            this.threadId = threadId;
            return this;
        }

        public ExpandedAnalyticsItemBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Resource-id setters only store the id; with a context, the resource text replaces the
         * literal at build(). For example, setPrvId("a") together with setPrvIdResId(id) reports
         * the resource text.
         */
        public ExpandedAnalyticsItemBuilder setPrvIdResId(@StringRes Integer prvIdResId) {
            this.prvIdResId = prvIdResId;
            return this;
        }

        public ExpandedAnalyticsItemBuilder setPrvNameResId(@StringRes Integer prvNameResId) {
            this.prvNameResId = prvNameResId;
            return this;
        }

        public ExpandedAnalyticsItemBuilder setCustomSegment(String customSegment) {
            this.customSegment = customSegment;
            return this;
        }

        public ExpandedAnalyticsItemBuilder setCustomMetric(String customMetric) {
            this.customMetric = customMetric;
            return this;
        }

        public ExpandedAnalyticsItemBuilder setProviderId(String providerId) {
            this.providerId = providerId;
            return this;
        }

        public ExpandedAnalyticsItemBuilder setProviderName(String providerName) {
            this.providerName = providerName;
            return this;
        }

        /**
         * AB config has no resource-id variant, and build() passes it through unresolved.
         */
        public ExpandedAnalyticsItemBuilder setAbConfig(String abConfig) {
            this.abConfig = abConfig;
            return this;
        }

        public ExpandedAnalyticsItemBuilder setCustomMetricResId(@StringRes Integer customMetricResId) {
            this.customMetricResId = customMetricResId;
            return this;
        }

        public ExpandedAnalyticsItemBuilder setProviderIdResId(@StringRes Integer providerIdResId) {
            this.providerIdResId = providerIdResId;
            return this;
        }

        public ExpandedAnalyticsItemBuilder setProviderNameResId(@StringRes Integer providerNameResId) {
            this.providerNameResId = providerNameResId;
            return this;
        }

        public ExpandedAnalyticsItemBuilder setExtraInfoResId(@StringRes Integer extraInfoResId) {
            this.extraInfoResId = extraInfoResId;
            return this;
        }

        public ExpandedAnalyticsItemBuilder setThreadIdResId(@StringRes Integer threadIdResId) {
            this.threadIdResId = threadIdResId;
            return this;
        }

        public ExpandedAnalyticsItemBuilder setAppIdResId(@StringRes Integer appIdResId) {
            this.appIdResId = appIdResId;
            return this;
        }

        public ExpandedAnalyticsItemBuilder setCustomSegmentResId(@StringRes Integer customSegmentResId) {
            this.customSegmentResId = customSegmentResId;
            return this;
        }

        /**
         * Not every base setter is overridden: the resource-id setters for activity class name,
         * label and value still return the base builder type, so extra setters cannot be chained
         * right after them without a cast.
         */
        @Override
        public ExpandedAnalyticsItemBuilder setEventActionResId(@StringRes Integer eventActionResId) {
            super.setEventActionResId(eventActionResId);
            return this;
        }

        @Override
        public ExpandedAnalyticsItemBuilder setEventAction(String eventAction) {
            super.setEventAction(eventAction);
            return this;
        }

        @Override
        public ExpandedAnalyticsItemBuilder setEventCategory(String eventCategory) {
            super.setEventCategory(eventCategory);
            return this;
        }

        @Override
        public ExpandedAnalyticsItemBuilder setEventCategoryResId(@StringRes Integer eventCategoryResId) {
            super.setEventCategoryResId(eventCategoryResId);
            return this;
        }

        @Override
        public ExpandedAnalyticsItemBuilder setEventLabel(String eventLabel) {
            super.setEventLabel(eventLabel);
            return this;
        }

        @Override
        public ExpandedAnalyticsItemBuilder setEventValue(String eventValue) {
            super.setEventValue(eventValue);
            return this;
        }

        @Override
        public ExpandedAnalyticsItem build() {
            // Resolves each field through resolveString, so a resource id without a context throws
            // in debug builds. Uses the fifteen-argument constructor, whose thread-id-then-app-id
            // order matches the arguments here.
            ExpandedAnalyticsItem item = new ExpandedAnalyticsItem(
                    resolveString(activityClassNameResId, activityClassName),
                    resolveString(eventActionResId, eventAction),
                    resolveString(eventCategoryResId, eventCategory),
                    resolveString(eventLabelResId, eventLabel),
                    resolveString(eventValueResId, eventValue),
                    resolveString(prvIdResId, prvId),
                    resolveString(prvNameResId, prvName),
                    resolveString(extraInfoResId, extraInfo),
                    resolveString(threadIdResId, threadId),
                    resolveString(appIdResId, appId),
                    resolveString(customSegmentResId, customSegment),
                    resolveString(customMetricResId, customMetric),
                    resolveString(providerIdResId, providerId),
                    abConfig,
                    resolveString(providerNameResId, providerName));
            // The four builder-only fields are set after construction because no constructor takes
            // them.
            item.region = region;
            item.currency = currency;
            item.personStatus = personStatus;
            item.errorMessage = errorMessage;
            return item;
        }
    }
}
