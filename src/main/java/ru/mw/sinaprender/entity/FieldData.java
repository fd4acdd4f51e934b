/*
 * Holds the state of one form input field: its raw value, display settings, keyboard type,
 * optional input mask and validator. Values enter through setValue, which ignores nulls and
 * repeats, bumps a change counter, notifies analytics and then pushes the value into a
 * BehaviorSubject for observers. Validation runs the validator's predicate against the value,
 * mask-formatted when masking is on, and caches the verdict per change count. Subclasses supply
 * newInstance, and copy fills that instance with this object's settings.
 */
package ru.mw.sinaprender.entity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import ru.mw.analytics.AnalyticsFieldsManager;
import ru.mw.jalvanex.elements.Semantics;
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.jalvanex.predicates.Predicate;
import ru.mw.jalvanex.predicates.RegexPredicate;
import ru.mw.jalvanex.predicates.Validator;
import ru.mw.sinaprender.model.delegates.HolderDelegate;
import ru.mw.utils.InputMaskFormatter;

import rx.subjects.BehaviorSubject;

public abstract class FieldData implements ConditionValidatedField {

    protected String title;
    private CharSequence text;
    protected String key;
    protected String value;
    private Semantics semantics;
    private boolean valid = true;
    private boolean mandatory = false;
    private boolean readOnly = false;
    private boolean enabled = false;
    private int maxLength = 0;
    protected boolean forceUpdate = false;
    private Bundle extras = new Bundle();

    /**
     * Created in the constructor seeded with the initial value, so a new subscriber first receives
     * the current value; copies share this same subject object.
     */
    private BehaviorSubject<String> valueSubject;
    private Validator validator;
    private HashSet holderDelegates;
    private boolean maskEnabled;
    private boolean persistent = true;
    private boolean autoFocus = false;
    private String inputTypeName;
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private String inputMask;
    private InputMaskFormatter maskFormatter;
    /**
     * changeCount grows on every accepted setValue, and validatedChangeCount records the count
     * last validated; starting at -1 against 0 makes the first checkValidity run the predicate.
     */
    private int changeCount = 0;
    private int validatedChangeCount = -1;

    public FieldData(String key, String title, String value) {
        this.title = title;
        // Null becomes an empty string here, and setValue refuses null, so within this class value
        // stays non-null.
        this.value = value != null ? value : "";
        this.key = key;
        valueSubject = BehaviorSubject.create(this.value);
    }

    public final boolean setValue(String v) {
        // The reference test is only a shortcut; together with equals it rejects unchanged values,
        // and null is refused, so these return false with no counter bump, analytics call or
        // emission.
        if (v != value && v != null && !v.equals(value)) {
            this.value = v;
            // Value and counter change before the hook and the emission, so listeners see the new
            // value and the next checkValidity re-runs the validator.
            ++changeCount;
            onValueChanged(v);


            valueSubject.onNext(v);
            return true;
        } else {
            return false;
        }
    }

    public void onValueChanged(String value) {
        AnalyticsFieldsManager.getDefaultInstance().notifyField(this);
    }

    public final FieldData copy() {
        FieldData data = newInstance();
        data.forceUpdate = forceUpdate;
        data.semantics = semantics;
        data.maxLength = maxLength;
        data.text = text;
        data.mandatory = mandatory;
        data.valid = valid;
        data.inputTypeName = inputTypeName;
        data.validator = validator;
        data.enabled = enabled;
        data.inputType = inputType;
        // The subject and holder delegates are shared by reference with the copy, while extras get
        // a new Bundle so adding or removing keys on one side does not reach the other.
        data.valueSubject = valueSubject;
        data.readOnly = readOnly;
        data.holderDelegates = holderDelegates;
        data.maskEnabled = maskEnabled;
        data.persistent = persistent;
        data.extras = new Bundle(extras);
        // Re-applied through setInputMask so the copy builds its own formatter rather than sharing
        // this one.
        if (inputMask != null) {
            data.setInputMask(inputMask);
        }
        return data;
    }

