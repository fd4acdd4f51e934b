/*
 * Edits a money amount in whole units. On each edit an integer-only currency formatter reformats
 * the text, and the parsed amount becomes the field's Money2 value. afterTextChanged parses text
 * into the value, while setFieldValue writes formatted text back into the view. mEditing stops
 * those two from feeding each other. State is kept in a Bundle as a serialized Money2, where a
 * zero sum means no amount, only a currency.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.moneyutils.Money2;
import ru.mw.network.PaymentRequest;
import ru.mw.network.variablesstorage.ExtendedPaymentRequest;
import ru.mw.utils.formatterUtils.CurrencyFormatter;

public class IntegerAmountField extends EditTextField<Money2> implements TextWatcher {
    private final CurrencyFormatter mAmountFormatter = new CurrencyFormatter();

    /**
     * Set while afterTextChanged reformats and parses. Meanwhile setFieldValue leaves the edit
     * text alone, so the watcher is not re-entered with its own output.
     */
    private boolean mEditing = false;

    public IntegerAmountField(String name, String title, Currency currency) {
        super(name, title);

        mAmountFormatter.setIntegerOnly();
        setCurrency(currency);
    }

    @Override
    public boolean checkValueForFavourites() {
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mAmountFormatter.beforeTextChanged(s, start, count, after);
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (!mEditing) {
            mEditing = true;
            mAmountFormatter.afterTextChanged(s);
            // The formatter rewrites s in place first, and the reformatted string is what gets
            // parsed.
            setFieldValue(mAmountFormatter.parseMoney(s.toString()));

            mEditing = false;
        }
    }

    @Override
    public boolean checkValue() {
        // A null value or a zero sum fails. The error message is shown only when a view exists.
        final boolean result =
            getFieldValue() != null && getFieldValue().getSum().compareTo(BigDecimal.ZERO) != 0;

        if (!result && getView() != null) {
            showError(R.string.paymentFieldAmountErrorIncorrect);
        }
        return result;
    }

    @Override
    public String getText(Context context) {
        return getFieldValue() == null ? null : mAmountFormatter.getNumberFormat().format(getFieldValue().getSum());
    }

    @Override
    public void initFromBundleInternal(Bundle savedState, Context context) {
        // A saved null or zero sum restores only the currency and leaves the value unset. This
        // mirrors saveToBundle, which stores zero when there is no value.
        if (!TextUtils.isEmpty(getName()) && savedState.containsKey(getName())) {
            Money2 val = (Money2) savedState.getSerializable(getName());
            if (val.getSum() == null || BigDecimal.ZERO.equals(val.getSum())) {
                setCurrency(val.getCurrency());
            } else {
                setFieldValue(val);
            }
        }
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> extras,
                                                Context context) { }

    @Override
    public View newView(Context context, ViewGroup container) {
        View view = super.newView(context, container);
        getEditText().addTextChangedListener(this);
        getEditText().setRawInputType(InputType.TYPE_CLASS_PHONE);
        return view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mAmountFormatter.onTextChanged(s, start, before, count);
    }

    @Override
    public void saveToBundle(Bundle guestState, Context context) {
        if (!TextUtils.isEmpty(getName())) {
            if (getFieldValue() != null) {
                guestState.putSerializable(getName(), getFieldValue());
            } else {
                if (mAmountFormatter != null) {
                    // With no value, a zero amount in the formatter's current currency is saved so
                    // the currency survives a restore.
                    guestState.putSerializable(getName(), new Money2(mAmountFormatter.getCurrency(), BigDecimal.ZERO));
                }
            }
        }
    }

    /**
     * Keeps the sum and swaps only the currency, so 500 stays 500 with no conversion.
     */
    public void setCurrency(Currency currency) {
        mAmountFormatter.setCurrency(currency);
        Money2 value = getFieldValue();
        if (value != null) {
            setFieldValue(new Money2(currency, value.getSum()));
        }
    }

    @Override
    public void toProtocol(PaymentRequest out) {
        // Sets the amount for any ExtendedPaymentRequest. For a FavouritePayment it does so only
        // when the value is non-null with a nonzero sum.
        if (out instanceof ExtendedPaymentRequest || out instanceof FavouritePayment && getFieldValue() != null &&
                getFieldValue().getSum().compareTo(BigDecimal.ZERO) != 0) {
            out.setAmount(getFieldValue());
        }
    }

    @Override
    public void setFieldValue(Money2 fieldValue) {
        super.setFieldValue(fieldValue);

        if (fieldValue != null) {
            // The formatter follows the value's currency, so later formatting and parsing use it.
            mAmountFormatter.setCurrency(fieldValue.getCurrency());
        }

        // Skipped during mEditing, since the text already holds what was typed.
        if (getEditText() != null && !mEditing) {
            getEditText().setText(getFieldValue() == null ? null : mAmountFormatter.getNumberFormat().format(getFieldValue().getSum()));
        }
    }
}
