/*
 * Bank payment that, when both extra_handy and account are text fields, swaps their roles. The
 * account text goes out as handy_add, and the account param becomes the prefix, a dash and the
 * account text. Other fields are added in list order. If either field is missing or not a text
 * field, the parent builds the params.
 */
package ru.mw.payment.fragments;

import java.util.ArrayList;

import ru.mw.network.PaymentOptions;
import ru.mw.payment.PaymentField;
import ru.mw.payment.fields.TextField;

public class HandyBankPaymentFragment extends BankPayment {
    @Override
    public final void addRequestParams(PaymentOptions optionsProvider, ArrayList fields) {
        PaymentField prefixField = getFieldByName("extra_handy");
        PaymentField accountField = getFieldByName("account");
        if (prefixField != null && accountField != null && prefixField instanceof TextField && accountField instanceof TextField) {
            for (PaymentField field : (ArrayList<PaymentField>) fields) {
                if (field == accountField) {
                    optionsProvider.addParam("handy_add", (String) ((TextField) accountField).getValue());
                } else if (field == prefixField) {
                    // With prefix "12" and account "345", this sends handy_add=345 and
                    // account=12-345.
                    optionsProvider.addParam("account", ((String) ((TextField) prefixField).getValue()) + '-' + ((String) ((TextField) accountField).getValue()));
                } else {
                    addFieldParams(optionsProvider, field);
                }
            }
        } else {
            super.addRequestParams(optionsProvider, fields);
        }
    }

    @Override
    public final void addBaseRequestParams(PaymentOptions optionsProvider, ArrayList fields) {
        super.addBaseRequestParams(optionsProvider, fields);
    }
}
