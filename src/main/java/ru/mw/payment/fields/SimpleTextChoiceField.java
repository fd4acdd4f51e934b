/*
 * A drop-down choice field whose items are title/value pairs, built from JSON, from provider field
 * options or by adding pairs one at a time. A selection is always looked up by its value string,
 * whether it comes from a saved bundle, from favourites or from setStringValue. When a saved value
 * arrives before any items exist, it is parked in mInitialValue and applied later, once setItems
 * supplies a choice with that value. The chosen value string is what gets saved, sent with the
 * payment and used for predicates, and convertToNewField turns the items into a SelectField inside
 * a ReceiverField.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import fieldgroups.ReceiverField;

import ru.mw.network.PaymentRequest;
import ru.mw.payment.NamedValueSource;
import ru.mw.qiwiwallet.networking.network.api.xml.GetProviderInfoRequest;
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.jalvanex.fieldfeature.FieldWithValue;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField;
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField.SelectItem;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.functions.Func1;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SimpleTextChoiceField extends TextChoiceField<SimpleTextChoiceField.Choice> implements ConditionValidatedField, FieldWithValue {

    /**
     * Value waiting for items: set only when a restore finds the item list empty, and cleared by
     * setItems once a choice with that value appears; if no choice ever matches it stays set.
     */
    private String mInitialValue;

    /**
     * Jackson entry point: the items come from the "choices" property, and name and title are left
     * to the no-argument parent constructor.
     */
    public SimpleTextChoiceField(@JsonProperty("choices") ArrayList<Choice> choices) {
        setItems(choices);
    }

    /**
     * Passes field.name and field.fieldType as this field's name and title; null or empty options
     * leave the item list untouched, and each option's type becomes a choice title while its value
     * becomes the choice value.
     */
    public SimpleTextChoiceField(GetProviderInfoRequest.ProviderField field) {
        this(field.name, field.fieldType);
        if (field.options != null && field.options.size() > 0) {
            ArrayList<Choice> choices = new ArrayList<>();

            for (GetProviderInfoRequest.FieldOption option : field.options) {
                choices.add(new Choice(option.type, option.value));
            }

            // Orders choices by title with String.compareTo, so the order is case-sensitive (for
            // example "Zeta" sorts before "alpha"), and every title must be non-null here.
            Collections.sort(choices, new Comparator<Choice>() {
                @Override
                public int compare(Choice choice, Choice choice2) {
                    return choice.getName(null).compareTo(choice2.getName(null));
                }
            });
            setItems(choices);
        }
    }

    public SimpleTextChoiceField(String name, String title) {
        super(name, title);
    }

    //region Deferred initialization

    @Override
    public void setItems(ArrayList<Choice> items) {
        super.setItems(items);
        // Applies a pending value after the parent has stored the new items; the first matching
        // choice wins, because clearing mInitialValue makes later equals(null) checks false.
        if (mInitialValue != null) {
            for (Choice choice : getItems()) {
                if (choice.getValue().equals(mInitialValue)) {
                    setFieldValue(choice);
                    mInitialValue = null;
                }
            }
        }
    }

    //endregion

    //region New field transition

    @Override
    public Observable<? extends FieldGroup2> convertToNewField() {
        // Each choice becomes a SelectItem of its title and value, and the items are collected
        // into one list before the field is built.
        return Observable.from(getItems())
                .map(new Func1<Choice, SelectItem>() {
                    @Override
                    public SelectItem call(Choice choice) {
                        return new SelectItem(choice.getName(null), choice.getValue());
                    }
                })
                .toList()
                .map(new Func1<List<SelectItem>, FieldGroup2>() {
                    @Override
                    public FieldGroup2 call(List<SelectItem> selectItems) {
                        // The preselected value is "" when there are no items; with items and no
                        // selection it falls back to the first item's label, which is its title
                        // rather than its value.
                        return new ReceiverField(new SelectField(
                                getName(),
                                getTitle(),
                                selectItems.size() == 0 ? "" :
                                        getFieldValue() == null || getFieldValue().getValue() == null ?
                                                selectItems.get(0).getLabel() :
                                                getFieldValue().getValue(),
                                selectItems
                        ));


                    }
                });
    }

    //endregion

    //region Save and restore

    @Override
    public void initFromBundleInternal(Bundle extras, Context context) {
        // A null bundle or an empty saved string changes nothing; with items present, every choice
        // whose value matches is set in turn, so the last match wins.
        if (extras != null) {
            String selectedValue = extras.getString(getName());
            if (!TextUtils.isEmpty(selectedValue)) {
                if (getItems().size() > 0) {
                    for (Choice choice : getItems()) {
                        if (choice.getValue().equals(selectedValue)) {
                            setFieldValue(choice);
                        }
                    }
                } else {
                    // Items are not loaded yet, so the value is kept for setItems to apply later.
                    mInitialValue = selectedValue;
                }
            }
        }
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context context) {
        // Extras must be non-null; a missing key gives null, which matches no choice with a
        // non-null value, and with no items it is stored as a pending null, clearing any earlier
        // pending value.
        String selectedValue = extras.get(getName());
        if (getItems().size() > 0) {
            for (Choice choice : getItems()) {
                if (choice.getValue().equals(selectedValue)) {
                    setFieldValue(choice);
                }
            }
        } else {
            mInitialValue = selectedValue;
        }
    }

    @Override
    public void saveToBundle(Bundle bundle, Context context) {
        // Saves only the value string, and only when the field has a name and a selection whose
        // value is non-null; Choice implements Serializable, so the last check always passes for
        // it.
        if (!TextUtils.isEmpty(getName()) && getFieldValue() != null && getFieldValue().getValue() != null && getFieldValue() instanceof Serializable) {
            bundle.putString(getName(), getFieldValue().getValue());
        }
    }

    //endregion

    //region Key-value

    @Override
    public String getFieldValueForPredicate() {
        // Null when nothing is selected.
        return getFieldValue() == null ? null : getFieldValue().getValue();
    }

    public void addValue(String title, String value) {
        // The flag is taken before the add, so only a choice added to an empty list gets selected
        // automatically; setItems is not called, so a pending mInitialValue is not applied here.
        boolean autoselect = getItems().size() == 0;
        getItems().add(new Choice(title, value));
        if (autoselect) {
            setFieldValue(getItems().get(0));
        }
    }

    /**
     * Matches by title (getName), not by value, and removes only the first match; value must be
     * non-null, and the current selection is left as it is.
     */
    public void removeValue(String value, Context context) {
        Choice valueToRemove = null;
        for (Choice choice : getItems()) {
            if (value.equals(choice.getName(context))) {
                valueToRemove = choice;
                break;
            }
        }
        if (valueToRemove != null) {
            getItems().remove(valueToRemove);
        }
    }

    //endregion

    //region Interfaces

    @Override
    public void toProtocol(PaymentRequest paymentRequest) {
        // Assumes a choice is selected; with none, getFieldValue() is null and this dereference
        // throws.
        paymentRequest.addExtra(getName(), getFieldValue().getValue());
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public void setStringValue(String value) {
        // Null, empty or unmatched values leave the selection unchanged and, unlike the restore
        // paths, are not parked for later items; the first matching choice is selected.
        if (!TextUtils.isEmpty(value) && mItems != null) {
            for (Choice choice : mItems) {
                if (value.equals(choice.getValue())) {
                    setFieldValue(choice);
                    return;
                }
            }
        }
    }

    //endregion

    @Override
    public String getStringValue() {
        return getFieldValue() != null ? getFieldValue().getValue() : null;
    }

    @Override
    public void setDefaultValue(String value) {
        // A default therefore takes effect only if the items are already loaded.
        setStringValue(value);
    }

    @Override
    public String getTextForItem(Choice choice, Context context) {
        return choice.getName(context);
    }

    /**
     * Immutable title/value pair; getName ignores the Context it is given.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Choice implements NamedValueSource<String>, Serializable {
        private final String mName;
        private final String mValue;

        public Choice(@JsonProperty("title") String name, @JsonProperty("value") String value) {
            mName = name;
            mValue = value;
        }

        @Override
        public String getValue() {
            return mValue;
        }

        @Override
        public String getName(Context context) {
            return mName;
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{mName, mValue});
        }

        /**
         * Equality requires the exact same class and null-safe equal titles and values, which
         * agrees with hashCode; the spinner finds the selected position with indexOf, which
         * depends on this.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null) {
                return false;
            }

            if (this.getClass() != obj.getClass()) {
                return false;
            }

            Choice other = (Choice) obj;
            if (!Utils.equalsNullSafe(mName, other.mName)) {
                return false;
            }
            if (!Utils.equalsNullSafe(mValue, other.mValue)) {
                return false;
            }
            return true;
        }
    }

}
