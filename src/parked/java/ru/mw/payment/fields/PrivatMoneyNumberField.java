/*
 * Wallet number field tied to the country chosen in the shared spinner state. An empty value, or
 * one holding only "+" and the country code, counts as filled and is sent as the bare code. For
 * country_ge and country_ua, the parent's isFilled check always decides.
 */
package ru.mw.payment.fields;

import android.content.Context;
import androidx.loader.app.LoaderManager;
import android.text.TextUtils;

import ru.mw.R;
import ru.mw.countries.AccountLookup;
import ru.mw.countries.PhoneCountry;
import ru.mw.network.PaymentOptions;

public class PrivatMoneyNumberField extends WalletNumberField {
    public PrivatMoneyNumberField(String name, String title, Context context, LoaderManager manager) {
        super(name, title, context, manager, new int[]{-1});
    }

    private int getCountryId() {
        // Reads the first slot of a static array on CountrySpinnerAdapter, so every instance sees
        // the same selection.
        return CountrySpinnerAdapter.selectedCountryIds[0];
    }

    @Override
    public final void addRequestParams(PaymentOptions optionsProvider) {
        String code = AccountLookup.getInstance(context).findById(getCountryId()).getCode();
        // For code "380", a value of "" or "+380" sends "380" under this field's name, while
        // "+380501234567" goes through the parent.
        if (TextUtils.isEmpty((CharSequence) getValue()) || ("+" + code).equals(getValue())) {
            optionsProvider.addParam(name, code);
        } else {
            super.addRequestParams(optionsProvider);
        }
    }

    @Override
    public final boolean isFilled() {
        PhoneCountry country = AccountLookup.getInstance(context).findById(getCountryId());
        // Since && binds tighter than ||, the parent's check runs for a real number or for either
        // listed country id; otherwise the field is filled.
        if (!TextUtils.isEmpty((CharSequence) getValue()) && !("+" + country.getCode()).equals(getValue()) || (country.getId() == R.id.country_ge) || (country.getId() == R.id.country_ua)) {
            return super.isFilled();
        } else {
            return true;
        }
    }
}
