/*
 * Base model for one input field of a form. It holds the text value, display settings, an optional
 * mask and validator, and publishes every accepted value through a BehaviorSubject. Values enter
 * through setValue or updateValue, which bump a change counter. applyValidator reruns the
 * validator only when that counter has moved since the last run or when forced, and validate
 * treats any field that is not required as valid. Keyboard flags come from an explicit input type
 * or, failing that, from the mask or a regex validator.
 */
package ru.mw.sinaprender.entity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import ru.mw.analytics.FieldAnalyticsTracker;
import ru.mw.jalvanex.elements.Semantics;
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.jalvanex.predicates.Predicate;
import ru.mw.jalvanex.predicates.RegexPredicate;
import ru.mw.jalvanex.predicates.Validator;
import ru.mw.sinaprender.model.delegates.FieldBinder;
import ru.mw.utils.WildcardMask;

import rx.subjects.BehaviorSubject;

public abstract class FormField implements ConditionValidatedField {

    /**
     * Cached validator result. It starts true, so a field with no validator counts as valid.
     */
    private boolean valid = true;
    private boolean multiLine = false;
    private boolean secure = false;
    private boolean required = false;
    private boolean active = true;
    private HashSet delegates;
    private int maxLength = 0;
    private int id;
    private Validator validator;
    private Semantics semantics;
    private Boolean forcedValue = Boolean.FALSE;
    /**
     * When overrideValue is true, isComplete returns false whatever the field states say.
     */
    private Boolean overrideValue = Boolean.FALSE;
    private int inputFlags = InputType.TYPE_CLASS_TEXT;
    /**
     * Read and cleared in one step by consumePending, so the flag is consumed once.
     */
    protected boolean pending = false;
    /**
     * changeCount counts accepted values, and validatedAt holds the count at the last validator
     * run. Its starting value of -1 means "never", so the first applyValidator call always runs a
     * set validator.
     */
    private int changeCount = 0;
    private int validatedAt = -1;
    private Bundle extras = new Bundle();
    /**
     * Replays the latest value to new subscribers. clone hands the same instance to the copy, so a
     * copy and its source publish on one stream.
     */
    private BehaviorSubject<String> valueSubject;
    private String mask;
    protected String fieldName;
    protected String title;
    protected String text;

    /**
     * Per-id completion flags read by isComplete. clone shares this map rather than copying it.
     */
    private HashMap<UUID, Boolean> fieldStates = new HashMap<>();


    private CharSequence hint;
    private boolean editable;
    private WildcardMask formatter;
    private boolean selected = false;

    public static final String NUMERIC = "numeric";
    public static final String NUMERIC_PASSWORD = "numeric_password";

    private String inputType;

    public FormField(String fieldName, String title, String value) {
        this.title = title;


        // A null initial value becomes empty text, so neither getValue nor the subject starts out
        // with null.
        this.text = value == null ? "" : value;
        this.fieldName = fieldName;
        valueSubject = BehaviorSubject.create(this.text);
    }


    /**
     * This is the only place inputFlags is recomputed. When inputType is null the flags depend on
     * the mask and validator, so they must already be set before this call.
     */
    public void setInputType(String inputType) {
        this.inputType = inputType;
        updateInputFlags();

    }

    /**
     * b1 must hold every key of b2, and each key of b1 must map to an equal value in b2. A null
     * value matches only a key that b2 holds with null. Example: {a:1} against {a:1,b:2} fails the
     * containsAll check, and {a:1,b:2} against {a:1} fails on key b, so only equal key sets can
     * pass.
     */
    private static boolean bundlesEqual(Bundle b1, Bundle b2) {
        Set<String> myKeys = b1.keySet();
        if (!myKeys.containsAll(b2.keySet())) return false;

        Set<String> keys = myKeys;
        for (String key : keys) {
            Object expectedVal = b1.get(key);
            Object returnedVal = b2.get(key);
            if (expectedVal == null ? returnedVal != null || !b2.containsKey(key) : !expectedVal.equals(returnedVal)) return false;
        }

        return true;
    }


