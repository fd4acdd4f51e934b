/*
 * Text field for a person's full name that is valid only when non-empty, shows an error when
 * empty, and writes its raw value under its own name into the payment request.
 */
package ru.mw.payment.fields;

import android.text.TextUtils;

import ru.mw.R;
import ru.mw.network.PaymentRequest;

public class FullnameField extends EditTextStringField {

    public FullnameField(String name, String fullName) {
        super(name, fullName);
    }

    @Override
    public boolean checkValue() {
        boolean res = !TextUtils.isEmpty(getFieldValue());
        if (!res) {
            showError(R.string.gibddFullnameFieldNotEmpty);
        }
        return res;
    }

    @Override
    public boolean checkValueForFavourites() {
        // Saving to favourites uses the same non-empty rule, so an empty name also shows the error
        // there.
        return checkValue();
    }

    @Override
    public void toProtocol(PaymentRequest protocol) {
        protocol.addExtra(getName(), getFieldValue());
    }

}
