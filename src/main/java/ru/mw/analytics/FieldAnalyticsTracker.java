/*
 * Turns form-field events into analytics calls through a lazily created process-wide instance.
 * dispatchField looks up a FieldHandler by the field's name and sends a dispatcher event for the
 * autopayment, giftcard and comment switches and the date picker. onFieldValidated records a
 * failure event when needed and then logs the field; card number, date and CVV fields go through
 * their own handlers, which mask or hide the value. The instance keeps the context, label, event
 * name and repeat flag that later calls read, and reset() wipes them and drops the static instance
 * so that the next getInstance or initialize builds a new one.
 */
package ru.mw.analytics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ru.mw.R;
import ru.mw.analytics.custom.EventBuilder;
import ru.mw.analytics.custom.HitBuilder;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField;
import ru.mw.sinaprender.entity.fields.dataTypes.TextValueField;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

public class FieldAnalyticsTracker {
    private Context context;
    private String category;
    private String label;
    /**
     * -1 marks an unset elapsed time; reset() restores it.
     */
    private Long elapsedTime = -1l;

    public static final String CVV_FIELD_KEY = "card_cvv";
    public static final String DATE_FIELD_KEY = "card_date";
    public static final String NUMBER_FIELD_KEY = "card_number";

    private String eventName;

    /**
     * When true, logField prefixes its labels with "repeat | ".
     */
    public boolean repeat;

    public FieldAnalyticsTracker(Context context, String label) {
        // getContext() and getLabel() read the fields that are still being set, so a null argument
        // leaves the field null.
        this.context = (context == null ? getContext() : context);
        this.label = (label == null ? getLabel() : label);
    }

    public static FieldAnalyticsTracker instance;

    public static FieldAnalyticsTracker getInstance() {

        // Built from the application context with an empty label when no instance exists yet.
        if (instance == null)  instance = new FieldAnalyticsTracker(AppHolder.getApplication(), "");
        return instance;
    }

    public static FieldAnalyticsTracker initialize(Context context, String label) {
        // The arguments are used only when no instance exists; otherwise the current instance is
        // returned unchanged and they are ignored.
        if (instance == null)  instance = new FieldAnalyticsTracker(context, label);
        return instance;
    }

    public void reset() {
        setCategory("");
        setLabel("");
        setEventName("");
        setElapsedTime(-1L);
        repeat = false;
        // Only the static reference is cleared; callers still holding this object keep using its
        // emptied fields.
        FieldAnalyticsTracker.instance = null;
    }

    /**
     * Anonymous HashMap subclass whose initializer block registers one lambda per field name; the
     * lambdas call private methods of this subclass, which read the outer tracker's context and
     * label.
     */
    Map<String,FieldHandler> handlers = new HashMap<String,FieldHandler>() {
        {
            put("regular_switch_data", (field) -> handleSwitchData(field));
            put("regular_pick_date", (field) -> handlePickDate(field));
            put("on_client_giftcard_switch", (field) -> handleGiftcardSwitch(field));
            put("on_client_comment_switch", (field) -> handleCommentSwitch(field));
        }

        // Expects a TextValueField; any other type under this name throws ClassCastException. Its
        // isDefault value is sent as the status flag.
        private void handleSwitchData(FormField field) {
            AnalyticsDispatcher.getInstance().trackStatusFlag(FieldAnalyticsTracker.this.getContext(),
                    FieldAnalyticsTracker.this.getContext().getResources().getString(R.string.autopayment_title),
                    ((TextValueField) field).isDefault(),
                    FieldAnalyticsTracker.this.getLabel());
        }

        // Sends the chosen day text as a Click event labelled with the autopayment day string.
        private void handlePickDate(FormField field) {
            AnalyticsDispatcher.getInstance().trackCloseQuad(
                    FieldAnalyticsTracker.this.context,
                    "Click",
                    FieldAnalyticsTracker.this.getContext().getString(R.string.autopayment_day),
                    field.getText(),
                    FieldAnalyticsTracker.this.getLabel());
        }

        private void handleGiftcardSwitch(FormField field) {
            AnalyticsDispatcher.getInstance().trackStatusFlag(FieldAnalyticsTracker.this.getContext(),
                    FieldAnalyticsTracker.this.getContext().getResources().getString(R.string.giftcard_add),
                    ((TextValueField) field).isDefault(),
                    FieldAnalyticsTracker.this.getLabel());
        }

        private void handleCommentSwitch(FormField field) {
            AnalyticsDispatcher.getInstance().trackStatusFlag(FieldAnalyticsTracker.this.getContext(),
                    FieldAnalyticsTracker.this.getContext().getResources().getString(R.string.paymentAddComment),
                    ((TextValueField) field).isDefault(),
                    FieldAnalyticsTracker.this.getLabel());
        }
    };

