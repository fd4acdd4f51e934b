/*
 * A currency chooser that stores its value in a Bundle as the currency's numeric code in decimal
 * text. It sends that code padded to three digits, so 36 goes out as "036" and 840 as "840".
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.network.PaymentRequest;

public class MoneyTransferCurrencyField extends CurrencyChooserField {

    public MoneyTransferCurrencyField(String name, String title) {
        // The superclass takes only a title, so the name is set afterwards.
        super(title);
        setName(name);
    }

    @Override
    public void initFromBundleInternal(Bundle savedState, Context context) {
        if (!TextUtils.isEmpty(getName()) && savedState != null && savedState.containsKey(getName())) {
            Integer currencyCode = null;
            String value = savedState.getString(getName());
            if (!TextUtils.isEmpty(value)) {
                try {
                    // Text that is not a number leaves the field unchanged.
                    currencyCode = Integer.parseInt(value);
                } catch (NumberFormatException pe) {}
            }

            if (currencyCode != null) {
                setFieldValue(CurrencyUtils.getCurrencyFromNumeric(currencyCode));
            }
        }
    }


    @Override
    public void saveToBundle(Bundle guestState, Context context) {
        if (!TextUtils.isEmpty(getName()) && getFieldValue() != null) {
            guestState.putString(getName(), CurrencyUtils.getCurrencyCode(getFieldValue()).toString());
        }
    }

    @Override
    public void toProtocol(PaymentRequest out) {
        out.addExtra(getName(), String.format("%03d", CurrencyUtils.getCurrencyCode(getFieldValue())));
    }
}
