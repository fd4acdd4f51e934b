/*
 * Shows one required select field listing the currency codes of the given MoneyRange list and
 * passes each picked code to a CurrencyListener. It preselects the requested currency, or falls
 * back to the first range's code when that code is not in the list. Picks go through the base
 * class's bindField pipeline, while setCurrency pushes a code into the field and holder from
 * outside.
 */
package ru.mw.sinaprender.ui.terms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ru.mw.R;
import ru.mw.payment.MoneyRange;
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.viewholder.SelectHolder;

public class CurrencyChooserView extends LinearLayoutFieldWrap {

    SelectField currencyField;
    SelectHolder selectHolder;
    ArrayList<MoneyRange> currencies;
    private FieldsAdapter adapter;
    CurrencyListener listener;
    private String currency;

    public CurrencyChooserView(Context context, @NonNull ArrayList<MoneyRange> currencies, String currency, CurrencyListener listener, FieldsAdapter adapter) {
        // The inherited observer is null here, so this view reports picks only through
        // CurrencyListener.
        super(context, null);
        this.currencies = currencies;
        this.listener = listener;
        this.adapter = adapter;
        this.currency = currency;
        // The fields must be assigned before initView, because binding fires the listener during
        // construction.
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);

        View currencyView = LayoutInflater.from(getContext()).inflate(R.layout.field_holder_select, this, false);
        currencyView.setTag(R.id.wrap_content, false);

        ArrayList<SelectField.SelectItem> selectItems = new ArrayList<>();
        ArrayList<String> currencyCodes = new ArrayList<>();
        // Each range gives one item whose key and label are both its code, e.g. a range in USD
        // gives the item ("USD", "USD"); ranges sharing a code give duplicate items.
        for (MoneyRange range : currencies) {
            String currencyCode = range.getCurrency().getCurrencyCode();
            currencyCodes.add(currencyCode);
            selectItems.add(new SelectField.SelectItem(currencyCode, currencyCode));
        }

        // This also covers a null currency; get(0) needs a non-empty list, and an empty one throws
        // IndexOutOfBoundsException here.
        if (!currencyCodes.contains(this.currency)) {
            this.currency = currencies.get(0).getCurrency().getCurrencyCode();
        }

        currencyField = new SelectField("", getContext().getResources().getString(R.string.field_currency_title), this.currency, selectItems);
        currencyField.setRequired(true);

        // bindField sends the initial InputRequestEvent right away, so onCurrencySelected is
        // already called with the starting code before the constructor returns.
        bindFieldWithTextAndListener(selectHolder = new SelectHolder(currencyView, this, adapter, null), currencyField, this.currency, (code -> onCurrencyPicked(code)));
        addView(selectHolder.itemView);
    }

    public void setCurrency(String currency) {
        // Only a code that differs from the field's current text updates the field and redraws the
        // holder.
        if(!currencyField.getText().equals(currency)) {
            currencyField.setValue(currency);
            selectHolder.refreshValue(currencyField);

        }
    }

    private void onCurrencyPicked(String currencyCode) {
        listener.onCurrencySelected(currencyCode);
    }


    public interface CurrencyListener {
        void onCurrencySelected(String currencyCode);
    }
}
