/*
 * Money transfer form built from cursor rows plus fixed fields created lazily and wired to
 * listeners that hold this fragment. FIELD_ORDER sorts the six name fields. Header, country and
 * account lead the list, and currency, a load button, exchange rate, a USD amount and exchange
 * help follow the cursor fields. For any currency but RUB, exchangeRate supplies a rec_course
 * param with two decimals. validate also blocks submission until setLoaded(true) has marked the
 * rate info as loaded.
 */
package ru.mw.payment.fragments;

import android.content.Intent;
import android.database.Cursor;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Currency;

import ru.mw.R;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.network.PaymentOptions;
import ru.mw.objects.Amount;
import ru.mw.objects.ExchangeRate;
import ru.mw.payment.PaymentField;
import ru.mw.payment.fields.AmountField;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.CountryField;
import ru.mw.payment.fields.CurrencyField;
import ru.mw.payment.fields.ExchangeHelpField;
import ru.mw.payment.fields.ExchangeRateField;
import ru.mw.payment.fields.PrivatMoneyNumberField;
import ru.mw.payment.fields.TextField;
import ru.mw.utils.CountryInfo;

public class PrivatMoneyPaymentFragment extends DefaultPaymentFragment {
    /**
     * Package-visible so listeners can use it. Any exception from using it, including while it is
     * still null, is swallowed by the callers here.
     */
    ExchangeRate exchangeRate;
    /**
     * Changed through setLoaded; validate requires it for any currency but RUB.
     */
    boolean loaded = false;
    /**
     * Ranks the six name fields; compareFields treats any other field as equal to everything.
     */
    private static final String[] FIELD_ORDER = {
            "from_name_f", "from_name", "from_name_p",
            "to_name_f", "to_name", "to_name_p"};
    private CountryField countryField;
    private PrivatMoneyNumberField accountField;
    private CurrencyField currencyField;
    private ExchangeHelpField exchangeHelpField;
    private ExchangeRateField exchangeRateField;
    private AmountField amountField;
    private ButtonField loadButtonField;

    /**
     * The same instance is reused by every loadFields call, so its entered value survives a
     * rebuild of the list.
     */
    final AmountField getAmountField() {
        if (amountField == null) {
            amountField = new AmountField("rec_amount", getString(R.string.field_privatMoney_amount_usd_title), getActivity(), Currency.getInstance("USD"));
            amountField.setFieldListener(new AmountFieldListener(this));
            amountField.setFocusListener(new FieldFocusListener(this));
        }
        return amountField;
    }

    final CurrencyField getCurrencyField() {
        if (currencyField == null) {
            currencyField = new CurrencyField(getString(R.string.field_currency_title));
            currencyField.setFieldListener(new CurrencyFieldListener(this));
        }
        return currencyField;
    }

    final ExchangeRateField getExchangeRateField() {
        if (exchangeRateField == null) {
            exchangeRateField = new ExchangeRateField(getString(R.string.field_privatMoney_exchage_rate_title));
            exchangeRateField.setFieldListener(new ExchangeRateFieldListener(this));
        }
        return exchangeRateField;
    }

    // Пересчитывает сумму по текущему курсу и записывает её в поле суммы платежа
    static void updateConvertedAmount(PrivatMoneyPaymentFragment fragment, Amount amount) {
        try {
            // Converts at getDate(); if the rate is missing or exchangeRate is null, the payment
            // amount field keeps its old value.
            Amount converted = fragment.exchangeRate.convert(fragment.getDate(), amount);
            fragment.getPaymentAmountField().setValue(converted);
        } catch (Exception e) {
        }
    }

    /**
     * Creating the country field also creates the account and currency fields if absent. It seeds
     * them from the initial country's phone country id and currencies, and only this first call
     * does so.
     */
    private CountryField getCountryField() {
        if (countryField == null) {
            countryField = new CountryField("country", getString(R.string.field_privatMoney_country_title), getActivity());
            getAccountField().setCountries(new int[]{((CountryInfo) countryField.getValue()).phoneCountryId}, getActivity());
            getCurrencyField().setCurrencies(((CountryInfo) countryField.getValue()).currencies);
            countryField.setFieldListener(new FieldListener(this));
        }
        return countryField;
    }

    final PrivatMoneyNumberField getAccountField() {
        if (accountField == null) {
            accountField = new PrivatMoneyNumberField("account", getString(R.string.field_privatMoney_account_title), getActivity(), getLoaderManager());
            accountField.setFieldListener(new AccountFieldListener(this));
        }
        return accountField;
    }

    public final ButtonField getLoadButtonField() {
        if (loadButtonField == null) {
            loadButtonField = new ButtonField(getString(R.string.btLoad));
            loadButtonField.setClickListener(new LoadClickListener(this));
            loadButtonField.setFieldListener(new LoadResultListener(this));
        }
        return loadButtonField;
    }

