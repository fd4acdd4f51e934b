/*
 * Builds and drives a money-transfer payment form, adding extra fields, load buttons and server
 * look-ups on top of the provider form that the base fragment builds. Field objects are created
 * lazily by getters and shared through the fields list. Their dependency watchers read a few
 * boolean flags (card mode, states, cities and rate loaded, contract confirmed) to decide what is
 * enabled, and every setter of those flags calls refreshFieldsState so the form is re-evaluated.
 * Each load button sends a PaymentCheckRequest tagged with a "get-info-type" extra through a
 * ProgressFragment and writes the response back into fields and flags. Submission runs a
 * "validate" check first, merges its returned extras into the real PaymentRequest, and then either
 * opens the returned redirect page or shows success.
 */
package ru.mw.payment.fragments;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.fragments.TextDialog;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.GetUserProfileResponseVariableStorage;
import ru.mw.network.variablesstorage.MoneyTransferProviderCountriesRequestVariablesStorage;
import ru.mw.network.variablesstorage.MoneyTransferProviderCountriesResponseVariablesStorage;
import ru.mw.network.variablesstorage.PaymentCheckRequestVariablesStorage;
import ru.mw.network.variablesstorage.PaymentCheckResponseVariablesStorage;
import ru.mw.network.variablesstorage.PaymentRequestVariablesStorage;
import ru.mw.network.variablesstorage.PaymentResponseVariablesStorage;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.objects.MoneyTransferCountry;
import ru.mw.payment.Commission;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.AmountField;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.CheckBoxField;
import ru.mw.payment.fields.CommissionField;
import ru.mw.payment.fields.ConstantField;
import ru.mw.payment.fields.IntegerAmountField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.MoneyTransferCountryChoiceField;
import ru.mw.payment.fields.MoneyTransferCurrencyField;
import ru.mw.payment.fields.SimpleTextChoiceField;
import ru.mw.payment.fields.TopLevelFieldSetField;
import ru.mw.payment.fields.WesternUnionIntegerAmountField;
import ru.mw.payment.fields.WesternUnionPayerFields;
import ru.mw.payment.fields.WesternUnionRecepientChoiceField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.BeanRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.GetUserProfileRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.MoneyTransferProviderCountriesRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.IRequest;
import ru.ixvimex.android.requestloaders.RequestLoader;

/**
 * Implements ProgressFragment.OnResultsLoaded itself so that both steps of submission, the
 * validation check and the payment, report back to the same onResultsLoaded and onError pair
 * below.
 */
public class WesternUnionPaymentFragment extends MoneyTransferFragment implements ProgressFragment.OnResultsLoaded {

    private WesternUnionRecepientChoiceField recipientField;
    private MoneyTransferCountryChoiceField countryField;
    private SimpleTextChoiceField paymentTypeField;
    private MoneyTransferCurrencyField currencyField;
    private ButtonField cardLoadButton;
    private ButtonField loadCitiesButton;
    private ButtonField loadStatesButton;
    private LabelField exchangeRateLabelField;
    private ButtonField exchangeRateLoadButton;
    private ButtonField conditionsButton;
    private CheckBoxField agreementField;
    private ConstantField remKeyField;
    private WesternUnionPayerFields payerFields;
    private ConstantField remNameTypeField;
    private ConstantField recNameTypeField;
    private ConstantField rateField;
    private final HashMap<String, String> extraValues = new HashMap<String, String>();
    /**
     * True once the card look-up has filled the payer and recipient lists. Recipient, payer fields
     * and currency depend on it, and the card load button is hidden while it is true. Any change
     * to "rem_cardno" sets it back to false.
     */
    private boolean cardMode = false;
    /**
     * Whether the state list for the chosen country has been fetched. Clearing it through
     * setStatesLoaded also clears citiesLoaded, because a city list only makes sense for the
     * states that were loaded.
     */
    private boolean statesLoaded = false;
    private boolean citiesLoaded = false;
    /**
     * Whether the fee and rate response has been applied. While true, the remitted amount is
     * locked and the rate button is hidden. Most edits to country, currency, payment type or
     * amount clear it, which forces a fresh fee look-up.
     */
    private boolean rateLoaded = false;
    /**
     * Set only from the "contrqw" extra of the fee response, where "Y" means true. It is cleared
     * every time the rate is marked unloaded, and together with rateLoaded it decides whether
     * "contrans" is enabled.
     */
    private boolean contractConfirmed = false;
    /**
     * Guards onAccountLoaded so that the profile loader is started at most once for this fragment
     * instance, even if the account is delivered again.
     */
    private boolean loaderStarted = false;

