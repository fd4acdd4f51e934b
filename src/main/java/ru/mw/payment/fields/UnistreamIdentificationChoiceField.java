/*
 * Lets the user choose how the Unistream recipient is identified: by name ("fio") or by card
 * number ("card"). The choice is sent under the field's name, "type". Only these two values can be
 * picked, and a saved favourite's value is restored only if it equals one of them.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.network.PaymentRequest;

public class UnistreamIdentificationChoiceField extends TextChoiceField<String> {

    public static final String IDENTIFICATION_BY_NAME = "fio";
    public static final String IDENTIFICATION_BY_CARD_NUMBER = "card";

    public UnistreamIdentificationChoiceField(String value) {
        super("type", value);
        ArrayList<String> items = new ArrayList<String>();
        items.add(IDENTIFICATION_BY_NAME);
        items.add(IDENTIFICATION_BY_CARD_NUMBER);
        setItems(items);
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context context) {
        String value = extras.get(getName());
        // An empty, missing or unknown saved value leaves the current selection untouched.
        if (!TextUtils.isEmpty(value) && getItems().size() > 0) {
            for (String currentValue : getItems()) {
                if (currentValue.equals(value)) {
                    setFieldValue(currentValue);
                }
            }
        }
    }

    @Override
    public void toProtocol(PaymentRequest payableRequest) {
        payableRequest.addExtra(getName(), getFieldValue());
    }

    @Override
    public String getTextForItem(String item, Context context) {
        // Any item other than the name option gets the card-number label.
        return context.getString(item.equals(IDENTIFICATION_BY_NAME) ? R.string.field_unistream_identification_value1 : R.string.field_unistream_identification_value2);
    }
}
