/*
 * Builds a form where the user picks a region and a city, enters a ten-digit account number, and
 * presses a load button. The button sends a payment check request and shows an info line and a
 * debt amount taken from the response. The button's boolean value is the shared "loaded" flag. A
 * successful check sets it to true, while an error or any change to region, city or account sets
 * it to false. Its listener calls refreshFieldsState so the debt and info labels follow the flag.
 * Typing the account also selects the region and city whose keys prefix the digits. While the flag
 * is true, the returned debt replaces the amount of the provider limit.
 */
package ru.mw.payment.fragments;

import android.text.TextUtils;
import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.PaymentCheckRequestVariablesStorage;
import ru.mw.network.variablesstorage.PaymentCheckResponseVariablesStorage;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.objects.RostelekomRegion;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.ProviderAmountLimit;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.PhoneNumberField;
import ru.mw.payment.fields.RostelekomCityField;
import ru.mw.payment.fields.RostelekomRegionField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.IRequest;

public class RostelekomSibirPaymentFragment extends DefaultPaymentFragment {

    private RostelekomRegionField regionField;
    private RostelekomCityField cityField;
    private PhoneNumberField accountField;
    private ButtonField loadButton;
    private LabelField infoField;
    private LabelField debtField;
    /**
     * Debt parsed from the "disp1" response extra; null before a load or when the last response
     * lacked it. getAmountLimit reads it.
     */
    private BigDecimal debtAmount;

