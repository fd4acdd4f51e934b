/*
 * Builds a money-transfer payment form in which the sender is identified either by typing names
 * (the "fio" choice) or by loading a card (the "card" choice). Each field is created lazily by its
 * getter, which also attaches a dependency watcher and, for most fields, a value listener. The
 * watchers decide visibility from the identification choice, the card button's loaded flag, the
 * selected currency and the exchange-rate button's flag. The listeners reset stale flags and call
 * refreshFieldsState so the watchers are re-evaluated. Three ButtonFields act as "loaded" flags: a
 * click sends a request, success sets the flag to true, and editing the input behind it sets it
 * back to false. onProviderInformationLoaded lays out the fields and fetches the countries, and
 * the country, currency and provider id then feed the payment and favourite requests.
 */
package ru.mw.payment.fragments;

import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import ru.mw.R;
import ru.mw.authentication.utils.phonenumbers.PhoneUtils;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.network.PayableRequest;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.FavouriteSaveRequestVariablesStorage;
import ru.mw.network.variablesstorage.MoneyTransferProviderCountriesRequestVariablesStorage;
import ru.mw.network.variablesstorage.MoneyTransferProviderCountriesResponseVariablesStorage;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.network.variablesstorage.UnistreamRecipientsRequestVariablesStorage;
import ru.mw.network.variablesstorage.UnistreamRecipientsResponseVariablesStorage;
import ru.mw.objects.MoneyTransferCountry;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.IntegerAmountField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.MaskedField;
import ru.mw.payment.fields.MoneyTransferCountryChoiceField;
import ru.mw.payment.fields.MoneyTransferCurrencyField;
import ru.mw.payment.fields.UnistreamCardField;
import ru.mw.payment.fields.UnistreamIdentificationChoiceField;
import ru.mw.payment.fields.UnistreamRecepientChoiceField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.MoneyTransferProviderCountriesRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.UnistreamRecipientsRequest;
import ru.mw.jalvanex.ProviderHeaderInfo;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.IRequest;

/**
 * Every field member stays null until its getter first runs, and the watchers and listeners are
 * attached only inside those getters, so other code must reach fields through the getters rather
 * than through the members. Repeated getter calls return the same configured instance.
 */
