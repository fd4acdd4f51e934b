/*
 * A choice field over MoneyTransferCountry items, shown by title and sent in a payment request as
 * the chosen country's code under the field name. Favourites restore the choice by matching a
 * stored code against the items and also move the view's spinner to that item.
 * initFromFavouritesWithItems replaces the items with listeners muted and notifies once afterwards
 * if the chosen country changed. Three remitter name strings are carried through getters and
 * setters only.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.network.PaymentRequest;
import ru.mw.objects.MoneyTransferCountry;
import ru.mw.utils.Utils;

public class MoneyTransferCountryChoiceField extends TextChoiceField<MoneyTransferCountry> {

    private String mRemitentName;
    private String mRemitentSecondName;
    private String mRemitentThirdName;

    public MoneyTransferCountryChoiceField(String name, String title) {
        super(name, title);
    }

    @Override
    public String getTextForItem(MoneyTransferCountry item, Context context) {
        return item.getTitle();
    }

    public String getRemitentName() {
        return mRemitentName;
    }

    public String getRemitentSecondName() {
        return mRemitentSecondName;
    }

    public String getRemitentThirdName() {
        return mRemitentThirdName;
    }

    public void setRemitentName(String remitentName) {
        this.mRemitentName = remitentName;
    }

    public void setRemitentSecondName(String remitentSecondName) {
        this.mRemitentSecondName = remitentSecondName;
    }

    public void setRemitentThirdName(String remitentThirdName) {
        this.mRemitentThirdName = remitentThirdName;
    }

    @Override
    public void toProtocol(PaymentRequest out) {

        // Requires a chosen value.
        out.addExtra(getName(), getFieldValue().getCode());
    }

    /**
     * Linear search returning the first country with this code, or null. The code must be
     * non-null.
     */
    public MoneyTransferCountry getCountryByCode(String code) {
        for (MoneyTransferCountry country : getItems()) {
            if (code.equals(country.getCode())) {
                return country;
            }
        }
        return null;
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context context) {
        String code = extras.get(getName());
        if (!TextUtils.isEmpty(code)) {

            // The loop does not stop at a match, so with duplicate codes the last match is kept.
            // The view must exist for the spinner update.
            for (MoneyTransferCountry country : getItems()) {
                if (code.equals(country.getCode())) {
                    setFieldValue(country);
                    ((Spinner)getView().findViewById(R.id.fieldChoiceValue)).setSelection(getItems().indexOf(getFieldValue()));
                }
            }
        }
    }

    public void initFromFavouritesWithItems(ArrayList<MoneyTransferCountry> items, HashMap<String, String> extras, Context context) {
        MoneyTransferCountry oldValue = getFieldValue();
        // Muted so that setItems and the restore fire no listeners. A single notification follows
        // only if the value changed, compared null-safely.
        mListenersDisabled = true;
        setItems(items);
        if (extras != null && !extras.isEmpty()) {
            initFromFavouriteExtrasInternal(extras, context);
        }
        mListenersDisabled = false;
        if (!Utils.equalsNullSafe(oldValue, getFieldValue())) {
            notifyListeners();
        }
    }
}