    /**
     * Card fields are logged without the repeat prefix. Their label is the field name, then " | ",
     * then the class's canonical name, with the separator dropped when the name is empty:
     * "card_cvv" on class a.b.C gives "card_cvv | a.b.C".
     */
    private Map<String,FlaggedFieldHandler> cardHandlers = new HashMap<String,FlaggedFieldHandler>() {
        {
            put(CVV_FIELD_KEY, (field, state) -> handleCvv(field, state));
            put(DATE_FIELD_KEY, (field, state) -> handleDate(field, state));
            put(NUMBER_FIELD_KEY, (field, state) -> handleNumber(field, state));
        }

        private void handleCvv(FormField field, boolean state) {
            // state is sent as the first flag; the second is always false.
            EventBuilder.sendEnterExit(FieldAnalyticsTracker.this.getContext(),
                    field.getFieldName() + (TextUtils.isEmpty(field.getFieldName()) ? "" : " | ") + field.getClass().getCanonicalName(),
                    "[cvv]",
                    state,
                    false);
        }

        private void handleDate(FormField field, boolean state) {
            EventBuilder.sendEnterExit(FieldAnalyticsTracker.this.getContext(),
                    field.getFieldName() + (TextUtils.isEmpty(field.getFieldName()) ? "" : " | ") + field.getClass().getCanonicalName(),
                    "[date]",
                    state,
                    false);
        }

        // Only the masked card number leaves this method; the CVV and date handlers send the fixed
        // placeholders "[cvv]" and "[date]" instead of the field text.
        private void handleNumber(FormField field, boolean state) {
            EventBuilder.sendEnterExit(FieldAnalyticsTracker.this.getContext(),
                    field.getFieldName() + (TextUtils.isEmpty(field.getFieldName()) ? "" : " | ") + field.getClass().getCanonicalName(),
                    "[" + Utils.maskCardNumber(field.getText()) + "]",
                    state,
                    false);
        }
    };

    public void dispatchField(FormField field) {
        // A field with no registered handler is logged only if it is a SelectField, with state
        // false; any other field produces no event.
        FieldHandler handler = handlers.get(field.getFieldName());
        if (handler != null) handler.handle(field);
        else if (field instanceof SelectField) logField(field, false);
    }

    public void onFieldValidated(FormField field, boolean validated) {

        if (!validated) {

            // validation failed record a fail
            AnalyticsDispatcher.getInstance().trackIntTriple(getContext(),
                    0,
                    HitBuilder.getUserId(getContext()),
                    getEventName(),
                    field.getTitle());
        }
        // Card-keyed fields go to their FlaggedFieldHandler with the validation result as the
        // state; every other field goes to logField.
        if (!this.cardHandlers.keySet().contains(field.getFieldName())) {
            logField(field, validated);
        } else {
            FlaggedFieldHandler handler = this.cardHandlers.get(field.getFieldName());
            if (handler != null) handler.handle(field, validated);
        }
    }

    public void logField(FormField field, boolean state) {
        // Example: with repeat set, name "amount", class a.B and text "100", the label is "repeat
        // | amount | a.B" and the value is "[100]".
        EventBuilder.sendEnterExit(getContext(),
                getRepeatPrefix() + field.getFieldName() +
                        (TextUtils.isEmpty(field.getFieldName()) ? "" : " | ") +
                        field.getClass().getCanonicalName(),
                "[" + field.getText() + "]",
                state,
                false);
    }

    public FieldAnalyticsTracker appendLabel(String label) {
        this.label += label;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    public Long getElapsedTime() {
        return elapsedTime;
    }

    public String getEventName() {
        return eventName;
    }

    public  String getRepeatPrefix() {
        return (this.repeat ? "repeat | " : "");
    }

    public FieldAnalyticsTracker setContext(Context context) {
        this.context = context;
        return this;
    }

    public FieldAnalyticsTracker setCategory(String category) {
        this.category = category;
        return this;
    }

    public FieldAnalyticsTracker setLabel(String label) {
        this.label = label;
        return this;
    }

    public void setElapsedTime(Long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

}