    private LabelField getDebtField() {
        if (null == debtField) {
            debtField = new LabelField(getString(R.string.field_rostelekom_sibir_debt_title));
            debtField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return debtField;
    }

    /**
     * Takes the base limit and, only while the flag is true and a debt is known, sets its amount
     * to that debt; otherwise the base limit is returned as is.
     */
    @Override
    public ProviderAmountLimit getAmountLimit() {
        ProviderAmountLimit originalLimit = super.getAmountLimit();
        if (getLoadButton().getFieldValue() && null != debtAmount) {
            originalLimit.setAmount(debtAmount);
        }

        return originalLimit;
    }

    private LabelField getInfoField() {
        if (null == infoField) {
            infoField = new LabelField(getString(R.string.field_rostelekom_sibir_info_title));
            infoField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // Unlike the debt label, the info label also needs a non-null value, so a
                    // response without "disp2" leaves it disabled.
                    return getLoadButton().getFieldValue() && field.getFieldValue() != null;
                }
            });
        }
        return infoField;
    }

    private RostelekomRegionField getRegionField() {
        if (null == regionField) {
            regionField = new RostelekomRegionField(null, getString(R.string.field_rostelekom_sibir_region_title));
            regionField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // A region change invalidates loaded data and replaces the city choices with
                    // the new region's cities.
                    getLoadButton().setFieldValue(false);
                    getCityField().setItems(((RostelekomRegion) getRegionField().getFieldValue()).getCities());
                }
            });
            // Region items are loaded once, when the field is first created.
            regionField.setItems(RostelekomRegion.getRegions(getActivity()));
        }
        return regionField;
    }

    private RostelekomCityField getCityField() {
        if (null == cityField) {
            cityField = new RostelekomCityField(null, getString(R.string.field_rostelekom_sibir_city_title));
            cityField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // A new city invalidates the loaded debt and info.
                    getLoadButton().setFieldValue(false);
                }
            });
        }
        return cityField;
    }

    private PhoneNumberField getAccountField() {
        if (null == accountField) {
            // The account must match ten digits, per the "\\d{10}" pattern and length 10.
            accountField = new PhoneNumberField("account", getString(R.string.field_rostelekom_sibir_account_title), "dddddddddd", "\\d{10}", 10);
            accountField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    getLoadButton().setFieldValue(false);
                    // Non-digits are stripped before prefix matching, so separators typed in the
                    // number do not block a match.
                    String value = (String) getAccountField().getFieldValue();
                    if (!TextUtils.isEmpty(value)) {
                        value = value.replaceAll("\\D", "");
                        // No guess is made until at least three digits are present.
                        if (value.length() > 1 && value.length() >= 3) {
                            ArrayList<RostelekomRegion.RostelekomCity> cities = null;
                            // Every region is checked. If several region keys prefix the digits,
                            // each match sets the region in turn, and the last one in list order
                            // supplies the cities.
                            for (int i = 0; i < getRegionField().getCount(); i++) {
                                if (value.startsWith(((RostelekomRegion) getRegionField().getItem(i)).getKey())) {
                                    getRegionField().setFieldValue(getRegionField().getItem(i));
                                    cities = ((RostelekomRegion) getRegionField().getItem(i)).getCities();
                                }
                            }

                            if (null != cities) {
                                int cityIndex = -1;
                                int maxLength = 0;

                                // pick the city with the longest key that prefixes the number
                                for (int i = 0; i < cities.size(); i++) {
                                    String cityKey = cities.get(i).getKey();
                                    // A key that fully prefixes the digits wins when it is longer
                                    // than any earlier winner. For digits "3832123456", keys "383"
                                    // and then "3832" select "3832". The else branch handles a key
                                    // longer than the digits that starts with them: it raises
                                    // maxLength to the digit count without choosing that city. For
                                    // digits "383", a key "3832" seen first sets maxLength to 3,
                                    // and a later "383" can no longer be chosen.
                                    if (maxLength < cityKey.length() && value.length() >= cityKey.length()
                                            && value.startsWith(cityKey)) {
                                        maxLength = cityKey.length();
                                        cityIndex = i;
                                    } else if (maxLength < cityKey.length() && value.length() < cityKey.length()
                                            && cityKey.startsWith(value)) {
                                        maxLength = value.length();
                                    }
                                }

                                // When no key matched, the city field keeps its current value.
                                if (cityIndex != -1) {
                                    getCityField().setFieldValue(cities.get(cityIndex));
                                }

                            }
                        }


                    }
                }
            });
        }
        return accountField;
    }

    private ButtonField getLoadButton() {
        if (null == loadButton) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            loadButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    refreshFieldsState(loadButton);
                }
            });
            loadButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The check request goes out only when validateAccount passes.
                    if (validateAccount()) {

                        PaymentCheckRequestVariablesStorage request = new PaymentCheckRequestVariablesStorage();
                        request.setProviderId(getProviderId());
                        // All current form field values are written into the request.
                        getFields().toProtocol(request);

                        XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(), getActivity());
                        executor.setRequest(new PaymentCheckRequest(), request, new PaymentCheckResponseVariablesStorage(executor));
                        ProgressFragment progress = ProgressFragment.newInstance(new IRequest[]{executor});
                        progress.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
                            @Override
                            public void onResultsLoaded(IRequest request) {
                                ArrayList<PaymentCheckResponseVariablesStorage.IncomingExtraField> extras = ((PaymentCheckResponseVariablesStorage) ((XmlNetworkExecutor) request)
                                        .getRequest().getResponseVariables()).getExtraFields();

                                // Cleared first, so info and debt from an earlier load do not stay
                                // when the response has no disp2 or disp1.
                                getInfoField().setFieldValue(null);
                                debtAmount = null;
                                getDebtField().setFieldValue(null);
                                for (PaymentCheckResponseVariablesStorage.IncomingExtraField extra : extras) {
                                    if ("disp2".equals(extra.getName())) {
                                        getInfoField().setFieldValue(extra.getValue());
                                    } else if ("disp1".equals(extra.getName())) {
                                        // new BigDecimal throws NumberFormatException when the
                                        // value is not a plain decimal number.
                                        debtAmount = new BigDecimal(extra.getValue());
                                        // The label gets a RUB-formatted string, while debtAmount
                                        // keeps the raw number for the amount limit.
                                        getDebtField().setFieldValue(Utils.formatMoney(Currency.getInstance("RUB"), debtAmount));
                                    }
                                }
                                // The flag is set last, after both labels are filled, so the
                                // refreshed watchers see the final values.
                                getLoadButton().setFieldValue(true);
                            }

                            @Override
                            public void onError(IRequest request, Exception ex) {
                                ErrorDialog.forThrowable(ex).show(getFragmentManager());
                                getLoadButton().setFieldValue(false);
                            }
                        });
                        progress.show(getFragmentManager());

                    }
                }
            });
        }
        return loadButton;
    }

    /**
     * Runs every field check first and returns false if any fails. Otherwise the account digits
     * must start with the selected city's key: with key "3832", "(383) 212-3456" gives
     * "3832123456", so the error is hidden and true is returned, while "4951234567" shows
     * errorWrongPhone and returns false.
     */
    private boolean validateAccount() {
        if (getFields().checkValue()) {
            String account = getAccountField().getFieldValue();
            String city = getCityField().getFieldValue().getKey();
            String value = account.replaceAll("\\D", "");
            if (!value.startsWith(city)) {
                getAccountField().showError(R.string.errorWrongPhone);
                return false;
            } else {
                getAccountField().hideError();
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * The form is always the same six fields in this display order, whatever the provider
     * information contains.
     */
    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage provider) {
        fields.clear();
        fields.add(getRegionField());
        fields.add(getCityField());
        fields.add(getAccountField());
        fields.add(getLoadButton());
        fields.add(getDebtField());
        fields.add(getInfoField());
    }
}