    @Override
    public String getFieldValueForPredicate() {

        // With masking on, the raw value is formatted into a throwaway Editable, so predicates see
        // masked text while value itself stays raw.
        if (isMaskEnabled() && maskFormatter != null) {
            Editable editable = Editable.Factory.getInstance().newEditable(value);
            getMaskFormatter().formatInput(editable, true);
            return editable.toString();
        }

        return value;
    }

    public String getPredicateValue() {
        return getFieldValueForPredicate();
    }

    @Override
    public final boolean validate() {
        // Fields that are not mandatory pass without consulting the validator at all.
        return !isMandatory() || checkValidity(false);
    }

    /**
     * Runs the predicate only when the value changed since the last run or forceValidate is set;
     * otherwise, or with no validator, it returns the stored flag, which setValid can overwrite.
     * Example: after two setValue calls changeCount is 2, the first check runs and records 2, and
     * a second check reuses that result.
     */
    public boolean checkValidity(boolean forceValidate) {
        if (validator != null) {
            if (validatedChangeCount != changeCount || forceValidate) {
                valid = validator.getPredicate().apply(this);
                validatedChangeCount = changeCount;
            }
        }
        return valid;
    }

    @SuppressWarnings("unchecked")
    public FieldData setValidator(Validator<? extends Predicate> validator) {
        this.validator = validator;
        // Validating at once makes valid reflect the new validator even if no value change
        // follows.
        checkValidity(true);
        return this;
    }