    @Override
    final public int compareFields(PaymentField a, PaymentField b) {
        int aInd = 0;
        int bInd = 0;
        for (int i = 0; i < FIELD_ORDER.length; i++) {
            if (FIELD_ORDER[i].equals(a.name)) {
                aInd = i + 1;
            }
            if (FIELD_ORDER[i].equals(b.name)) {
                bInd = i + 1;
            }
        }
        if ((aInd != 0) && (bInd != 0)) return aInd - bInd;
        return 0;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareFields((PaymentField) a, (PaymentField) b);
    }

    @Override
    public final void onFieldIntent(Intent data) {
        this.getAccountField().setFromContactUri(getActivity(), data.getData());
    }

    @Override
    public final void loadFields(Cursor cursor) {
        this.fields = new ArrayList<PaymentField>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            if ("from_name_p".equals(name)) {
                TextField field = new TextField(cursor);
                field.setHint(getString(R.string.field_privatMoney_fromNameP_hint));
                // Accepts letters, digits and underscores, including an empty value.
                field.setPattern("\\w*");
                this.fields.add(field);
            } else if ("to_name_p".equals(name)) {
                TextField field = new TextField(cursor);
                field.setHint(getString(R.string.field_privatMoney_toNameP_hint));
                field.setPattern("\\w*");
                this.fields.add(field);
            } else if ("account".equals(name)) {
            } else if ("country".equals(name)) {
            } else if ("control_code".equals(name)) {
            } else {
                this.fields.add(new TextField(cursor));
            }
            cursor.moveToNext();
        }
        // These inserts must follow the cursor loop, so that header, country and account sit at
        // positions 0 to 2 ahead of all cursor fields.
        this.fields.add(0, getHeaderField());
        this.fields.add(1, getCountryField());
        this.fields.add(2, getAccountField());
        this.fields.add(getCurrencyField());
        this.fields.add(getLoadButtonField());
        this.fields.add(getExchangeRateField());
        this.fields.add(getAmountField());
        // Created once and kept, like the lazy getters, so its listener is attached only once.
        if (exchangeHelpField == null) {
            exchangeHelpField = new ExchangeHelpField(getString(R.string.field_privatMoney_exchageHelp_value));
            exchangeHelpField.setFieldListener(new ExchangeHelpListener(this));
        }
        this.fields.add(exchangeHelpField);
    }

    @Override
    public final void addRequestParams(PaymentOptions optionsProvider, ArrayList fields) {
        super.addRequestParams(optionsProvider, fields);
        if (!Currency.getInstance("RUB").equals((getCurrencyField().getValue()))) {
            // A forced dot separator and no grouping keep the value independent of the device
            // locale, so 1234 goes out as "1234.00", not "1 234,00".
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            symbols.setMonetaryDecimalSeparator('.');
            DecimalFormat format = new DecimalFormat("#0.00", symbols);
            format.setGroupingUsed(false);
            try {
                optionsProvider.addParam("rec_course", format.format(exchangeRate.getRate((Currency) getCurrencyField().getValue(), getDate())));
            } catch (Exception e) {
            }
        }
    }

    /**
     * updateFields runs on every call so that the fields reflect the new flag.
     */
    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
        updateFields();
    }

    @Override
    public final Amount getAmount() {
        // A non-RUB amount is converted through a one-rate table built from the rec_course param.
        // The param is parsed outside the try, so only a failed conversion returns null.
        Amount amount = super.getAmount();
        if (amount != null && !Currency.getInstance("RUB").equals(amount.getCurrency())) {
            ExchangeRate rate = new ExchangeRate();
            String course = (String) getParams().get("rec_course");
            rate.addRate(getDate(), amount.getCurrency(), new BigDecimal(course));
            try {
                amount = rate.convert(getDate(), amount);
            } catch (Exception e) {
                amount = null;
            }
        }
        return amount;
    }

    @Override
    public final void addBaseRequestParams(PaymentOptions optionsProvider, ArrayList fields) {
        super.addBaseRequestParams(optionsProvider, fields);
        // Same rec_course step as addRequestParams. A non-RUB currency also makes the USD amount
        // field's value the request amount.
        if (!Currency.getInstance("RUB").equals((getCurrencyField().getValue()))) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            symbols.setMonetaryDecimalSeparator('.');
            DecimalFormat format = new DecimalFormat("#0.00", symbols);
            format.setGroupingUsed(false);
            try {
                optionsProvider.addParam("rec_course", format.format(exchangeRate.getRate((Currency) getCurrencyField().getValue(), getDate())));
            } catch (Exception e) {
            }
            optionsProvider.setAmount((Amount) getAmountField().getValue());
        }
    }

    @Override
    public final Long getCountryId() {
        // Calling this creates the country, account and currency fields if they are absent.
        return ((CountryInfo) getCountryField().getValue()).id;
    }

    @Override
    public final boolean validate() {
        // For any currency but RUB, until loaded is true, this shows a confirmation with load and
        // cancel buttons and returns false. The parent's validation runs only otherwise.
        if (!loaded && !Currency.getInstance("RUB").equals((getCurrencyField().getValue()))) {
            ConfirmationFragment.newInstance(3, getString(R.string.errorInfoNotLoaded), getString(R.string.btLoad), getString(R.string.btCancel), new ConfirmListener(this)).show(getFragmentManager());
            return false;
        }
        return super.validate();
    }
}
