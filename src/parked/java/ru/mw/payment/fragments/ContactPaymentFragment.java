/*
 * Builds the form for a money transfer where the sender picks a destination country, then a
 * recipient currency, and, when that currency differs from the sender's, fetches an exchange rate
 * before entering an amount. Fields are created lazily by their getters, and their dependency
 * watchers and value listeners all read the shared exchangeRate field, so every change to it must
 * go through updateRateState to re-evaluate which fields are enabled. When provider information
 * arrives, the field list is rebuilt and the country list is requested. Choosing a country fills
 * the currency chooser, and choosing a currency drops any loaded rate. The load button's check
 * request then supplies a new rate, which the amount field uses to fill the payment amount in the
 * sender's currency.
 */
package ru.mw.payment.fragments;

import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.network.PayableRequest;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.MoneyTransferProviderCountriesRequestVariablesStorage;
import ru.mw.network.variablesstorage.MoneyTransferProviderCountriesResponseVariablesStorage;
import ru.mw.network.variablesstorage.PaymentCheckRequestVariablesStorage;
import ru.mw.network.variablesstorage.PaymentCheckResponseVariablesStorage;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.objects.ExchangeRate;
import ru.mw.objects.MoneyTransferCountry;
import ru.mw.payment.PaymentField;
import ru.mw.payment.FieldsCheckResult;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.CurrencyChooserField;
import ru.mw.payment.fields.FieldSetField;
import ru.mw.payment.fields.IntegerAmountField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.MaskedField;
import ru.mw.payment.fields.MoneyTransferCountryChoiceField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.MoneyTransferProviderCountriesRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.IRequest;

public class ContactPaymentFragment extends MoneyTransferFragment {

    private LabelField exchangeRateField;