    /**
     * Each call builds a fresh formatter. getFieldValueForPredicate uses the formatter only when
     * the field is editable.
     */
    public FormField setMask(String mask) {
        this.mask = mask;
        this.formatter = new WildcardMask(this.getMask());

        return this;
    }


    /**
     * Only the first caller after markPending sees true.
     */
    public boolean consumePending() {
        boolean pending = this.pending;
        this.pending = false;

        return pending;
    }

    public FormField setValidator(Validator<? extends Predicate> validator) {
        this.validator = validator;
        // Forces a validator run at once, so valid reflects the new validator before any value
        // change.
        applyValidator(true);
        return this;
    }

    /**
     * Создать копию данного поля по тому же скелету.
     *
     * @return созданная копия
     */
    abstract protected FormField createCopy();

    /**
     * Клонировать данное поле, адаптировав его по модели текущего.
     *
     * @return склонированный поле.
     */
    @SuppressWarnings({"unchecked"})
    public final FormField clone() {

        // Scalar settings are copied, and extras get a new Bundle. The validator, value subject,
        // delegate set and field-state map are the same objects as in the source. Everything not
        // assigned here, including text, title, changeCount and the forced and override flags,
        // keeps whatever createCopy gave it.
        FormField field = createCopy();
        field.pending = pending;
        field.maxLength = maxLength;
        field.id = id;
        field.hint = hint;
        field.semantics = semantics;
        field.required = required;
        field.valid = valid;
        field.validator = validator;
        field.secure = secure;
        field.inputFlags = inputFlags;
        field.valueSubject = valueSubject;
        field.multiLine = multiLine;
        field.delegates = delegates;
        field.editable = editable;
        field.active = active;
        field.extras = new Bundle(extras);
        field.inputType = inputType;
        field.fieldStates = fieldStates;

        field.mask = mask;
        // The formatter is rebuilt rather than shared, and only when a mask exists.
        if (mask != null) {
            field.formatter = new WildcardMask(field.getMask());
        }

        return field;
    }

    public Boolean getOverrideValue() {
        return overrideValue;
    }

    /**
     * Обновить значение поля, уведомив аналитику и подписчиков.
     *
     * @param value новое значение для поля
     * @param force обновить даже если значение не изменилось
     * @return признак изменения значения
     */
    public final boolean updateValue(String value, boolean force) {
        // Accepts a non-null value that differs from the current text, or any value when force is
        // set, so force also lets null through. Example: with text "12", calling with "12" and no
        // force returns false and leaves the counter, analytics and subject untouched.
        if (value != this.text && value != null && !value.equals(this.text) || force) {
            this.text = value;
            changeCount += 1;
            // Analytics is told about the change before subscribers receive the new value.
            reportValueChange(value);
            valueSubject.onNext(value);

            return true;
        }
        return false;
    }

    /**
     * Вычислить корректность поля, исходя
     * из присвоенного данному полю валидатора.
     *
     * @param force вычислить даже если значение не изменилось
     * @return признак успешности
     */
    public boolean applyValidator(boolean force) {
        // Runs the predicate only if the value changed since the last run or force is set.
        // Otherwise it returns the cached result. With no validator, valid keeps whatever it last
        // held, including a value set through setValid.
        if (validator != null && (validatedAt != changeCount || force)) {
            valid = validator.getPredicate().apply(this);
            validatedAt = changeCount;
        }
        return valid;
    }

    public String getValue() {
        return text;
    }

    /**
     * True once a value has been accepted since the field was made.
     */
    public boolean isDirty() {
        return changeCount > 0;
    }

    public CharSequence getHint() {
        return hint;
    }

