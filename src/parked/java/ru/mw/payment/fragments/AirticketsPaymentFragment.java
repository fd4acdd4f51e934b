/*
 * Payment screen for air tickets whose amount is read-only and comes from the provider. A load
 * button validates the account field and sends a payment check built from all fields. The
 * fragment, acting as the progress listener, then copies amount, route, passenger and info values
 * from the response. The button's boolean value marks whether data is loaded. The route and
 * passenger labels are enabled only while it is true, and when it turns false, by an account edit
 * or a failed load, the amount is also cleared.
 */
package ru.mw.payment.fragments;

import android.view.View;

import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.moneyutils.Money;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.PaymentCheckRequestVariablesStorage;
import ru.mw.network.variablesstorage.PaymentCheckResponseVariablesStorage;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.AmountField;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.MaskedField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;
import ru.ixvimex.android.requestloaders.IRequest;

public class AirticketsPaymentFragment extends DefaultPaymentFragment implements ProgressFragment.OnResultsLoaded {

    private LabelField routeLabel;
    private LabelField passengersLabel;
    private ButtonField loadButton;

    @Override
    public AmountField getAmountField() {
        // Editing is turned off on every fetch. The value is set only by onResultsLoaded and
        // cleared by the button listener.
        AmountField amountField = super.getAmountField();
        amountField.setIsEditable(false);
        return amountField;
    }

    @Override
    protected boolean isPaymentEnabled() {
        return true;
    }

    /**
     * Lazily created label with a localized title, enabled only while the load button holds true.
     */
    public LabelField getRouteLabel() {
        if (routeLabel == null) {
            routeLabel = new LabelField(getString(R.string.field_airtickets_route_title));
            routeLabel.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });

        }
        return routeLabel;
    }

    /**
     * Same pattern as the route label; it is filled from the "pn" value.
     */
    public LabelField getPassengersLabel() {
        if (passengersLabel == null) {
            passengersLabel = new LabelField(getString(R.string.field_airtickets_passangers_title));
            passengersLabel.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return passengersLabel;
    }

    @Override
    public boolean isFieldsLocked() {
        return false;
    }

    public ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.field_airtickets_load_title));
            // Ties the button to the account field, the only field validated before loading.
            loadButton.addDependantFieldNames("account");
            loadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the account check fails, nothing is sent and no message is shown here.
                    if (getFieldByName("account").checkValue()) {
                        PaymentCheckRequestVariablesStorage variablesStorage = new PaymentCheckRequestVariablesStorage();
                        variablesStorage.setProviderId(getProviderId());
                        // Unlike the validation, the request carries every field's values, not
                        // only the account.
                        getFields().toProtocol(variablesStorage);
                        XmlNetworkExecutor executor = new XmlNetworkExecutor(getRequestUrl(), getActivity());
                        // The request is started here, and the progress fragment is built on the
                        // same executor. Results come back to this fragment's onResultsLoaded or
                        // onError.
                        executor.execute(new PaymentCheckRequest(), variablesStorage, new PaymentCheckResponseVariablesStorage(executor));

                        ProgressFragment progressFragment = ProgressFragment.newInstance(executor);
                        progressFragment.setOnResultsLoadedListener(AirticketsPaymentFragment.this);
                        progressFragment.show(getFragmentManager());
                    }
                }
            });
            loadButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    refreshFieldsState(loadButton);
                    // When the flag turns false, the amount is cleared so that a previously loaded
                    // price does not stay on screen.
                    if (!((ButtonField)field).getFieldValue()) {
                        getAmountField().setFieldValue(null);
                    }
                }
            });

            loadButton.setNotLoadedNotificationText(getString(R.string.airticketsInfoErrorInfoNotLoaded));

        }
        return loadButton;
    }

    @Override
    public void addExtraFields() {
        // The guard keeps repeated calls from adding the button, the labels and the account
        // listener a second time. All three are added together, before the parent's extra fields.
        if (!getFields().contains(getLoadButton()) && !getFields().contains(getRouteLabel()) && !getFields().contains(getPassengersLabel())) {
            getFields().add(getLoadButton());
            getFields().add(getRouteLabel());
            getFields().add(getPassengersLabel());
            ((MaskedField)getFieldByName("account")).addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    if (field instanceof MaskedField && "account".equals(field.getName()) ) {
                        getLoadButton().setFieldValue(false);
                    }
                }
            });

        }
        super.addExtraFields();
    }

    @Override
    public void onResultsLoaded(IRequest request) {
        // Only results from an XmlNetworkExecutor running a PaymentCheckRequest are handled; any
        // other result is ignored.
        if(request instanceof XmlNetworkExecutor
                && ((XmlNetworkExecutor)request).getRequest() instanceof PaymentCheckRequest) {
            PaymentCheckResponseVariablesStorage response = (PaymentCheckResponseVariablesStorage) ((XmlNetworkExecutor)request).getRequest().getResponse();
            for (PaymentCheckResponseVariablesStorage.IncomingExtraField field : response.getExtraFields()) {
                if ("amount".equals(field.getName())) {
                    // The value is parsed as a BigDecimal in rubles, e.g. "1500.00" becomes
                    // 1500.00 RUB. A non-numeric value throws.
                    getAmountField().setFieldValue(new Money(Currency.getInstance("RUB"), new BigDecimal(field.getValue())));
                } else if ("route".equals(field.getName())) {
                    getRouteLabel().setFieldValue(field.getValue());
                } else if ("pn".equals(field.getName())) {
                    getPassengersLabel().setFieldValue(field.getValue());
                } else if ("info".equals(field.getName())) {
                    getInfoField().setFieldValue(field.getValue());
                }
            }

            // This is set after all values are copied, so the labels are enabled with the new data
            // already in place.
            getLoadButton().setFieldValue(true);
        }
    }

    @Override
    public void onError(IRequest request, Exception exception) {
        ErrorDialog.forThrowable(exception)
                .show(getFragmentManager());
        // Failure clears the flag. Through the button listener this disables the labels and clears
        // the amount.
        getLoadButton().setFieldValue(false);
    }

}