    /**
     * The rate label is shown only when the currency field itself is enabled and a rate has been
     * loaded, so it is hidden again as soon as updateRateState(false) clears the rate.
     */
    public LabelField getExchangeRateField() {
        if (exchangeRateField == null) {
            exchangeRateField = new LabelField(getString(R.string.field_unistream_exchage_rate_title));
            exchangeRateField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder receiver) {
                    return getRecipientCurrencyField().isEnabled(receiver) && exchangeRate != null;
                }
            });
        }
        return exchangeRateField;
    }

    private IntegerAmountField amountField;

    /**
     * Amount typed in the recipient's currency for cross-currency transfers; the payment amount
     * field holds the converted sum in the sender's currency.
     */
    public IntegerAmountField getAmountField() {
        if (amountField == null) {
            // RUB is only the starting currency; the recipient currency listener replaces it with
            // the chosen currency.
            amountField = new IntegerAmountField(
                    "integer_amount",
                    getString(R.string.field_amount_nonrub_title),
                    Currency.getInstance("RUB")
            );
            amountField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder receiver) {
                    // Enabled only for a cross-currency transfer with a loaded rate, which is the
                    // reverse of the load button's condition on the rate, so the two never show
                    // together.
                    boolean enabled = getRecipientCurrencyField().getFieldValue() != null
                            && !getRecipientCurrencyField().getFieldValue().equals(getSenderCurrency())
                            && exchangeRate != null;
                    // Disabling also wipes the typed amount, so a sum entered against an earlier
                    // rate or currency is not kept once the rate is gone.
                    if(!enabled) field.setFieldValue(null);
                    return enabled;
                }
            });
            amountField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Converts only when both a rate and an amount exist; a missing rate for the
                    // sender currency is logged and leaves the payment amount as it was.
                    if(exchangeRate != null && getAmountField().getFieldValue() != null) {
                        try {
                            getPaymentAmountField().setFieldValue(exchangeRate.convert(getSenderCurrency(), getAmountField().getFieldValue()));
                        } catch (ExchangeRate.NoRateFoundException e) {
                            Utils.logException(e);
                        }
                    } else if(getAmountField().getFieldValue() == null) {
                        getPaymentAmountField().setFieldValue(null);
                    }
                }
            });
        }
        return amountField;
    }

    private ButtonField loadButton;

    /**
     * Button that fetches the exchange rate for the chosen country and currency pair through a
     * payment check request.
     */
    public ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            loadButton.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder receiver) {
                    // Shown only while a cross-currency pair is chosen and no rate is loaded yet;
                    // once a rate arrives, refreshFieldsState hides it and enables the label and
                    // amount field.
                    return getRecipientCurrencyField().getFieldValue() != null
                            && !getRecipientCurrencyField().getFieldValue().equals(getSenderCurrency())
                            && exchangeRate == null;
                }
            });
            loadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaymentCheckRequestVariablesStorage requestVariablesStorage = new PaymentCheckRequestVariablesStorage();
                    // getProviderId resolves the provider from the chosen country's
                    // currency-to-provider map, so the check is sent to the provider for the
                    // selected recipient currency.
                    requestVariablesStorage.setProviderId(getProviderId());
                    // The country is sent under the account field's own name, "account", using the
                    // chosen country's code.
                    requestVariablesStorage.addExtra(getAccountField().getName(), getAccountField().getFieldValue().getCode());
                    requestVariablesStorage.addExtra("rem_currcode", CurrencyUtils.getCurrencyCode(getSenderCurrency()).toString());
                    requestVariablesStorage.addExtra("rec_currcode", CurrencyUtils.getCurrencyCode(getRecipientCurrencyField().getFieldValue()).toString());
                    // The executor runs inside a ProgressFragment, which reports back through the
                    // OnResultsLoaded callbacks below.
                    final XmlNetworkExecutor progressLoader = new XmlNetworkExecutor(getAccount(), getActivity());
                    progressLoader.prepare(new PaymentCheckRequest(), requestVariablesStorage, new PaymentCheckResponseVariablesStorage(progressLoader));
                    final ProgressFragment progressFragment = ProgressFragment.newInstance(progressLoader);
                    progressFragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
                        @Override
                        public void onResultsLoaded(IRequest request) {
                            List<PaymentCheckResponseVariablesStorage.IncomingExtraField> fields = ((PaymentCheckResponseVariablesStorage) ((XmlNetworkExecutor) request).getRequest().getResponseVariablesStorage()).getExtraFields();
                            for (PaymentCheckResponseVariablesStorage.IncomingExtraField incomingExtraField : fields) {
                                // the check response carries the exchange rate as the "course" extra
                                if ("course".equals(incomingExtraField.getName())) {
                                    // The label reads as one unit of the recipient currency
                                    // against the course value in the sender currency.
                                    getExchangeRateField().setFieldValue(getString(R.string.field_contact_exchage_rate_value,
                                            Utils.formatMoney(getRecipientCurrencyField().getFieldValue(), BigDecimal.ONE),
                                            Utils.formatMoney(getSenderCurrency(), new BigDecimal(incomingExtraField.getValue()))));
                                    // A fresh ExchangeRate holds only this one sender-to-recipient
                                    // pair, so rates from an earlier currency choice cannot linger
                                    // in it.
                                    ExchangeRate newExchangeRate = new ExchangeRate();
                                    newExchangeRate.addRate(getSenderCurrency(), getRecipientCurrencyField().getFieldValue(), new BigDecimal(incomingExtraField.getValue()));
                                    exchangeRate = newExchangeRate;
                                    // The rate is assigned before this call because
                                    // refreshFieldsState re-runs the watchers that test
                                    // exchangeRate for null.
                                    updateRateState(true);
                                }
                            }
                        }

                        @Override
                        public void onError(IRequest request, Exception exception) {
                            // A failed check clears the rate, which keeps the amount field
                            // disabled and the load button available for another try.
                            updateRateState(false);
                            ErrorDialog.forThrowable(exception).show(getFragmentManager());
                        }
                    });
                    progressFragment.show(getFragmentManager());
                }
            });
        }
        return loadButton;
    }

    private ExchangeRate exchangeRate;

    /**
     * Single place where changes to the rate are made visible: false drops the rate, true keeps
     * whatever was just assigned, and both refresh every field's enabled state.
     */
    public void updateRateState(boolean enabled) {
        if (!enabled) exchangeRate = null;
        refreshFieldsState(null);
    }

    private CurrencyChooserField recipientCurrencyField;

    public CurrencyChooserField getRecipientCurrencyField() {
        if (recipientCurrencyField == null) {
            recipientCurrencyField = new CurrencyChooserField("rec_currcode", getString(R.string.field_currency_title));
            recipientCurrencyField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // The payment amount can be edited directly only when no conversion is needed,
                    // that is when the recipient currency equals the sender's.
                    getPaymentAmountField().setIsEditable(getRecipientCurrencyField().getFieldValue().equals(getSenderCurrency()));
                    getAmountField().setCurrency(getRecipientCurrencyField().getFieldValue());
                    updateFieldsView();
                    // Any currency change invalidates the loaded rate, since it was fetched for
                    // the previous currency pair.
                    updateRateState(false);
                }
            });
        }
        return recipientCurrencyField;
    }

    private MaskedField fromPatronymicField;

    public MaskedField getFromPatronymicField() {
        if (fromPatronymicField == null) {
            // The pattern "\\w*" also matches an empty value, so the patronymic can be left blank,
            // while the name fields use "\\w+" and need at least one word character.
            fromPatronymicField = new MaskedField("from_name_p", getString(R.string.field_contact_remitentThirdName_title), "\\w*");
            fromPatronymicField.setHint(getString(R.string.field_contact_remitentThirdName_hint));
        }
        return fromPatronymicField;
    }

    private MaskedField fromSecondNameField;

    public MaskedField getFromSecondNameField() {
        if (fromSecondNameField == null) {
            fromSecondNameField = new MaskedField("from_name_f", getString(R.string.field_contact_remitentSecondName_title), "\\w+");
        }
        return fromSecondNameField;
    }

    private MaskedField fromNameField;

    public MaskedField getFromNameField() {
        if (fromNameField == null) {
            fromNameField = new MaskedField("from_name", getString(R.string.field_contact_remitentName_title), "\\w+");
        }
        return fromNameField;
    }

    private MaskedField toNameField;

    public MaskedField getToNameField() {
        if (toNameField == null) {
            toNameField = new MaskedField("to_name", getString(R.string.field_contact_recepientName_title), "\\w+");
        }
        return toNameField;
    }

    private MaskedField toSecondNameField;

    public MaskedField getToSecondNameField() {
        if (toSecondNameField == null) {
            toSecondNameField = new MaskedField("to_name_f", getString(R.string.field_contact_recepientSecondName_title), "\\w+");
        }
        return toSecondNameField;
    }

    private MaskedField toPatronymicField;

    public MaskedField getToPatronymicField() {
        if (toPatronymicField == null) {
            toPatronymicField = new MaskedField("to_name_p", getString(R.string.field_contact_recepientThirdName_title), "\\w*");
            toPatronymicField.setHint(getString(R.string.field_contact_recepientThirdName_hint));
        }
        return toPatronymicField;
    }

    private MoneyTransferCountryChoiceField accountField;

    public MoneyTransferCountryChoiceField getAccountField() {
        if (accountField == null) {
            // Country chooser whose value carries a map from each currency available in that
            // country to the provider that serves it.
            accountField = new MoneyTransferCountryChoiceField("account", getString(R.string.field_contact_account_title));
            accountField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // The keys of the chosen country's currency-to-provider map become the
                    // currency choices, in the iteration order of that key set.
                    List<Currency> currencies = new ArrayList();
                    Set<Currency> currencySet = ((MoneyTransferCountry) ((MoneyTransferCountryChoiceField) field)
                                    .getFieldValue()).getCurrencyToProviderIDs().keySet();
                    for (Currency currency : currencySet) {
                        currencies.add(currency);
                    }
                    getRecipientCurrencyField().setItems(currencies);
                    updateFieldsView();
                }
            });
        }
        return accountField;
    }

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage responseInfo) {
        // The field list is rebuilt from scratch in display order: country, recipient names,
        // sender names, currency, rate, load button, amount.
        fields.clear();
        fields.add(getProviderField());
        fields.add(getAccountField());
        fields.add(getToSecondNameField());
        fields.add(getToNameField());
        fields.add(getToPatronymicField());
        fields.add(getFromSecondNameField());
        fields.add(getFromNameField());
        fields.add(getFromPatronymicField());
        fields.add(getRecipientCurrencyField());
        fields.add(getExchangeRateField());
        fields.add(getLoadButton());
        fields.add(getAmountField());
        final XmlNetworkExecutor progressLoader = new XmlNetworkExecutor(getAccount(), getActivity());
        // Countries are fetched after the fields are listed; until the response arrives, the
        // country chooser has no items.
        progressLoader.prepare(new MoneyTransferProviderCountriesRequest(),
                new MoneyTransferProviderCountriesRequestVariablesStorage(getProviderId().longValue()),
                new MoneyTransferProviderCountriesResponseVariablesStorage());
        final ProgressFragment progressFragment = ProgressFragment.newInstance(progressLoader);
        progressFragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
            @Override
            public void onResultsLoaded(IRequest request) {
                final MoneyTransferProviderCountriesResponseVariablesStorage response = (MoneyTransferProviderCountriesResponseVariablesStorage)
                        ((XmlNetworkExecutor) request).getRequest().getResponseVariablesStorage();
                // Favourite extras are passed only for a favourite payment that has them, so the
                // country field is prefilled from a saved payment and otherwise starts empty.
                getAccountField().initFromFavouritesWithItems(response.getCountries(), isFavouritePayment() && hasFavouriteExtras() ? getFavouriteExtras() : null, getActivity());
            }

            @Override
            public void onError(IRequest request, Exception exception) {
                ErrorDialog.forThrowable(exception).show(getFragmentManager());
            }
        });
        progressFragment.show(getFragmentManager());
    }

    @Override
    public void addFieldToRequest(PayableRequest request, PaymentField<? extends Object> field) {
        if (field == getRecipientCurrencyField()) {
            request.addExtra("rec_currcode", CurrencyUtils.getCurrencyCode(getRecipientCurrencyField().getFieldValue()).toString());
            request.addExtra("rem_currcode", CurrencyUtils.getCurrencyCode(getSenderCurrency()).toString());
        } else {
            super.addFieldToRequest(request, field);
        }
    }

    @Override
    public FieldsCheckResult checkFields(FieldSetField fieldSet, AtomicBoolean markEmptyRequired) {
        // Adds one rule to the inherited checks: a cross-currency transfer fails until a rate has
        // been loaded, while a same-currency transfer passes whenever the inherited checks pass.
        FieldsCheckResult checkResult = super.checkFields(fieldSet, markEmptyRequired);
        if (checkResult == FieldsCheckResult.OK) {
            if (!getRecipientCurrencyField().getFieldValue().equals(getSenderCurrency()) && exchangeRate == null)
                return FieldsCheckResult.FAIL;
            else return FieldsCheckResult.OK;
        } else return FieldsCheckResult.FAIL;
    }

    @Override
    public Long getProviderId() {
        if(getAccountField().getFieldValue() != null) {
            return (Long) ((MoneyTransferCountry) (getAccountField().getFieldValue())).getCurrencyToProviderIDs().get(getRecipientCurrencyField().getFieldValue());
        } else return super.getProviderId();
    }
}