    /**
     * Compares the value, flags, max length, extras and delegates. The name, title, mask and
     * validator play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FormField field = (FormField) o;
        if (valid != field.valid) return false;
        if (multiLine != field.multiLine) return false;
        if (active != field.active) return false;
        if (secure != field.secure) return false;
        if (pending != field.pending) return false;
        if (maxLength != field.maxLength) return false;
        if (text != null ? !text.equals(field.text) : field.text != null) return false;
        if (!bundlesEqual(extras, field.extras)) return false;
        return delegates != null ? delegates.equals(field.delegates) : field.delegates == null;

    }

    public String getPredicateValue() {
        return getFieldValueForPredicate();


    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (valid ? 1 : 0);
        result = 31 * result + (multiLine ? 1 : 0);
        result = 31 * result + (active ? 1 : 0);
        result = 31 * result + (secure ? 1 : 0);
        result = 31 * result + (pending ? 1 : 0);
        result = 31 * result + maxLength;
        // Hashing the extras by key set alone agrees with equals, because bundlesEqual passes only
        // when both key sets are equal.
        result = 31 * result + extras.keySet().hashCode();
        result = 31 * result + (delegates != null ? delegates.hashCode() : 0);
        return result;
    }


    public WildcardMask getFormatter() {
        return formatter;
    }

    public <T extends FormField> HashSet<FieldBinder<T>> getDelegates(T formField) {
        // The set is created on first call. Once it exists, later clones share it.
        if (delegates == null) {
            delegates = new HashSet();
        }
        return delegates;
    }

    public FormField markPending() {
        return setPending(true);
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isRequired() {
        return required;
    }

    public Boolean getForcedValue() {
        return forcedValue;
    }

    /**
     * Получить значение поля для проверки предикатов,
     * отформатированное маской, если поле редактируемое
     *
     * @return значение поля
     */
    @Override
    public String getFieldValueForPredicate() {
        // Formatting runs on a fresh Editable built from the text, so the stored text stays
        // unformatted. Non-editable fields, or fields with no mask, return the raw text.
        if (isEditable() && formatter != null) {
            Editable editable = Editable.Factory.getInstance().newEditable(this.text);
            formatter.formatEditable(editable, true);
            return editable.toString();
        } else {
            return this.text;
        }
    }

    public boolean isActive() {
        return active;

    }


    public boolean isSelected() {
        return selected;
    }

    public FormField setActive(boolean active) {
        this.active = active;
        return this;

    }

    public FormField setSelected(boolean selected) {
        this.selected = selected;
        return this;

    }

    public void setHint(CharSequence hint) {
        this.hint = hint;

    }


    public void reportAnalytics(boolean fieldModified) {
        FieldAnalyticsTracker.getInstance().onFieldValidated(this, fieldModified);
    }

    protected void reportValueChange(String newValue) {
        FieldAnalyticsTracker.getInstance().dispatchField(this);

    }

    public boolean isMultiLine() {
        return multiLine;
    }

    public FormField setMultiLine(boolean multiLine) {
        this.multiLine = multiLine;
        return this;


    }

    /**
     * True only when every field-state entry is a non-null true and overrideValue is not true. An
     * empty map counts as complete. Example: states {true, null} give false.
     */
    public boolean isComplete() {


        boolean result = true;

        for (Map.Entry<UUID, Boolean> entry : this.getFieldStates().entrySet()) {

            result = result && entry.getValue() != null && entry.getValue();
        }


        return getOverrideValue() != null && getOverrideValue() ? false : result;
    }

    public FormField setPending(boolean pending) {
        this.pending = pending;

        return this;
    }

    public FormField setRequired(boolean required) {
        this.required = required;

        return this;
    }

    public void setForcedValue(Boolean forcedValue) {

        this.forcedValue = forcedValue;
    }

    public void setOverrideValue(Boolean override) {

        this.overrideValue = override;
    }

    /**
     * Установить максмальное кол-во символов
     *
     * @param count максимальное кол-во символов
     */
    public FormField setMaxLength(int count) {
        this.maxLength = count;


        return this;
    }

