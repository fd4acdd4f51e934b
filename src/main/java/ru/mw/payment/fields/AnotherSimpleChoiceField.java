/*
 * Choice field that can also be turned into the newer select-field model. Each choice becomes a
 * select item in order, and the list is wrapped in a receiver field group with the field's name,
 * title and a starting value. The starting value prefers the chosen value, then the prompt, then
 * the first item's label, then empty text.
 */
package ru.mw.payment.fields;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import fieldgroups.ReceiverField;

import ru.mw.qiwiwallet.networking.network.api.xml.GetProviderInfoRequest;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unknown JSON properties are ignored when deserializing; choices bind through the constructor
 * below.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnotherSimpleChoiceField extends SimpleTextChoiceField {

    public AnotherSimpleChoiceField(@JsonProperty("choices") ArrayList<Choice> choices) {
        super(choices);
    }

    public AnotherSimpleChoiceField(String name, String title) {
        super(name, title);
    }

    public AnotherSimpleChoiceField(GetProviderInfoRequest.ProviderField field) {
        super(field);
    }

    @Override
    public Observable<? extends FieldGroup2> convertToNewField() {
        // toList gathers all items first, so exactly one group is emitted, even when there are no
        // choices.
        return Observable.from(getItems())
                .map(new Func1<Choice, SelectField.SelectItem>() {
                    @Override
                    public SelectField.SelectItem call(Choice choice) {
                        return new SelectField.SelectItem(choice.getName(null), choice.getValue());
                    }
                })
                .toList()
                .map(new Func1<List<SelectField.SelectItem>, FieldGroup2>() {
                    @Override
                    public FieldGroup2 call(List<SelectField.SelectItem> selectItems) {
                        return new ReceiverField(new SelectField(getName(),
                                getTitle(),
                                convertedValue(selectItems),
                                selectItems));
                    }
                });
    }

    /**
     * Example: nothing chosen, empty prompt, items A and B gives A's label; a chosen item yields
     * its value rather than its label.
     */
    String convertedValue(List<SelectField.SelectItem> selectItems) {
        String returnVal;

        if (getFieldValue() != null) {
            returnVal = getFieldValue().getValue();
        } else if (!TextUtils.isEmpty(getPrompt())) {
            returnVal = getPrompt();
        } else if (selectItems.size() != 0) {
            returnVal = selectItems.get(0).getLabel();
        } else {
            returnVal = "";
        }

        return returnVal;
    }
}
