/*
 * Text field named "provider_name" with a title from resources; it sends nothing in the payment
 * request and passes both the payment and favourite checks for any input.
 */
package ru.mw.payment.fields;

import android.content.Context;

import ru.mw.R;
import ru.mw.network.PaymentRequest;

public class ProviderNameField extends EditTextStringField {

    public final static String FIELD_NAME = "provider_name";

    public ProviderNameField(Context context) {
        super(FIELD_NAME, context.getString(R.string.paymentProviderNameField));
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