    /**
     * Задать семантическое описание поля
     *
     * @param semantics метаданные поля
     */
    public void setSemantics(Semantics semantics) {
        this.semantics = semantics;


    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;


    }

    public void setTitle(String title) {
        this.title = title;

    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;


    }


    public int getEffectiveInputFlags() {

        // Suggestions are always switched off on top of the stored flags.
        return inputFlags | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;

    }

    private void updateInputFlags() {

        if (inputType == null) {
            inputFlags = computeInputFlags();
        } else {
            // Matched case-insensitively, so "NUMERIC" and "numeric" both give a number keyboard.
            // Any other string falls back to text without suggestions.
            switch (inputType.toLowerCase()) {
                case NUMERIC:
                    inputFlags = InputType.TYPE_CLASS_NUMBER;
                    break;
                case NUMERIC_PASSWORD:
                    inputFlags = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                    break;
                default:
                    inputFlags = InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            }
        }
    }

    private int computeInputFlags() {

        // A mask reduced to its d, w and * characters gives a number keyboard if neither w nor *
        // remains. Example: "ddd-dd" reduces to "ddddd", which gives a number keyboard. With no
        // mask, a regex validator gives a number keyboard if its pattern contains d or a digit, no
        // other Latin or Cyrillic letter, and no dot. Every other case gives text.
        boolean flags = !TextUtils.isEmpty(mask) ?

                !mask.replaceAll("[^dw\\*]", "").contains("w")&&!mask.replaceAll("[^dw\\*]", "").contains("*") : validator != null && (validator.getPredicate() instanceof RegexPredicate) ?


                Pattern.compile("[d]|[0-9]").matcher(((RegexPredicate) validator.getPredicate()).getPattern()).find()

                        &&
                        !Pattern.compile("[a-ce-zA-Zа-яА-Я]").matcher(((RegexPredicate) validator.getPredicate()).getPattern()).find()
                        &&
                        !Pattern.compile("[\\.]").matcher(((RegexPredicate) validator.getPredicate()).getPattern()).find()

                        : false;
        // The ternary binds looser than |, so only the text result carries the no-suggestions bit.
        // getEffectiveInputFlags adds that bit to both anyway.
        return flags ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
    /**
     * Получить маску для введённого значения для поля
     *
     * @return шаблон для маски
     */
    public String getMask() {
        return mask;
    }

    public String getInputType() {
        return inputType;
    }

    public int getMaxLength() {
        return maxLength;
    }

    /** The form item's stable id (its group's index), which the adapter gives as the item id. */
    public FormField setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return id;
    }

    /**
     * Получить название поля
     *
     * @return название поля
     */
    public String getFieldName() {
        return fieldName;
    }

    public Semantics getSemantics() {
        return semantics;
    }

    public Bundle getExtras() {
        return extras;
    }

    /**
     * Возвращает признак - является ли значение поля
     * валидным в заданной модели
     *
     * @return true - поле валидное,false иначе
     */
    @Override
    public final boolean validate() {
        // A field that is not required always validates. A required one uses the cached or
        // refreshed validator result, and with no validator that is the last stored valid value,
        // true by default.
        return !isRequired() || applyValidator(false);
    }


    public String getTitle() {
        return title;
    }

    public Validator getValidator() {
        return validator;
    }

    public final boolean setValue(String s) {
        // A non-forced update, so setting the same text again returns false.
        return updateValue(s, false);
    }

    /**
     * Получить текст ошибки валидации поля
     *
     * @return текст ошибки
     */
    public String getErrorMessage() {
        // Falls back to an empty string, never null.
        return validator != null && validator.getMessage() != null ? validator.getMessage() : "";
    }

    public BehaviorSubject<String> getValueSubject() {
        return valueSubject;
    }

    public String getText() {
        return text;
    }

    public boolean isDelegated() {
        return false;
    }

    public HashMap<UUID, Boolean> getFieldStates() {
        return fieldStates;
    }


}