public class UnistreamPaymentFragment extends MoneyTransferFragment {
    private MaskedField recipientNameField;
    private MaskedField remitentNameField;
    private MaskedField remitentSecondNameField;
    private MaskedField recipientSecondNameField;
    private MaskedField remitentThirdNameField;
    private MaskedField recipientThirdNameField;
    private LabelField remitentSecondNameLabel;
    private LabelField exchangeRateLabel;
    private LabelField countryLabel;
    private LabelField remitentNameLabel;
    private LabelField remitentThirdNameLabel;
    private UnistreamRecepientChoiceField recipientChoiceField;
    private UnistreamCardField cardField;
    private MoneyTransferCurrencyField currencyField;
    private MoneyTransferCountryChoiceField countryChoiceField;
    private UnistreamIdentificationChoiceField identificationField;
    private ButtonField exchangeRateButton;
    private IntegerAmountField amountField;
    private ButtonField amountButton;
    private ButtonField cardButton;
    /**
     * Shared by the three sender name fields, so they are visible only while the identification
     * choice is "fio".
     */
    private FieldDependancyWatcher fioWatcher = new FieldDependancyWatcher() {
        @Override
        public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
            return getIdentificationField().getFieldValue() == "fio";
        }
    };
    // Enabled when identifying by name, or when a card was loaded but no recipient was chosen
    private FieldDependancyWatcher recipientWatcher = new FieldDependancyWatcher() {
        @Override
        public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
            // Because && binds tighter than ||, this reads as "fio", or else (card loaded and no
            // recipient selected). For example, in card mode with a loaded card and an empty
            // recipient choice, the manual recipient fields and the country choice appear.
            return getIdentificationField().getFieldValue() == "fio"
                    || getCardButton().getFieldValue() && getRecipientChoiceField().getFieldValue().isEmpty();
        }
    };


    /**
     * The label is visible once the sender is identified (the "fio" choice or a loaded card), the
     * currency differs from the default currency, and the rate has been loaded. It mirrors the
     * exchange-rate button, which uses the same test with the loaded flag negated, so at most one
     * of the two is visible at a time. Its text is written only by the button's success callback.
     */
    public LabelField getExchangeRateLabel() {
        if (exchangeRateLabel == null) {
            exchangeRateLabel = new LabelField(getString(R.string.field_unistream_exchage_rate_title));

            exchangeRateLabel.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return (getIdentificationField().getFieldValue() == "fio"
                            || getCardButton().getFieldValue())
                            && !getDefaultCurrency().equals(getCurrencyField().getFieldValue())
                            && getExchangeRateButton().getFieldValue();
                }
            });
        }
        return exchangeRateLabel;
    }

    /**
     * The button's boolean value is the "rate loaded" flag. It is false until a lookup succeeds,
     * and the currency listener sets it back to false on every currency change.
     */
    public ButtonField getExchangeRateButton() {
        if (exchangeRateButton == null) {
            exchangeRateButton = new ButtonField(getString(R.string.btLoad));

            exchangeRateButton.addDependancyWatcher(new FieldDependancyWatcher() {
                                                        @Override
                                                        public boolean isEnabled(PaymentField<? extends Object> field,
                                                                                 PaymentFieldsHolder fieldset) {
                                                            return (getIdentificationField().getFieldValue()
                                                                    == "fio"
                                                                    || getCardButton().getFieldValue())
                                                                    && !getDefaultCurrency().equals(getCurrencyField().getFieldValue())
                                                                    && !getExchangeRateButton().getFieldValue();
                                                        }
                                                    }
            );

            // Flipping the flag swaps which of the button and the label is visible, and it also
            // gates the amount field, so the watchers must be re-run on every change.
            exchangeRateButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    refreshFieldsState(exchangeRateButton);
                }
            });

            exchangeRateButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The lookup is built from the selected currency alone. The response money is
                    // shown beside one unit of that currency, so the label reads as a per-unit
                    // rate.
                    XmlNetworkExecutor request = new XmlNetworkExecutor(getProvider(), getActivity());
                    request.addRequest(new UnistreamRecipientsRequest(), new UnistreamRecipientsRequestVariablesStorage(getCurrencyField()
                            .getFieldValue()), new UnistreamRecipientsResponseVariablesStorage());
                    ProgressFragment dialog = ProgressFragment.newInstance(request);
                    dialog.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {

                        @Override
                        public void onResultsLoaded(IRequest request) {
                            getExchangeRateLabel().setFieldValue(getString(R.string.field_unistream_exchage_rate_value,
                                    Utils.formatAmount(getCurrencyField().getFieldValue(), BigDecimal.ONE),
                                    Utils.formatMoney(((UnistreamRecipientsResponseVariablesStorage) (((XmlNetworkExecutor) request)
                                            .getRequest().getResponseVariables())).getMoney())));
                            // The flag is set only after the label text is in place, so the label
                            // never becomes visible while it is still empty.
                            getExchangeRateButton().setFieldValue(true);
                        }

                        @Override
                        public void onError(IRequest request, Exception exception) {
                            ErrorDialog.forThrowable(exception).show(getFragmentManager());
                            // On failure the flag stays false, so the button stays visible and the
                            // user can retry.
                            getExchangeRateButton().setFieldValue(false);
                        }
                    });
                    dialog.show(getFragmentManager());
                }
            });
        }
        return exchangeRateButton;
    }

    /**
     * The amount field starts in USD only until the currency listener calls setCurrency with the
     * chosen currency. It uses the same visibility test as the exchange-rate label, so an amount
     * can be entered only after a rate has been loaded.
     */
    public IntegerAmountField getAmountField() {
        if (amountField == null) {
            amountField = new IntegerAmountField("integer_amount", getString(R.string.field_amount_nonrub_title), Currency.getInstance("USD"));

            amountField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return (getIdentificationField().getFieldValue() == "fio"
                            || getCardButton().getFieldValue())
                            && !getDefaultCurrency().equals(getCurrencyField().getFieldValue())
                            && getExchangeRateButton().getFieldValue();
                }
            });

            amountField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Any edit makes the converted result stale. Setting the amount button to
                    // false triggers its listener, which clears the amount result field.
                    getAmountButton().setFieldValue(false);
                }
            });

        }
        return amountField;
    }

    /**
     * The currency choice is sent under the key "cur_id". It is shown only once the sender is
     * identified and more than one currency is offered. With a single currency it stays hidden,
     * but it still holds that value, which the amount field, the extras and the provider id all
     * read.
     */
    public MoneyTransferCurrencyField getCurrencyField() {
        if (currencyField == null) {
            currencyField = new MoneyTransferCurrencyField("cur_id", getString(R.string.field_currency_title));

            currencyField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return (getIdentificationField().getFieldValue() == "fio"
                            || getCardButton().getFieldValue()) && ((MoneyTransferCurrencyField) field).getCount() > 1;
                }
            });

            currencyField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // The amount field's currency follows the selection, so its formatting and the
                    // value sent to the amount lookup match the chosen currency.
                    getAmountField().setCurrency(currencyField.getFieldValue());
                    // The result field can be typed into only for RUB. For other currencies the
                    // amount button's response fills it in instead.
                    getAmountResultField().setIsEditable(getCurrencyField().getFieldValue().equals(Currency.getInstance("RUB")));
                    // A rate loaded for the previous currency no longer applies. It is cleared
                    // before refreshFieldsState so that the watchers run there see the cleared
                    // flag.
                    getExchangeRateButton().setFieldValue(false);
                    refreshFieldsState(currencyField);
                    refreshRecipientFields();
                }
            });
        }
        return currencyField;
    }

    /**
     * The three sender labels share one test: card mode with a loaded card. Their text comes from
     * the card lookup response in the card button's success callback.
     */
    public LabelField getRemitentNameLabel() {
        if (remitentNameLabel == null) {
            remitentNameLabel = new LabelField(getString(R.string.field_unistream_remitentName_title));

            remitentNameLabel.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getCardButton().getFieldValue() && getIdentificationField().getFieldValue()
                            == "card";
                }
            });
        }
        return remitentNameLabel;
    }

    /**
     * The country label also needs a selected recipient. Its text is set by the recipient listener
     * when that recipient's key matches a country code.
     */
    public LabelField getCountryLabel() {
        if (countryLabel == null) {
            countryLabel = new LabelField(getString(R.string.field_unistream_country_title));

            countryLabel.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getCardButton().getFieldValue() && getIdentificationField().getFieldValue()
                            == "card" && (!getRecipientChoiceField().getFieldValue().isEmpty());
                }
            });
        }
        return countryLabel;
    }

    /**
     * Shown together with the sender name label; its text is the response title stored by the card
     * lookup.
     */
    public LabelField getRemitentSecondNameLabel() {
        if (remitentSecondNameLabel == null) {
            remitentSecondNameLabel = new LabelField(getString(R.string.field_unistream_remitentSecondName_title));

            remitentSecondNameLabel.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getCardButton().getFieldValue() && getIdentificationField().getFieldValue()
                            == "card";
                }
            });
        }
        return remitentSecondNameLabel;
    }

    /**
     * Shown together with the sender name label; its text is the response code stored by the card
     * lookup.
     */
    public LabelField getRemitentThirdNameLabel() {
        if (remitentThirdNameLabel == null) {
            remitentThirdNameLabel = new LabelField(getString(R.string.field_unistream_remitentThirdName_title));

            remitentThirdNameLabel.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getCardButton().getFieldValue() && getIdentificationField().getFieldValue()
                            == "card";
                }
            });
        }
        return remitentThirdNameLabel;
    }

    /**
     * The recipient choice is visible only in card mode after a card has loaded. Its items are
     * replaced by the card lookup response, so before that first success it has nothing to offer.
     */
    public UnistreamRecepientChoiceField getRecipientChoiceField() {

        if (recipientChoiceField == null) {
            recipientChoiceField = new UnistreamRecepientChoiceField(getString(R.string.field_unistream_recepient_title));

            recipientChoiceField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getCardButton().getFieldValue() && getIdentificationField().getFieldValue()
                            == "card";
                }
            });

            recipientChoiceField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Select the country that matches the chosen recipient
                    if (!getRecipientChoiceField().getFieldValue().isEmpty()) {
                        // The recipient's key is compared with each country's code. The loop does
                        // not stop at a match, so if several countries share the code, the last
                        // one stays selected. If none matches, the country choice and the country
                        // label are left unchanged.
                        String code = getRecipientChoiceField().getFieldValue().getKey();
                        for (int i = 0; i < getCountryChoiceField().getCount(); i++) {
                            if (code.equals(getCountryChoiceField().getItem(i).getCode())) {
                                getCountryChoiceField().setFieldValue(getCountryChoiceField().getItem(i));
                                getCountryLabel().setFieldValue(getCountryChoiceField().getItem(i).getTitle());
                            }
                        }
                    }

                    // Runs even when the recipient choice is empty, so clearing a recipient
                    // re-enables the manual recipient fields through recipientWatcher.
                    refreshFieldsState(recipientChoiceField);
                }
            });
        }
        return recipientChoiceField;
    }

    /**
     * The amount button's boolean value is the "converted amount loaded" flag. isReadyForSubmit
     * checks it for every currency other than RUB.
     */
    public ButtonField getAmountButton() {
        if (amountButton == null) {
            amountButton = new ButtonField(getString(R.string.btLoad));

            amountButton.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // Visibility follows the amount field exactly, so the button cannot appear
                    // before a rate has been loaded.
                    return getAmountField().isEnabled(fieldset);
                }
            });

            amountButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    refreshFieldsState(amountButton);
                    // A false flag means the converted result is stale, so the result field is
                    // cleared. This keeps an old conversion from surviving an edit to the amount.
                    if (!getAmountButton().getFieldValue()) {
                        getAmountResultField().setFieldValue(null);
                    }
                }
            });

            amountButton.addDependantFieldNames("integer_amount");
            amountButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // If checkValue fails, no request is sent and the flag keeps its current
                    // value.
                    if (getAmountField().checkValue()) {
                        XmlNetworkExecutor request = new XmlNetworkExecutor(getProvider(), getActivity());
                        // The same request type as the card and rate lookups is reused, with its
                        // variables built from the entered amount this time.
                        request.addRequest(new UnistreamRecipientsRequest(), new UnistreamRecipientsRequestVariablesStorage(getAmountField()
                                .getFieldValue()), new UnistreamRecipientsResponseVariablesStorage());
                        ProgressFragment dialog = ProgressFragment.newInstance(request);
                        dialog.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {

                            @Override
                            public void onResultsLoaded(IRequest request) {
                                // The response money becomes the converted amount shown in the
                                // result field. The flag is set only after that, so a true flag
                                // always comes with a result.
                                getAmountResultField().setFieldValue(((UnistreamRecipientsResponseVariablesStorage) (((XmlNetworkExecutor) request)
                                        .getRequest().getResponseVariables())).getMoney());
                                getAmountButton().setFieldValue(true);
                            }

                            @Override
                            public void onError(IRequest request, Exception exception) {
                                ErrorDialog.forThrowable(exception).show(getFragmentManager());
                                getAmountButton().setFieldValue(false);
                            }
                        });
                        dialog.show(getFragmentManager());
                    }
                }
            });
        }
        return amountButton;
    }

    /**
     * The card button's boolean value is the "card loaded" flag. Most card-mode fields check it,
     * as do the identification-dependent currency, rate and amount watchers.
     */
    public ButtonField getCardButton() {
        if (cardButton == null) {
            cardButton = new ButtonField(getString(R.string.btLoad));

            cardButton.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getIdentificationField().getFieldValue() == "card";
                }
            });

            cardButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // The watchers are refreshed before refreshCardFields runs, so that method
                    // sees the updated visibility.
                    refreshFieldsState(cardButton);
                    refreshCardFields();
                }
            });

            cardButton.addDependantFieldNames("card");
            cardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No lookup is sent for a card number that fails checkValue.
                    if (getCardField().checkValue()) {
                        XmlNetworkExecutor request = new XmlNetworkExecutor(getProvider(), getActivity());
                        request.addRequest(new UnistreamRecipientsRequest(), new UnistreamRecipientsRequestVariablesStorage(getCardField()
                                .getFieldValue()), new UnistreamRecipientsResponseVariablesStorage());
                        ProgressFragment dialog = ProgressFragment.newInstance(request);
                        dialog.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {

                            @Override
                            public void onResultsLoaded(IRequest request) {

                                UnistreamRecipientsResponseVariablesStorage storage = ((UnistreamRecipientsResponseVariablesStorage) (((XmlNetworkExecutor) request)
                                        .getRequest().getResponseVariables()));

                                // The recipient list comes from the response. Its number, title
                                // and code are passed both to the recipient choice and to the
                                // sender first, second and third name labels, in that pairing:
                                // number to first name, title to second name, code to third name.
                                getRecipientChoiceField().setItems(storage.getRecipients());
                                getRecipientChoiceField().setRemitentName(storage.getNumber());
                                getRemitentNameLabel().setFieldValue(storage.getNumber());
                                getRecipientChoiceField().setRemitentSecondName(storage.getTitle());
                                getRemitentSecondNameLabel().setFieldValue(storage.getTitle());
                                getRecipientChoiceField().setRemitentThirdName(storage.getCode());
                                getRemitentThirdNameLabel().setFieldValue(storage.getCode());

                                // The flag is set last, so the labels and the recipient list it
                                // reveals already hold the response data.
                                getCardButton().setFieldValue(true);
                            }

                            @Override
                            public void onError(IRequest request, Exception exception) {
                                ErrorDialog.forThrowable(exception).show(getFragmentManager());
                                getCardButton().setFieldValue(false);
                            }
                        });
                        dialog.show(getFragmentManager());
                    }
                }
            });
        }
        return cardButton;
    }

    /**
     * The country choice is keyed "uni-key" and uses recipientWatcher, so it is hidden while a
     * stored recipient is selected in card mode. Its items arrive from the countries request in
     * onProviderInformationLoaded.
     */
    public MoneyTransferCountryChoiceField getCountryChoiceField() {
        if (countryChoiceField == null) {
            countryChoiceField = new MoneyTransferCountryChoiceField("uni-key",
                    getString(R.string.field_unistream_country_title));

            countryChoiceField.addDependancyWatcher(recipientWatcher);

            countryChoiceField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {

                    // Offer only the currencies available for the selected country
                    ArrayList<Currency> list = new ArrayList<>();
                    // The offered currencies are the keys of the selected country's
                    // currency-to-provider map, in that map's key order. The same map is used
                    // later by getProviderId.
                    list.addAll(((MoneyTransferCountry) ((MoneyTransferCountryChoiceField) field).getFieldValue())
                            .getCurrencyToProviderIDs().keySet());
                    // The selection and the item count are captured before setItems, because the
                    // comparison below needs the state from before the list was replaced.
                    Currency current = getCurrencyField().getFieldValue();
                    int count = getCurrencyField().getCount();

                    getCurrencyField().setItems(list);
                    // The currency listener is fired explicitly when the list was empty before,
                    // which is the first fill, or when the selection is the same after the
                    // replacement. For example, switching between two countries that both offer
                    // the current currency still re-runs the listener, so the rate flag is reset
                    // and the amount field is updated.
                    if (count == 0 || (Utils.isEqual(current, getCurrencyField().getFieldValue()))) {
                        getCurrencyField().notifyListeners();
                    }

                    if (getRecipientChoiceField().getFieldValue() != null) {
                        // Writes the country code back into the selected recipient's key, the
                        // reverse of the recipient listener's match, so the recipient and the
                        // country stay consistent.
                        getRecipientChoiceField().getFieldValue().setKey(((MoneyTransferCountryChoiceField) field).getFieldValue().getCode());
                    }
                    refreshFieldsState(countryChoiceField);
                }
            });

        }
        return countryChoiceField;
    }

    /**
     * The card number field is visible only in card mode. Editing it clears the card flag, which
     * hides everything that was loaded for the previous card until the lookup is repeated.
     */
    public UnistreamCardField getCardField() {
        if (cardField == null) {
            cardField = new UnistreamCardField(getString(R.string.field_unistream_cardNumber_title));

            cardField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getIdentificationField().getFieldValue().equals("card");
                }
            });
            cardField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    getCardButton().setFieldValue(false);
                }
            });
        }
        return cardField;
    }

    /**
     * The identification choice is created without a watcher or listener here. Almost every other
     * watcher reads its value.
     */
    public UnistreamIdentificationChoiceField getIdentificationField() {
        if (identificationField == null) {
            identificationField = new UnistreamIdentificationChoiceField(getString(R.string.field_unistream_identification_title));
        }
        return identificationField;
    }


    /**
     * The third-name fields use the pattern \w*, which an empty value matches. The first and
     * second names use \w+, which needs at least one word character. This field is shown only in
     * the "fio" mode.
     */
    public MaskedField getRemitentThirdNameField() {
        if (remitentThirdNameField == null) {
            remitentThirdNameField = new MaskedField("rem-pname",
                    getString(R.string.field_unistream_remitentThirdName_title), "\\w*");
            remitentThirdNameField.setHint(getString(R.string.field_unistream_remitentThirdName_hint));
            remitentThirdNameField.addDependancyWatcher(fioWatcher);

        }
        return remitentThirdNameField;
    }

    /**
     * The sender's second name is sent as "rem-sname" and is required to match \w+ when visible.
     */
    public MaskedField getRemitentSecondNameField() {
        if (remitentSecondNameField == null) {
            remitentSecondNameField = new MaskedField("rem-sname",
                    getString(R.string.field_unistream_remitentSecondName_title), "\\w+");

            remitentSecondNameField.addDependancyWatcher(fioWatcher);
        }
        return remitentSecondNameField;
    }

    /**
     * The sender's first name is sent as "rem-fname" and shares the "fio" visibility rule with the
     * other two sender fields.
     */
    public MaskedField getRemitentNameField() {
        if (remitentNameField == null) {
            remitentNameField = new MaskedField("rem-fname",
                    getString(R.string.field_unistream_remitentName_title), "\\w+");
            remitentNameField.addDependancyWatcher(fioWatcher);
        }
        return remitentNameField;
    }

    /**
     * The recipient name fields use recipientWatcher, so they are hidden once a stored recipient
     * is picked from the card lookup.
     */
    public MaskedField getRecipientNameField() {
        if (recipientNameField == null) {
            recipientNameField = new MaskedField("rec-fname",
                    getString(R.string.field_unistream_recepientName_title), "\\w+");

            recipientNameField.addDependancyWatcher(recipientWatcher);
        }
        return recipientNameField;
    }

    /**
     * The recipient's second name is sent as "rec-sname" and must match \w+.
     */
    public MaskedField getRecipientSecondNameField() {
        if (recipientSecondNameField == null) {
            recipientSecondNameField = new MaskedField("rec-sname",
                    getString(R.string.field_unistream_recepientSecondName_title), "\\w+");
            recipientSecondNameField.addDependancyWatcher(recipientWatcher);
        }
        return recipientSecondNameField;
    }

    /**
     * The recipient's third name is sent as "rec-pname" and may be empty, like the sender's third
     * name.
     */
    public MaskedField getRecipientThirdNameField() {
        if (recipientThirdNameField == null) {
            recipientThirdNameField = new MaskedField("rec-pname",
                    getString(R.string.field_unistream_recepientThirdName_title), "\\w*");
            recipientThirdNameField.setHint(getString(R.string.field_unistream_recepientThirdName_hint));
            recipientThirdNameField.addDependancyWatcher(recipientWatcher);
        }
        return recipientThirdNameField;
    }

    @Override
    public boolean isReadyForSubmit() {
        // Rouble transfers defer to super; any other currency also needs the amount result to be
        // loaded.
        if (Currency.getInstance("RUB").equals(getCurrencyField().getFieldValue())) {
            return super.isReadyForSubmit();
        }
        return getAmountButton().getFieldValue() && super.isReadyForSubmit();
    }

    /**
     * The field list is cleared and rebuilt, and because the getters return the same instances, a
     * reload re-adds the already configured fields without attaching the watchers twice. The
     * countries request is sent only after the list exists, since its result fills the country
     * choice, whose listener cascades into the currency and recipient fields.
     */
    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage info) {
        fields.clear();

        fields.add(getProviderChoiceField());

        fields.add(getIdentificationField());

        fields.add(getCardField());
        fields.add(getCardButton());
        fields.add(getRemitentSecondNameLabel());
        fields.add(getRemitentNameLabel());
        fields.add(getRemitentThirdNameLabel());

        fields.add(getRecipientChoiceField());
        fields.add(getRecipientSecondNameField());
        fields.add(getRecipientNameField());
        fields.add(getRecipientThirdNameField());

        fields.add(getRemitentSecondNameField());
        fields.add(getRemitentNameField());
        fields.add(getRemitentThirdNameField());

        fields.add(getCountryChoiceField());
        fields.add(getCountryLabel());
        fields.add(getCurrencyField());
        fields.add(getExchangeRateLabel());
        fields.add(getExchangeRateButton());
        fields.add(getAmountField());
        fields.add(getAmountButton());


        XmlNetworkExecutor networkExecutor = new XmlNetworkExecutor(getProvider(), getActivity());
        // The countries request is built with getProviderId, which this class overrides and which
        // may rebuild providerHeaderInfo as a side effect.
        networkExecutor.addRequest(new MoneyTransferProviderCountriesRequest(), new MoneyTransferProviderCountriesRequestVariablesStorage
                (getProviderId()), new MoneyTransferProviderCountriesResponseVariablesStorage());

        ProgressFragment fragment = ProgressFragment.newInstance(networkExecutor);
        fragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
            @Override
            public void onResultsLoaded(IRequest request) {
                MoneyTransferProviderCountriesResponseVariablesStorage response = (MoneyTransferProviderCountriesResponseVariablesStorage)
                        ((XmlNetworkExecutor) request).getRequest().getResponseVariables();
                // The favourite item is passed only when favourites are enabled and this form is a
                // favourite; otherwise null is passed.
                getCountryChoiceField().initFromFavouritesWithItems(response.getCountries(),
                        isFavouriteEnabled() && isFavourite() ? getFavouriteItem() : null, getActivity());

                // Re-fires the recipient listener so that a recipient selected before the
                // countries arrived is matched against the new country list.
                if (getRecipientChoiceField().getFieldValue() != null) {
                    getRecipientChoiceField().notifyListeners();
                }
            }

            @Override
            public void onError(IRequest request, Exception exception) {
                // On error the country choice keeps no items, so the currency list is never filled
                // from a country.
                ErrorDialog.forThrowable(exception).show(getFragmentManager());
            }
        });
        fragment.show(getFragmentManager());

    }

    @Override
    public void addRequestExtras(PayableRequest request, List<PaymentField<? extends Object>> entries) {
        // The extras from the superclass are kept. Account and currency are then added: the
        // account is the provider name formatted as a phone number, and cur_id is the currency's
        // numeric code padded with zeros to three digits (for example, 36 becomes "036" and 840
        // stays "840").
        super.addRequestExtras(request, entries);
        request.addExtra("account", PhoneUtils.getInstance(getActivity()).formatPhoneNumber(getProvider().name));
        String cur = String.format("%03d", CurrencyUtils.getNumericCode(getCurrencyField().getFieldValue()));
        request.addExtra("cur_id", cur);
    }

    // Switches the provider header to the provider serving the selected country and currency
    @Override
    public Long getProviderId() {
        // Both branches return super.getProviderId(). The only difference is that when the country
        // maps the selected currency to another provider id, providerHeaderInfo is replaced by a
        // manual source carrying that id, the current provider name and the description.
        if (getCountryChoiceField().getFieldValue() == null
                || getCountryChoiceField().getFieldValue().getCurrencyToProviderIDs().get(getCurrencyField().getFieldValue()).equals(super
                .getProviderId())) {
            return super.getProviderId();
        } else {
            ProviderHeaderInfo.ManualProviderInfoSource source = new ProviderHeaderInfo.ManualProviderInfoSource();
            source.setProviderId(getCountryChoiceField().getFieldValue().getCurrencyToProviderIDs()
                    .get(getCurrencyField().getFieldValue()));
            source.setProviderName(getProviderName());
            source.setDescription(getDescription());

            providerHeaderInfo = new ProviderHeaderInfo(source);
            return super.getProviderId();
        }
    }

    @Override
    public FavouriteSaveRequestVariablesStorage createFavouriteSaveRequest() {
        // Builds the favourite from the same data as a payment: provider id, the account and
        // cur_id extras in the same format as addRequestExtras, and every field's own protocol
        // values.
        FavouriteSaveRequestVariablesStorage storage = new FavouriteSaveRequestVariablesStorage(getProvider(), getActivity());

        if (isFavourite()) {
            // The favourite id is set only when an existing favourite is being saved.
            storage.setFavouriteId(getFavouriteId());
        }

        // Calling getProviderId here may also replace providerHeaderInfo for the current country
        // and currency.
        storage.setProviderId(getProviderId());
        storage.addExtra("account", PhoneUtils.getInstance(getActivity()).formatPhoneNumber(getProvider().name));
        String cur = String.format("%03d", CurrencyUtils.getNumericCode(getCurrencyField().getFieldValue()));
        storage.addExtra("cur_id", cur);
        for (PaymentField<? extends Object> f : getFields()) {
            // Each field in getFields writes its own values into the storage through toProtocol.
            f.toProtocol(storage);
        }

        return storage;

    }


}
