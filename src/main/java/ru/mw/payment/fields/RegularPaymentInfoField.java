/*
 * Read-only text field named "regular_favourite_name" with a title from resources, made
 * non-editable in its constructor; it sends nothing and passes both checks for any value.
 */
package ru.mw.payment.fields;

import android.content.Context;

import ru.mw.R;
import ru.mw.network.PaymentRequest;

public class RegularPaymentInfoField extends EditTextStringField {

    public final static String FIELD_NAME = "regular_favourite_name";

    public RegularPaymentInfoField(Context context) {
        super(FIELD_NAME, context.getString(R.string.regularPaymentInfoField));
        setIsEditable(false);
    }

    @Override
    public void toProtocol(PaymentRequest request) {

    }

    @Override
    public boolean checkValue() {
        return true;
    }

    @Override
    public boolean checkValueForFavourites() {
        return true;
    }
}
