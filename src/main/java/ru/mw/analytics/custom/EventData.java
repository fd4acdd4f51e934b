package ru.mw.analytics.custom;

/**
 * An analytics event that a history or postpay action reports: its category, action, label and
 * value, and the extras the screen adds (the transaction id). AnalyticsItem.create turns it into an
 * item; HistoryDetailsPresenter sends its fields one by one.
 */
public class EventData {

    private final String category;
    private final String action;
    private final String label;
    private final String value;
    private String extra;
    private String extraSecond;

    public EventData(String category, String action, String label, String value) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }

    public EventData(String category, String action, String label, String value, String extra,
                     String extraSecond) {
        this(category, action, label, value);
        this.extra = extra;
        this.extraSecond = extraSecond;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getExtra() {
        return extra;
    }

    public EventData setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public String getExtraSecond() {
        return extraSecond;
    }
}