    /**
     * Shared watcher attached to most provider fields, the country field and the rec_state and
     * rec_city fields created here. It makes them editable either in the "fio" payment type or for
     * a card-mode recipient whose second value is -1.
     */
    private FieldDependancyWatcher dependencyWatcher = new FieldDependancyWatcher() {
        @Override
        public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
            // Because && binds tighter than ||, this reads as: type is "fio", OR (a recipient is
            // chosen with getValue_2() == -1 AND the field is one of the listed names or buttons).
            // So in "fio" mode every watched field passes. In card mode with a chosen recipient
            // whose getValue_2() is 5, "rec_state" gets false from this watcher.
            return "fio".equals(((SimpleTextChoiceField.Choice) getPaymentTypeField().getFieldValue()).getValue()) ||
                    (getRecipientField().getFieldValue() != null && -1 == ((WesternUnionRecepientChoiceField.WesternUnionRecepient) getRecipientField().getFieldValue()).getValue_2()) &&
                            ("to_name_f".equals(field.getName()) || "to_name".equals(field.getName()) ||
                                    "to_name_p".equals(field.getName()) ||
                                    "rec_country".equals(field.getName()) ||
                                    "rec_state".equals(field.getName()) ||
                                    "rec_city".equals(field.getName()) ||
                                    "rec_currcode".equals(field.getName()) ||
                                    "rec_amount".equals(field.getName()) ||
                                    "contrans".equals(field.getName()) ||
                                    getLoadExchangeRateButton().equals(field) ||
                                    getExchangeRateLabelField().equals(field) ||
                                    getLoadCitiesButton().equals(field) ||
                                    getLoadCardRecipientButton().equals(field));
        }
    };

    /**
     * The returned commission starts with a zero fixed part. The fee response later sets it
     * through setRemCommission, and the rate handler checks the type with instanceof before
     * casting getCommission().
     */
    @Override
    public Commission createCommission() {
        return new WesternUnionCommission();
    }

    @Override
    public void appendSuccessTitle(String title) {
        // Adds the provider-specific success text on a new line after whatever title the caller
        // passed, then hands the combined string to the base implementation.
        super.appendSuccessTitle(title + "\n" + getString(R.string.field_westernunion_success_title));
    }

    /**
     * Holds the exchange rate string taken from the fee response. It starts null, and its watcher
     * reports it enabled only once a value has been stored.
     */
    private ConstantField getRateField() {
        if (rateField == null) {
            rateField = new ConstantField("rate", (String) null);
            rateField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return field.getFieldValue() != null;
                }
            });
        }
        return rateField;
    }

    /**
     * Before letting the base class continue with the account, fetches the user profile and
     * requires the identification flag. The loaderStarted flag keeps initLoader from being
     * registered a second time.
     */
    @Override
    public void onAccountLoaded(Account account) {
        if (!loaderStarted) {
            loaderStarted = true;
            getLoaderManager().initLoader(R.id.checkUserProfileLoader, null,
                    new RequestLoaderCallbacksWrapper(getFragmentManager(), new LoaderManager.LoaderCallbacks() {

                        @Override
                        public Loader onCreateLoader(int id, Bundle args) {
                            return new RequestLoader(getActivity(), new XmlNetworkExecutor(account, getActivity()).setRequest(new GetUserProfileRequest(), null, new GetUserProfileResponseVariableStorage()));
                        }

                        @Override
                        public void onLoadFinished(Loader loader, Object o) {
                            checkProfile(loader, (IRequest) o);
                        }

                        public void checkProfile(Loader<IRequest> loader, IRequest o) {
                            String error = null;
                            // With an exception present, the inner branch runs and turns the
                            // failure into an error message. With no exception and an identified
                            // profile, there is no error if the request succeeded. With no
                            // exception and no identification, the identification-missing text is
                            // used.
                            if (o.getException() != null || ((GetUserProfileResponseVariableStorage) ((XmlNetworkExecutor) o).getRequest().getResponseVariables()).isIdentified()) {
                                if (!o.isSuccessful()) {
                                    error = ErrorDialog.getErrorMessage(o.getException(), getActivity());
                                }
                            } else {
                                error = getString(R.string.wuIdentificationMissing);
                            }

                            if (error != null) {
                                final ErrorDialog errDialog = ErrorDialog.forMessage(error);
                                // The cast means this fragment, through its base class, must
                                // implement the error dialog dismiss listener, so that dismissing
                                // the dialog is handled by the fragment.
                                errDialog.setOnErrorDialogDismissListener((ErrorDialog.OnErrorDialogDismissListener) WesternUnionPaymentFragment.this);
                                errDialog.show(getFragmentManager());
                            } else {
                                // Only reached when no error message was produced, so the base
                                // account flow, including provider form loading, waits on a
                                // successful and identified profile.
                                WesternUnionPaymentFragment.super.onAccountLoaded(account);
                            }
                        }

                        @Override
                        public void onLoaderReset(Loader loader) {

                        }
                    }));
        }
    }

    /**
     * Constant "D" under "rec_name_type". createField returns null for any provider field ending
     * in "_name_type", so this constant and the matching "rem_name_type" one are the only fields
     * with those names in the form.
     */
    private ConstantField getRecNameTypeField() {
        if (recNameTypeField == null) {
            recNameTypeField = new ConstantField("rec_name_type", "D");
        }
        return recNameTypeField;
    }

    private ConstantField getRemNameTypeField() {
        if (remNameTypeField == null) {
            remNameTypeField = new ConstantField("rem_name_type", "D");
        }

        return remNameTypeField;
    }

    /**
     * Empty at first. Filled by the "rem_key" extra of the fee response, which links the later
     * submission to that quote.
     */
    private ConstantField getRemKeyField() {
        if (remKeyField == null) {
            remKeyField = new ConstantField("rem_key", (String) null);
        }
        return remKeyField;
    }

    /**
     * Built with a null name and initialised to false. It is kept when the payment is saved to
     * favourites.
     */
    public CheckBoxField getAgreementField() {
        if (agreementField == null) {
            agreementField = new CheckBoxField(null, getString(R.string.field_westernunion_agreement_title));
            agreementField.setFieldValue(false);
            agreementField.availableForFavourites(true);
        }
        return agreementField;
    }

    private LabelField getExchangeRateLabelField() {
        if (exchangeRateLabelField == null) {
            exchangeRateLabelField = new LabelField(getString(R.string.field_westernunion_exchage_rate_title));
            exchangeRateLabelField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // Shown only when the wallet currency differs from the chosen target currency,
                    // the rate has been loaded and the label holds text. Sending in the wallet
                    // currency itself therefore never shows a rate line.
                    return (getCurrency() != null && getCurrencyField().getFieldValue() != null && !getCurrency().equals(getCurrencyField().getFieldValue()) && rateLoaded && !TextUtils.isEmpty((CharSequence) getExchangeRateLabelField().getFieldValue()));
                }
            });
        }
        return exchangeRateLabelField;
    }

    /**
     * The country choice named "rec_country". Every country carries a map from currency to
     * provider id, which drives both the currency list and getProviderId.
     */
    private MoneyTransferCountryChoiceField getCountryField() {
        if (countryField == null) {
            countryField = new MoneyTransferCountryChoiceField("rec_country", getString(R.string.field_westernunion_country_title));
            countryField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Rebuilds the currency list from the new country's map keys. The selection is
                    // compared before and after setItems because replacing the items may change or
                    // clear the selected currency.
                    ArrayList<Currency> newCurrencies = new ArrayList<Currency>();
                    for (Currency curr : getCountryField().getFieldValue().getCurrencyToProviderIDs().keySet()) {
                        newCurrencies.add(curr);
                    }
                    Currency prevCurrency = getCurrencyField().getFieldValue();
                    getCurrencyField().setItems(newCurrencies);
                    // onCurrencyChanged runs only when the selected currency actually differs. The
                    // rate is reset either way, because the country alone affects the fee.
                    if (Utils.isChanged(prevCurrency, getCurrencyField().getFieldValue())) {
                        onCurrencyChanged();
                        setExchangeRateLoaded(false);
                    }
                    setExchangeRateLoaded(false);
                }
            });


            // The shared watcher is added in addition to the country's own state, so in card mode
            // the country can only be changed for a recipient with the -1 marker.
            countryField.addDependancyWatcher(dependencyWatcher);
            countryField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Changing country invalidates any loaded states, and through setStatesLoaded
                    // the cities as well.
                    setStatesLoaded(false);
                }
            });

        }
        return countryField;
    }

    private MoneyTransferCurrencyField getCurrencyField() {
        if (currencyField == null) {
            currencyField = new MoneyTransferCurrencyField("rec_currcode", getString(R.string.field_westernunion_currency_title));
            currencyField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // A currency change notifies the base class and discards the quoted rate,
                    // since the quote was for the previous currency.
                    onCurrencyChanged();
                    setExchangeRateLoaded(false);
                }
            });
            currencyField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // Currency is editable in the "fio" type at once, but in the "card" type only
                    // after the card look-up has succeeded.
                    return "fio".equals(((SimpleTextChoiceField.Choice) getPaymentTypeField().getFieldValue()).getValue()) ||
                            cardMode;
                }
            });
            currencyField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Keeps the displayed currency of the receive amount field in step with the
                    // chosen currency, so the amount is entered in the recipient's currency.
                    if (getFieldByName("rec_amount") != null && getFieldByName("rec_amount") instanceof IntegerAmountField) {
                        ((IntegerAmountField)getFieldByName("rec_amount")).setCurrency(((MoneyTransferCurrencyField)field).getFieldValue());
                    }
                }
            });
        }
        return currencyField;
    }

    /**
     * The provider id comes from the selected country's currency-to-provider map, keyed by the
     * selected currency. The base id is used only while no country is selected.
     */
    @Override
    public Long getProviderId() {
        if (getCountryField().getFieldValue() != null) {
            return getCountryField().getFieldValue().getCurrencyToProviderIDs().get(getCurrencyField().getFieldValue());
        }
        return super.getProviderId();
    }

    /**
     * Despite its name, this lazily builds the button held in loadStatesButton, which fetches the
     * state list for the chosen country.
     */
    private ButtonField getLoadCardRecipientButton() {
        if (loadStatesButton == null) {
            loadStatesButton = new ButtonField(getString(R.string.btLoad));
            loadStatesButton.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // Offered only until states are loaded, while the country is enabled and set,
                    // and only for country codes "484" and "840". Other countries have no state
                    // step.
                    return !statesLoaded && getCountryField().isEnabled(fieldset) &&
                            getCountryField().getFieldValue() != null &&
                            ("484".equals(getCountryField().getFieldValue().getCode()) || "840".equals(getCountryField().getFieldValue().getCode()));
                }
            });
            loadStatesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final PaymentCheckRequestVariablesStorage preReq = new PaymentCheckRequestVariablesStorage();
                    // Every information look-up in this class (states, cities, conditions, fee,
                    // card, validate) goes to this fixed provider id. Only the final
                    // PaymentRequest uses getProviderId.
                    preReq.setProviderId(25551l);

                    preReq.addExtra("get-info-type", "state");
                    getCountryField().toProtocol(preReq);

                    PaymentCheckRequest request = new PaymentCheckRequest();
                    XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(), getActivity());
                    executor.setRequest(request, preReq, new PaymentCheckResponseVariablesStorage(executor));
                    ProgressFragment progressFragment = ProgressFragment.newInstance(executor);
                    progressFragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
                        @Override
                        public void onResultsLoaded(IRequest request) {
                            ArrayList<SimpleTextChoiceField.Choice> newItems = new ArrayList<SimpleTextChoiceField.Choice>();

                            // Each response group describes one state. The loop collects the
                            // "state_code" and "state_name" values of a group, and the last
                            // matching extra wins if a name repeats.
                            Map<Integer, ArrayList<PaymentCheckResponseVariablesStorage.IncomingExtraField>> data = ((PaymentCheckResponseVariablesStorage) ((XmlNetworkExecutor) request).getRequest().getResponseVariables()).getExtraFieldsByGroup();
                            for (Integer key : data.keySet()) {
                                ArrayList<PaymentCheckResponseVariablesStorage.IncomingExtraField> lst = data.get(key);
                                String title = null;
                                String value = null;
                                for (PaymentCheckResponseVariablesStorage.IncomingExtraField iField : lst) {
                                    if ("state_code".equals(iField.getName())) {
                                        value = iField.getValue();
                                    } else if ("state_name".equals(iField.getName())) {
                                        title = iField.getValue();
                                    }
                                }

                                // Groups missing either the name or the code are skipped. For
                                // example, a group with only "state_name" set adds no choice.
                                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(value)) {
                                    newItems.add(new SimpleTextChoiceField.Choice(title, value));
                                }

                            }
                            ((SimpleTextChoiceField) getFieldByName("rec_state")).setItems(newItems);
                            // Marking states loaded enables rec_state and hides the load button.
                            // The onError path below clears the flag instead, so the button comes
                            // back.
                            setStatesLoaded(true);
                        }

                        @Override
                        public void onError(IRequest request, Exception e) {
                            ErrorDialog.forThrowable(e).show(getFragmentManager());
                            setStatesLoaded(false);
                        }
                    });
                    progressFragment.show(getFragmentManager());
                }
            });
        }
        return loadStatesButton;
    }

    private ButtonField getConditionsButton() {
        if (conditionsButton == null) {
            conditionsButton = new ButtonField(getString(R.string.field_westernunion_conditions_title));

            conditionsButton.setRequired(false);
            // Always enabled, and setRequired(false) keeps this button from counting as a missing
            // required field.
            conditionsButton.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return true;
                }
            });

            conditionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Conditions depend on both country and currency, so a click without either
                    // does nothing.
                    if (getCurrencyField().getFieldValue() == null || getCountryField().getFieldValue() == null) {
                        return;
                    }
                    final PaymentCheckRequestVariablesStorage preReq = new PaymentCheckRequestVariablesStorage();
                    preReq.setProviderId(25551l);

                    preReq.addExtra("get-info-type", "cond");
                    // The currency is sent as its numeric code.
                    preReq.addExtra("curr_code", Integer.toString(CurrencyUtils.getNumericCode(getCurrencyField().getFieldValue())));
                    preReq.addExtra("country_code", getCountryField().getFieldValue().getCode());

                    PaymentCheckRequest request = new PaymentCheckRequest();
                    XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(), getActivity());
                    executor.setRequest(request, preReq, new PaymentCheckResponseVariablesStorage(executor));
                    ProgressFragment progressFragment = ProgressFragment.newInstance(executor);
                    progressFragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
                        @Override
                        public void onResultsLoaded(IRequest request) {
                            // Resets the button's own value, and the rate state is cleared as
                            // well, so the fee must be requested again after conditions are shown.
                            getConditionsButton().setFieldValue(Boolean.FALSE);
                            ArrayList<PaymentCheckResponseVariablesStorage.IncomingExtraField> fields = ((PaymentCheckResponseVariablesStorage) ((XmlNetworkExecutor) request).getRequest().getResponseVariables()).getExtraFields();
                            setExchangeRateLoaded(false);
                            for (PaymentCheckResponseVariablesStorage.IncomingExtraField iField : fields) {
                                if ("information".equals(iField.getName())) {
                                    // Each "information" extra opens its own text dialog. A
                                    // response with no such extra shows nothing.
                                    TextDialog.newInstance(iField.getValue()).show(getFragmentManager());
                                }
                            }
                        }

                        @Override
                        public void onError(IRequest request, Exception e) {
                            ErrorDialog.forThrowable(e).show(getFragmentManager());
                        }
                    });
                    progressFragment.show(getFragmentManager());
                }
            });

        }
        return conditionsButton;
    }

    private ButtonField getLoadExchangeRateButton() {
        if (exchangeRateLoadButton == null) {
            exchangeRateLoadButton = new ButtonField(getString(R.string.field_westernunion_exchage_rate_load_title));
            exchangeRateLoadButton.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // Offered until a rate is loaded, and only while the receive amount field
                    // exists and is enabled, which in turn follows the currency field.
                    return !rateLoaded && getFieldByName("rec_amount") != null && getFieldByName("rec_amount").isEnabled(fieldset);
                }
            });
            exchangeRateLoadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request goes out only if the receive amount passes its own validation.
                    // Otherwise the click does nothing here.
                    if (getFieldByName("rec_amount").checkValue()) {
                        final PaymentCheckRequestVariablesStorage preReq = new PaymentCheckRequestVariablesStorage();
                        preReq.setProviderId(25551l);

                        preReq.addExtra("get-info-type", "fee");
                        preReq.setAmount((Money) getFieldByName("rec_amount").getFieldValue());
                        getFieldByName("amount_is_rec").toProtocol(preReq);

                        getFieldByName("rec_country").toProtocol(preReq);
                        getCountryField().toProtocol(preReq);
                        getCurrencyField().toProtocol(preReq);

                        // Country code "484" adds both state and city to the fee request, "840"
                        // adds only the state, and any other country sends neither.
                        if(((MoneyTransferCountryChoiceField)getFieldByName("rec_country")).getFieldValue().getCode().equals("484")) {
                            getFieldByName("rec_state").toProtocol(preReq);
                            getFieldByName("rec_city").toProtocol(preReq);
                        } else if(((MoneyTransferCountryChoiceField)getFieldByName("rec_country")).getFieldValue().getCode().equals("840")) {
                            getFieldByName("rec_state").toProtocol(preReq);
                        }

                        PaymentCheckRequest request = new PaymentCheckRequest();
                        XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(), getActivity());
                        executor.setRequest(request, preReq, new PaymentCheckResponseVariablesStorage(executor));
                        ProgressFragment progressFragment = ProgressFragment.newInstance(executor);
                        progressFragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
                            @Override
                            public void onResultsLoaded(IRequest request) {
                                ArrayList<SimpleTextChoiceField.Choice> newItems = new ArrayList<SimpleTextChoiceField.Choice>();
                                ArrayList<PaymentCheckResponseVariablesStorage.IncomingExtraField> fields = ((PaymentCheckResponseVariablesStorage) ((XmlNetworkExecutor) request).getRequest().getResponseVariables()).getExtraFields();
                                // Clearing the rate state must happen before the loop, because it
                                // nulls the label and resets contractConfirmed. Doing it after the
                                // loop would erase the values just read from the response.
                                setExchangeRateLoaded(false);
                                for (PaymentCheckResponseVariablesStorage.IncomingExtraField iField : fields) {
                                    if ("rem_amount".equals(iField.getName())) {
                                        getRemAmountField().setIsEditable(false);
                                        // The response's amount to remit is shown in the wallet
                                        // currency and locked, so the user cannot change it after
                                        // the quote.
                                        getRemAmountField().setFieldValue(new Money(getCurrency(), new BigDecimal(iField.getValue())));
                                    } else if ("rate".equals(iField.getName())) {
                                        // The label shows one unit of the wallet currency next to
                                        // the returned rate in the target currency. A rate of
                                        // "0.0125" becomes one wallet unit paired with 0.0125
                                        // target units, and the raw string is also stored in the
                                        // rate field.
                                        getExchangeRateLabelField().setFieldValue(getString(R.string.field_westernunion_exchage_rate_value, Utils.formatMoney(getCurrency(), BigDecimal.ONE), Utils.formatMoney(getCurrencyField().getFieldValue(), new BigDecimal(iField.getValue()))));
                                        getRateField().setFieldValue(iField.getValue());
                                    } else if ("contrqw".equals(iField.getName())) {
                                        contractConfirmed = "Y".equals(iField.getValue());
                                    } else if ("rem_commission".equals(iField.getName()) && getCommission() instanceof WesternUnionCommission) {
                                        ((WesternUnionCommission) getCommission()).setRemCommission(new BigDecimal(iField.getValue()));
                                    } else if ("rem_key".equals(iField.getName()))
                                        getRemKeyField().setFieldValue(iField.getValue());
                                }
                                // Marking the rate loaded keeps the remitted amount read-only and
                                // reveals the rate label and, if confirmed, "contrans".
                                setExchangeRateLoaded(true);
                            }

                            @Override
                            public void onError(IRequest request, Exception e) {
                                ErrorDialog.forThrowable(e).show(getFragmentManager());
                                setExchangeRateLoaded(false);
                            }
                        });
                        progressFragment.show(getFragmentManager());
                    }
                }
            });
        }
        return exchangeRateLoadButton;

    }

    @Override
    public Commission getCommission() {
        return super.getCommission();
    }

    @Override
    public void setCommission(Commission comission) {

    }

    /**
     * Central switch for the quote state. Clearing it also drops the contract confirmation and the
     * label text, and in both directions it sets whether the remitted amount can be edited before
     * re-evaluating the form.
     */
    private void setExchangeRateLoaded(boolean loaded) {
        rateLoaded = loaded;
        if (!rateLoaded) {
            contractConfirmed = false;
            getExchangeRateLabelField().setFieldValue(null);
        }
        getRemAmountField().setIsEditable(!rateLoaded);
        refreshFieldsState(null);
    }

    private ButtonField getLoadCitiesButton() {
        if (loadCitiesButton == null) {
            loadCitiesButton = new ButtonField(getString(R.string.btLoad));
            loadCitiesButton.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // Offered only before cities load, with a state chosen and enabled, the
                    // country chosen and enabled, and country code "484".
                    return !citiesLoaded &&
                            getFieldByName("rec_state") != null &&
                            getFieldByName("rec_state").getFieldValue() != null &&
                            getFieldByName("rec_state").isEnabled(fieldset) && getFieldByName("rec_country") != null && getFieldByName("rec_country").getFieldValue() != null && getFieldByName("rec_country").isEnabled(fieldset) && "484".equals(getCountryField().getFieldValue().getCode());
                }
            });
            loadCitiesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final PaymentCheckRequestVariablesStorage preReq = new PaymentCheckRequestVariablesStorage();
                    preReq.setProviderId(25551l);

                    preReq.addExtra("get-info-type", "mexicocity");
                    // Sends the selected state's choice value, which is the "state_code" collected
                    // by the state loader, as "rem_mexico_state".
                    preReq.addExtra("rem_mexico_state", ((SimpleTextChoiceField) getFieldByName("rec_state")).getFieldValue().getValue());

                    PaymentCheckRequest request = new PaymentCheckRequest();
                    XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(), getActivity());
                    executor.setRequest(request, preReq, new PaymentCheckResponseVariablesStorage(executor));
                    ProgressFragment progressFragment = ProgressFragment.newInstance(executor);
                    progressFragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
                        @Override
                        public void onResultsLoaded(IRequest request) {
                            ArrayList<SimpleTextChoiceField.Choice> newItems = new ArrayList<SimpleTextChoiceField.Choice>();

                            Map<Integer, ArrayList<PaymentCheckResponseVariablesStorage.IncomingExtraField>> data = ((PaymentCheckResponseVariablesStorage) ((XmlNetworkExecutor) request).getRequest().getResponseVariables()).getExtraFieldsByGroup();
                            for (Integer key : data.keySet()) {
                                ArrayList<PaymentCheckResponseVariablesStorage.IncomingExtraField> lst = data.get(key);
                                String title = null;
                                String value = null;
                                for (PaymentCheckResponseVariablesStorage.IncomingExtraField iField : lst) {
                                    // Cities come back as "city_name" only, so the same string is
                                    // used as both the shown title and the submitted value.
                                    if ("city_name".equals(iField.getName())) {
                                        title = iField.getValue();
                                        value = iField.getValue();
                                    }
                                }

                                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(value)) {
                                    newItems.add(new SimpleTextChoiceField.Choice(title, value));
                                }

                            }
                            ((SimpleTextChoiceField) getFieldByName("rec_city")).setItems(newItems);
                            // Enables rec_city. Choosing another state or losing the states list
                            // sets this back to false.
                            setCitiesLoaded(true);
                        }

                        @Override
                        public void onError(IRequest request, Exception e) {
                            ErrorDialog.forThrowable(e).show(getFragmentManager());
                            setCitiesLoaded(false);
                        }
                    });
                    progressFragment.show(getFragmentManager());
                }
            });
        }
        return loadCitiesButton;
    }

    private WesternUnionRecepientChoiceField getRecipientField() {
        if (recipientField == null) {
            recipientField = new WesternUnionRecepientChoiceField("rec_index_number_key", getString(R.string.field_westernunion_recepient_title));
            recipientField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // The recipient list is only meaningful after the card look-up, so it needs
                    // both the "card" type and card mode.
                    return "card".equals(((SimpleTextChoiceField.Choice) getPaymentTypeField().getFieldValue()).getValue()) && cardMode;
                }
            });
            recipientField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // For a recipient whose second value is not -1, selects that recipient's
                    // country when the country field knows the code. An unknown code leaves the
                    // country unchanged.
                    if (recipientField.getFieldValue().getValue_2() != -1) {
                        MoneyTransferCountry c = getCountryField().getCountryByCode(recipientField.getFieldValue().getCountryCode());
                        if (c != null) {
                            getCountryField().setFieldValue(c);
                        }
                    }
                }
            });
        }
        return recipientField;
    }

    private WesternUnionPayerFields getPayerFields() {
        if (payerFields == null) {
            payerFields = new WesternUnionPayerFields();
            payerFields.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // The payer fields follow the same rule as the recipient list: only in "card"
                    // type after a successful card look-up.
                    return "card".equals(((SimpleTextChoiceField.Choice) getPaymentTypeField().getFieldValue()).getValue()) && cardMode;
                }
            });
        }
        return payerFields;
    }

    /**
     * Toggling card mode changes what several watchers return, so the form is refreshed at once.
     */
    private void setCardMode(boolean b) {
        cardMode = b;
        refreshFieldsState(null);
    }

    private ButtonField getLoadCardButton() {
        if (cardLoadButton == null) {
            cardLoadButton = new ButtonField(getString(R.string.btLoad));
            cardLoadButton.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // Shown in the "card" type until the look-up succeeds. Editing "rem_cardno"
                    // clears card mode, which brings this button back.
                    return "card".equals(((SimpleTextChoiceField.Choice) getPaymentTypeField().getFieldValue()).getValue()) && !cardMode;
                }
            });
            cardLoadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires a valid card number before sending the card look-up with the card,
                    // account, phone and currency.
                    if (getFieldByName("rem_cardno").checkValue()) {
                        PaymentCheckRequestVariablesStorage preCheckVariables = new PaymentCheckRequestVariablesStorage();
                        preCheckVariables.addExtra("get-info-type", "card");
                        preCheckVariables.setProviderId(25551l);

                        getFieldByName("rem_cardno").toProtocol(preCheckVariables);
                        getFieldByName("account").toProtocol(preCheckVariables);
                        getFieldByName("rem_phone").toProtocol(preCheckVariables);
                        getCurrencyField().toProtocol(preCheckVariables);

                        XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(), getActivity());
                        executor.setRequest(new PaymentCheckRequest(), preCheckVariables, new PaymentCheckResponseVariablesStorage(executor));
                        ProgressFragment progressFragment = ProgressFragment.newInstance(executor);
                        progressFragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
                            @Override
                            public void onResultsLoaded(IRequest response) {
                                Map<Integer, ArrayList<PaymentCheckResponseVariablesStorage.IncomingExtraField>> groups = ((PaymentCheckResponseVariablesStorage) ((XmlNetworkExecutor) response).getRequest().getResponseVariables()).
                                        getExtraFieldsByGroup();

                                // Group 0 is read as the payer data. The loop below removes
                                // address, key, date-of-birth, "flag_more" and name-type extras
                                // from it before the rest is given to the payer fields.
                                ArrayList<PaymentCheckResponseVariablesStorage.IncomingExtraField> extraFields = groups.get(0);

                                for (int i = 0; i < extraFields.size(); i++) {

                                    PaymentCheckResponseVariablesStorage.IncomingExtraField incomingExtraField = extraFields.get(i);
                                    if ("rem_address_house".equals(incomingExtraField.getName())
                                            || "rem_address_postcode".equals(incomingExtraField.getName())
                                            || "rem_key".equals(incomingExtraField.getName())
                                            || "flag_more".equals(incomingExtraField.getName())
                                            || "rem_address_city".equals(incomingExtraField.getName())
                                            || "rec_key".equals(incomingExtraField.getName())
                                            || "rem_dob".equals(incomingExtraField.getName())
                                            || "rem_address_street".equals(incomingExtraField.getName())
                                            || "rem_address_flat".equals(incomingExtraField.getName())
                                            || "rem_address_region".equals(incomingExtraField.getName())
                                            || "rem_name_type".equals(incomingExtraField.getName())) {
                                        extraFields.remove(i);
                                        // Stepping the index back after remove keeps the element
                                        // that slid into slot i from being skipped.
                                        i--;
                                    }
                                }
                                getPayerFields().setOnlineCheckResultFields(extraFields);
                                ArrayList<WesternUnionRecepientChoiceField.WesternUnionRecepient> recipients = new ArrayList<WesternUnionRecepientChoiceField.WesternUnionRecepient>();
                                Integer[] keys = groups.keySet().toArray(new Integer[groups.keySet().size()]);
                                // Group keys are sorted so that recipients keep the server's group
                                // order, and the smallest key is the one skipped below.
                                Arrays.sort(keys);
                                Iterator<Integer> keyIterator = Arrays.asList(keys).iterator();
                                // the first group holds the payer, the remaining groups are recipients
                                keyIterator.next();
                                while (keyIterator.hasNext()) {
                                    Integer key = keyIterator.next();
                                    WesternUnionRecepientChoiceField.WesternUnionRecepient recipientField = new WesternUnionRecepientChoiceField.WesternUnionRecepient(groups.get(key));
                                    recipientField.setMoneyTransferCountryChoiceField(getCountryField());
                                    recipients.add(recipientField);
                                }
                                getRecipientField().setItems(recipients);
                                // Entering card mode only after both lists are filled means the
                                // recipient and payer fields never show empty results from this
                                // look-up.
                                setCardMode(true);

                            }

                            @Override
                            public void onError(IRequest request, Exception e) {
                                ErrorDialog.forThrowable(e).show(getFragmentManager());
                            }

                        });
                        progressFragment.show(getFragmentManager());
                    }

                }
            });
        }

        return cardLoadButton;
    }

    /**
     * Two fixed choices, "fio" and "card". Most watchers in this class read this field's value as
     * their main switch.
     */
    private SimpleTextChoiceField getPaymentTypeField() {
        if (paymentTypeField == null) {
            paymentTypeField = new SimpleTextChoiceField("money_transfer_type", getString(R.string.field_westernunion_paymentType_title));
            paymentTypeField.addValue(getString(R.string.field_westernunion_paymentType_fio_title), "fio");
            paymentTypeField.addValue(getString(R.string.field_westernunion_paymentType_card_title), "card");
            paymentTypeField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Switching between the two types discards any quoted rate, because the quote
                    // depends on fields that only one type shows.
                    setExchangeRateLoaded(false);
                }
            });
        }
        return paymentTypeField;

    }

    @Override
    public AmountField getAmountField() {
        // The base field is retitled on every call, so it always carries the amount-to-send title.
        AmountField res = super.getAmountField();
        res.setTitle(getActivity().getString(R.string.field_amount_to_send_title));
        return res;
    }

    @Override
    public CommissionField getCommissionField() {
        return super.getCommissionField();
    }

    private void setStatesLoaded(boolean loaded) {
        statesLoaded = loaded;
        // Clearing states cascades to cities before the single refresh at the end.
        if (!statesLoaded) {
            setCitiesLoaded(false);
        }
        refreshFieldsState(null);
    }

    private void setCitiesLoaded(boolean loaded) {
        citiesLoaded = loaded;
        refreshFieldsState(null);
    }

    @Override
    public void updateDescriptionField() {
        super.updateDescriptionField();
        // The base description is replaced with this provider's HTML text, and the receive amount
        // currency is resynchronised afterwards.
        getDescriptionField().setFieldValue(Html.fromHtml(getString(R.string.field_westernunion_description)));
        if (getCurrencyField().getFieldValue() != null && getFieldByName("rec_amount") != null && getFieldByName("rec_amount") instanceof IntegerAmountField) {
            ((IntegerAmountField)getFieldByName("rec_amount")).setCurrency(getCurrencyField().getFieldValue());
        }
    }

    /**
     * Maps provider field names to the fields this form uses. Some names are replaced by fields
     * built here, some are dropped by returning null, and the rest come from the base class with
     * the shared watcher attached.
     */
    @Override
    public PaymentField<? extends Object> createField(ProviderInformationV2Request.FieldInfo info) {
        if ("account".equals(info.fieldName)) {
            // Keeps only the digits of the account name. For example, "+1 23-45" becomes "12345",
            // and the same rule fills "rem_phone".
            ConstantField dest = new ConstantField(info.fieldName, getAccount().name.replaceAll("\\D", ""));
            return dest;
        } else if ("rem_cardno".equals(info.fieldName)) {
            PaymentField<? extends Object> result = super.createField(info);
            result.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // The card number is only used in the "card" payment type.
                    return "card".equals(((SimpleTextChoiceField.Choice) getPaymentTypeField().getFieldValue()).getValue());
                }
            });
            result.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // A new card number invalidates the earlier look-up, so card mode is left and
                    // the card load button returns.
                    setCardMode(false);
                }
            });
            return result;
        } else if ("rec_country".equals(info.fieldName)) {
            // Returns the shared lazily built instance, so listeners and watchers set up in the
            // getter also apply to the provider's field.
            return getCountryField();
        } else if ("rec_currcode".equals(info.fieldName)) {
            return getCurrencyField();
        } else if ("rem_phone".equals(info.fieldName)) {
            ConstantField dest = new ConstantField(info.fieldName, getAccount().name.replaceAll("\\D", ""));
            return dest;
        } else if ("rem_agrno".equals(info.fieldName)) {
            // These names, and the "promo", "rem_address_" and "_name_type" ones further down, get
            // no field from this method.
            return null;
        } else if ("rem_mexico_state".equals(info.fieldName)) {
            return null;
        } else if ("rec_city".equals(info.fieldName)) {
            SimpleTextChoiceField dest = new SimpleTextChoiceField(info.fieldName, info.title);
            dest.addDependancyWatcher(dependencyWatcher);
            dest.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // The city choice requires loaded cities, a chosen and enabled country with
                    // code "484", and a chosen and enabled state. It also carries the shared
                    // watcher added above.
                    return citiesLoaded && fieldset.getFieldByName("rec_country") != null && fieldset.getFieldByName("rec_country").isEnabled(fieldset) && fieldset.getFieldByName("rec_country").getFieldValue() != null
                    && fieldset.getFieldByName("rec_state") != null && ((MoneyTransferCountryChoiceField) fieldset.getFieldByName("rec_country")).getFieldValue().getCode().equals("484") &&
                            fieldset.getFieldByName("rec_state").getFieldValue() != null && fieldset.getFieldByName("rec_state").isEnabled(fieldset);
                }
            });
            return dest;
        } else if ("rec_state".equals(info.fieldName)) {
            SimpleTextChoiceField dest = new SimpleTextChoiceField(info.fieldName, info.title);
            dest.addDependancyWatcher(dependencyWatcher);
            dest.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // The state choice requires a chosen country with code "840" or "484" and a
                    // loaded state list, on top of the shared watcher.
                    return fieldset.getFieldByName("rec_country") != null && fieldset.getFieldByName("rec_country").getFieldValue() != null && statesLoaded && (((MoneyTransferCountryChoiceField) fieldset.getFieldByName("rec_country")).getFieldValue().getCode().equals("840") || ((MoneyTransferCountryChoiceField) fieldset.getFieldByName("rec_country")).getFieldValue().getCode().equals("484"));
                }
            });
            dest.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Picking a different state makes the loaded city list stale.
                    setCitiesLoaded(false);
                }
            });
            return dest;
        } else if ("amount_is_rec".equals(info.fieldName)) {
            // Fixed "Y" under "amount_is_rec". The fee request sends it along with the receive
            // amount.
            ConstantField dest = new ConstantField(info.fieldName, "Y");
            dest.addDependancyWatcher(dependencyWatcher);
            return dest;
        } else if ("rec_amount".equals(info.fieldName)) {
            // Starts in roubles. The currency listener and updateDescriptionField switch it to the
            // chosen transfer currency once one exists.
            final PaymentField<Money> result = new WesternUnionIntegerAmountField(info.fieldName, info.title, Currency.getInstance("RUB"));
            result.setTitle(getString(R.string.field_westernunion_amountToGet_title));

            result.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Any edit to the receive amount invalidates the quoted fee and rate.
                    setExchangeRateLoaded(false);
                }
            });

            result.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // Editable only while the currency field exists in the fieldset and is
                    // enabled.
                    return fieldset.getFieldByName("rec_currcode") != null && fieldset.getFieldByName("rec_currcode").isEnabled(fieldset);
                }
            });

            return result;

        } else if ("contrans".equals(info.fieldName)) {
            PaymentField<? extends Object> result = super.createField(info);
            result.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // Shown only while a quote is loaded and that quote confirmed the contract
                    // with "Y".
                    return rateLoaded && contractConfirmed;
                }
            });
            return result;
        } else if ("promo".equals(info.fieldName) || info.fieldName.startsWith("rem_address_") || info.fieldName.endsWith("_name_type")) {
            return null;
        } else if ("rem_dob".equals(info.fieldName)) {
            // Date of birth gets the shared watcher and a provider-specific title.
            PaymentField<? extends Object> f = super.createField(info);
            f.addDependancyWatcher(dependencyWatcher);
            f.setTitle(getString(R.string.field_westernunion_remDateOfBirth_title));
            return f;
        }

        // Every remaining provider field is built by the base class and follows the shared
        // watcher.
        PaymentField<? extends Object> dest = super.createField(info);
        dest.addDependancyWatcher(dependencyWatcher);
        return dest;
    }

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage result) {
        // The base class fills fields first. The code below then reorders them into a fixed layout
        // and inserts the extra fields built in this class.
        super.onProviderInformationLoaded(result);

        // Fixed head of the form: type at 0, card number at 1, phone at 2, card button at 3, payer
        // fields at 4, recipient list at 5. That is why the running position starts at 6.
        fields.add(0, getPaymentTypeField());

        int pos = 6;

        PaymentField<? extends Object> field = getFieldByName("rem_cardno");
        if (field != null) {
            fields.remove(field);
            fields.add(1, field);
        }

        field = getFieldByName("rem_phone");
        if (field != null) {
            fields.remove(field);
            fields.add(2, field);
        }

        fields.add(3, getLoadCardButton());
        fields.add(4, getPayerFields());
        fields.add(5, getRecipientField());

        field = getFieldByName("from_name_f");
        if (field != null) {
            fields.remove(field);
            // Each found field is removed and reinserted at pos, and pos then advances. A missing
            // name leaves pos unchanged, so the following fields close up the gap.
            fields.add(pos++, field);
        }

        field = getFieldByName("from_name");
        if (field != null) {
            fields.remove(field);
            fields.add(pos++, field);
        }

        field = getFieldByName("from_name_p");
        if (field != null) {
            fields.remove(field);
            fields.add(pos++, field);
        }

        field = getFieldByName("rem_dob");
        if (field != null) {
            fields.remove(field);
            fields.add(pos++, field);
        }

        field = getFieldByName("to_name_f");
        if (field != null) {
            fields.remove(field);
            fields.add(pos++, field);
        }

        field = getFieldByName("to_name");
        if (field != null) {
            fields.remove(field);
            fields.add(pos++, field);
        }

        field = getFieldByName("to_name_p");
        if (field != null) {
            fields.remove(field);
            fields.add(pos++, field);
        }

        field = getFieldByName("rec_country");

        if (field != null) {
            fields.remove(field);

            fields.add(pos++, field);
        }

        // The state load button sits directly after the country and before rec_state.
        fields.add(pos++, getLoadCardRecipientButton());

        field = getFieldByName("rec_state");

        if (field != null) {
            fields.remove(field);

            fields.add(pos++, field);
        }

        // The city load button sits between the state and city choices.
        fields.add(pos++, getLoadCitiesButton());

        field = getFieldByName("rec_city");

        if (field != null) {
            fields.remove(field);

            fields.add(pos++, field);
        }

        field = getFieldByName("rec_currcode");

        if (field != null) {
            fields.remove(field);

            fields.add(pos++, field);
        }

        fields.add(pos++, getConditionsButton());

        field = getFieldByName("rec_amount");

        if (field != null) {
            fields.remove(field);

            fields.add(pos++, field);
        }

        // The rate button and rate label come right after the receive amount they quote.
        fields.add(pos++, getLoadExchangeRateButton());
        fields.add(pos++, getExchangeRateLabelField());

        field = getFieldByName("contrans");

        if (field != null) {
            fields.remove(field);

            fields.add(pos++, field);
        }

        fields.add(pos++, getAgreementField());
        // The trailing constant fields (key, name types, rate) sit after the agreement box.
        fields.add(pos++, getRemKeyField());
        fields.add(pos++, getRemNameTypeField());
        fields.add(pos++, getRecNameTypeField());
        fields.add(pos++, getRateField());

        // Asks for the list of countries available for the current provider id. Right after form
        // load no country is selected yet, so getProviderId falls back to the base id.
        XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(), getActivity());
        executor.setRequest(new MoneyTransferProviderCountriesRequest(),
                new MoneyTransferProviderCountriesRequestVariablesStorage(getProviderId()),
                new MoneyTransferProviderCountriesResponseVariablesStorage());
        final ProgressFragment fragment = ProgressFragment.newInstance(executor);

        fragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
            @Override
            public void onResultsLoaded(IRequest request) {
                MoneyTransferProviderCountriesResponseVariablesStorage result = (MoneyTransferProviderCountriesResponseVariablesStorage) ((XmlNetworkExecutor) request).getRequest().getResponseVariables();
                ArrayList<MoneyTransferCountry> countries = result.getCountries();
                Collections.sort(countries, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareCountries((MoneyTransferCountry) o1, (MoneyTransferCountry) o2);
                    }

                    public int compareCountries(MoneyTransferCountry o1, MoneyTransferCountry o2) {
                        // Countries are ordered by title using String.compareTo, which is
                        // case-sensitive and not locale-aware.
                        return o1.getTitle().compareTo(o2.getTitle());
                    }

                });
                // A saved country is passed only when favourites are enabled and one was saved.
                // Otherwise null is passed with the sorted list.
                getCountryField().initFromFavouritesWithItems(countries, isFavouritesEnabled() && hasSavedCountry() ? getSavedCountry() : null,getActivity());
            }

            @Override
            public void onError(IRequest request, Exception e) {
                ErrorDialog.forThrowable(e).show(getFragmentManager());
            }
        });

        fragment.show(getFragmentManager());

    }

    @Override
    protected boolean isAutoSubmitEnabled() {
        // Auto-submit is turned off, so payment always goes through submitForValidation's two
        // steps.
        return false;
    }

    @Override
    public void submitForValidation() {
        // Remembers this payment method as the default before anything is sent.
        getPaymentManager().setCurrentPaymentMethodAsDefault(getActivity(), getAccount());
        final PaymentCheckRequestVariablesStorage storage = new PaymentCheckRequestVariablesStorage();
        fillStorage(storage, getFields());
        // The "validate" type is added after fillStorage has copied all field values, so the check
        // carries the whole form.
        storage.addExtra("get-info-type", "validate");

        storage.setProviderId(25551l);

        XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(), getActivity());
        executor.setRequest(new PaymentCheckRequest(), storage, new PaymentCheckResponseVariablesStorage(executor));
        ProgressFragment progressFragment = ProgressFragment.newInstance(executor);
        // The fragment itself is the listener, so the check result arrives in onResultsLoaded
        // below.
        progressFragment.setOnResultsLoadedListener(this);
        progressFragment.show(getFragmentManager());
    }

    @Override
    public void onResultsLoaded(IRequest response) {
        // A check response starts the second step: all field values are collected again and every
        // extra returned by the validation is appended under its own name.
        if ((response instanceof XmlNetworkExecutor) && (((XmlNetworkExecutor) response).getRequest() instanceof PaymentCheckRequest)) {
            final PaymentRequestVariablesStorage additionalRequestVariables = new PaymentRequestVariablesStorage();
            fillStorage(additionalRequestVariables, getFields());

            ArrayList<PaymentCheckResponseVariablesStorage.IncomingExtraField> fieldData = ((PaymentCheckResponseVariablesStorage) ((PaymentCheckRequest) ((XmlNetworkExecutor) response).getRequest()).getResponseVariables()).getExtraFields();

            for (PaymentCheckResponseVariablesStorage.IncomingExtraField iField : fieldData) {
                additionalRequestVariables.addExtra(iField.getName(), iField.getValue());
            }

            // Unlike the look-ups, the real payment uses the provider id mapped from the selected
            // country and currency.
            additionalRequestVariables.setProviderId(getProviderId());
            XmlNetworkExecutor executor = createExecutor(new PaymentRequest(), additionalRequestVariables, new PaymentResponseVariablesStorage());
            ProgressFragment progressFragment = ProgressFragment.newInstance(executor);
            progressFragment.setOnResultsLoadedListener(this);
            progressFragment.show(getFragmentManager());
        } else if ((response instanceof XmlNetworkExecutor)
                && (((XmlNetworkExecutor) response).getRequest() instanceof BeanRequest)
                && getResponse(response) instanceof PaymentResponseVariablesStorage) {
            // A payment response either carries a redirect URL or not. The form state is reset
            // before either outcome.
            PaymentResponseVariablesStorage assFiles = (PaymentResponseVariablesStorage) getResponse(response);
            String gwUrl = assFiles.getRedirectUrl();

            resetState();

            if (TextUtils.isEmpty(gwUrl)) {
                showSuccessMessage();
            } else {
                // A non-empty URL is opened with the "ru.mw.action.VIEW_WEB_PAGE" action and
                // request code 1, so the result returns to onActivityResult.
                startActivityForResult(new Intent("ru.mw.action.VIEW_WEB_PAGE", Uri.parse(gwUrl)), 1);
            }
        }
    }

    @Override
    public void onError(IRequest request, Exception e) {
        // Failures of any request other than a PaymentCheckRequest also go to the base onError
        // handler. The error dialog below is shown in every case.
        if (!(request instanceof XmlNetworkExecutor) || !(((XmlNetworkExecutor) request).getRequest() instanceof PaymentCheckRequest)) {
            onError(e);
        }

        ErrorDialog.forThrowable(e).show(getFragmentManager());
    }

    /**
     * Commission with only a fixed part, supplied by the fee response. It stays at zero until a
     * quote sets it.
     */
    private static final class WesternUnionCommission extends Commission {
        private BigDecimal fixedCommission = BigDecimal.ZERO;

        public WesternUnionCommission() {
        }

        public void setRemCommission(BigDecimal remCommission) {
            this.fixedCommission = remCommission;
        }

        @Override
        public BigDecimal getFixedCommission(BigDecimal amount) {
            return fixedCommission;
        }

        @Override
        public CharSequence getCommissionInPercentsCaption(Context context) {
            return context.getText(R.string.field_westernunion_commission_title);
        }
    }
}