    public String getRawValue() {
        return value;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public String getErrorMessage() {
        return validator != null && validator.getMessage() != null ? validator.getMessage() : "";
    }

    public Semantics getSemantics() {
        return semantics;
    }

    public void setSemantics(Semantics semantics) {
        this.semantics = semantics;
    }

    @SuppressWarnings("unchecked")
    public FieldData setInputMask(String mask) {
        inputMask = mask;
        maskFormatter = new InputMaskFormatter(inputMask);
        return (FieldData) this;
    }

    public void setInputType(String type) {
        inputTypeName = type;
        updateInputType();
    }

    public String getInputMask() {
        return inputMask;
    }

    public int getInputType() {
        // The no-suggestions flag is OR-ed onto every type returned, whatever updateInputType
        // chose.
        return inputType | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }

    /**
     * Names match case-insensitively; with no name the type is derived from the mask and validator
     * present right now, so later changes to them leave the type alone until setInputType runs
     * again, and without any setInputType call the type stays plain text.
     */
    private void updateInputType() {
        if (inputTypeName == null) {
            inputType = defaultInputType();
            return;
        }
        switch (inputTypeName.toLowerCase()) {
            case "numeric":
                inputType = InputType.TYPE_CLASS_NUMBER;
                break;
            case "numeric_password":
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
            default:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        }
    }

    // Picks a numeric keyboard when the mask or the validator's regex allows digits only
    private int defaultInputType() {
        int type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        if (!TextUtils.isEmpty(inputMask)) {
            // Strips every character except d, w and *, and treats the mask as numeric when
            // neither w nor * remains. Example: "+7 (ddd) ddd-dd-dd" reduces to ten d's and gives
            // TYPE_CLASS_NUMBER, while "www-ddd" keeps w and gives text.
            String maskRegular = inputMask.replaceAll("[^dw\\*]", "");
            type = (!maskRegular.contains("w") && !maskRegular.contains("*")) ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        } else if (validator != null && validator.getPredicate() instanceof RegexPredicate) {
            String r = ((RegexPredicate) validator.getPredicate()).getPattern();

            // The regex counts as digits-only when it contains d or a 0-9 digit, no other Latin or
            // Cyrillic letter and no dot. Example: "^\\d{10}$" has d and nothing else flagged, so
            // numeric; "[0-9a-z]+" contains a, so text.
            Pattern pAlpha = Pattern.compile("[a-ce-zA-Zа-яА-Я]");
            Pattern pSym = Pattern.compile("[\\.]");
            Pattern pDigit = Pattern.compile("[d]|[0-9]");

            boolean isDigit = pDigit.matcher(r).find() && !pAlpha.matcher(r).find() && !pSym.matcher(r).find();
            type = isDigit ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        }

        return type;
    }

    public InputMaskFormatter getMaskFormatter() {
        return maskFormatter;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public FieldData setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
        return this;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public FieldData setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public FieldData setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        return this;
    }

    public FieldData setAutoFocus(boolean focus) {
        autoFocus = focus;
        return this;
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public BehaviorSubject<String> getValueSubject() {
        return valueSubject;
    }

    public void setValid(boolean isValid) {
        valid = isValid;
    }

    public Validator getValidator() {
        return validator;
    }

    public Bundle getExtras() {
        return extras;
    }

    @SuppressWarnings("unchecked")
    public <T extends FieldData> HashSet<HolderDelegate<T>> getHolderDelegates(T fieldData) {
        // Created on first request; a copy made after that shares the same set, while a copy made
        // before gets null and later creates its own.
        if (holderDelegates == null) {
            this.holderDelegates = new HashSet<>();
        }
        return holderDelegates;
    }

    public void setMaskEnabled(boolean maskEnabled) {
        this.maskEnabled = maskEnabled;
    }

    public boolean isMaskEnabled() {
        return maskEnabled;
    }

    public FieldData setPersistent(boolean persistent) {
        this.persistent = persistent;
        return this;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void reportAnalytics(boolean replace) {
        AnalyticsFieldsManager.getDefaultInstance().trackField(this, replace);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FieldData fieldData = (FieldData) o;
        if (valid != fieldData.valid) return false;
        if (readOnly != fieldData.readOnly) return false;
        if (persistent != fieldData.persistent) return false;
        if (enabled != fieldData.enabled) return false;
        if (forceUpdate != fieldData.forceUpdate) return false;
        if (maxLength != fieldData.maxLength) return false;
        if (value != null ? !value.equals(fieldData.value) : fieldData.value != null) return false;
        if (!bundlesEqual(extras, fieldData.extras)) return false;
        return !(holderDelegates != null ? !holderDelegates.equals(fieldData.holderDelegates) : fieldData.holderDelegates != null);

    }


    @Override
    public int hashCode() {
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + (valid ? 1 : 0);
        result = 31 * result + (readOnly ? 1 : 0);
        result = 31 * result + (persistent ? 1 : 0);
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (forceUpdate ? 1 : 0);
        result = 31 * result + maxLength;
        // Only the extras' key set is hashed, which keeps objects that bundlesEqual finds equal on
        // the same hash.
        result = 31 * result + extras.keySet().hashCode();
        result = 31 * result + (holderDelegates != null ? holderDelegates.hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    public FieldData setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }

    public FieldData requestUpdate() {
        return setForceUpdate(true);
    }

    /**
     * Returns the pending flag and clears it, so each requestUpdate is reported to one caller
     * only.
     */
    public boolean consumeForceUpdate() {
        boolean updated = forceUpdate;
        forceUpdate = false;
        return updated;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Requires bundle1's keys to cover all of bundle2's, then compares each bundle1 value by
     * equals with bundle2's value for that key; a key absent from bundle2 yields null there and
     * fails.
     */
    private static boolean bundlesEqual(Bundle bundle1, Bundle bundle2) {
        Set<String> bundle1Keys = bundle1.keySet();
        if (!bundle1Keys.containsAll(bundle2.keySet())) {
            return false;
        }
        for (String key : bundle1Keys) {
            if (!bundle1.get(key).equals(bundle2.get(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each subclass returns a fresh instance of its own type for copy to fill.
     */
    protected abstract FieldData newInstance();
}
