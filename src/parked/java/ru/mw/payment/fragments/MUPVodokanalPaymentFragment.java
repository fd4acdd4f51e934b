package ru.mw.payment.fragments;

import android.view.View;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.PaymentCheckRequestVariablesStorage;
import ru.mw.network.variablesstorage.PaymentCheckResponseVariablesStorage;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;
import ru.ixvimex.android.requestloaders.IRequest;

/**
 * Adds a load button that fetches the "disp1" value for the account and shows it as the address
 * label.
 */
public class MUPVodokanalPaymentFragment extends DefaultPaymentFragment {

    private LabelField addressField;
    private ButtonField loadButton;
    /**
     * The address label is shown only after a successful load.
     */
    private FieldDependancyWatcher addressWatcher = new FieldDependancyWatcher() {

        @Override
        public boolean isEnabled(PaymentField<?> field, PaymentFieldsHolder all) {
            return getLoadButton().getFieldValue();
        }
    };

    private LabelField getAddressField() {
        if (addressField == null) {
            addressField = new LabelField("address", getString(R.string.field_mup_address_title));
            addressField.addDependancyWatcher(addressWatcher);
        }
        return addressField;
    }

    private ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            loadButton.addDependantFieldNames("account");
            loadButton.addListener(new OnFieldValueChangedListener() {

                @Override
                public void onValueChanged(PaymentField<?> field) {
                    // Only field state is refreshed, since the loaded value affects nothing but
                    // the address label.
                    refreshFieldsState(loadButton);
                }
            });
            loadButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getAccountField().checkValue()) {
                        PaymentCheckRequestVariablesStorage paymentCheckRequestVariablesStorage = new PaymentCheckRequestVariablesStorage();
                        paymentCheckRequestVariablesStorage.setProviderId(getProviderId());
                        getAccountField().toProtocol(paymentCheckRequestVariablesStorage);

                        XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(),
                                MUPVodokanalPaymentFragment.this.getActivity());
                        executor.setRequest(new PaymentCheckRequest(), paymentCheckRequestVariablesStorage,
                                new PaymentCheckResponseVariablesStorage(executor));

                        ProgressFragment fragment = ProgressFragment.newInstance(executor);
                        fragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {

                            @Override
                            public void onError(IRequest request, Exception error) {
                                ErrorDialog.forThrowable(error).show(MUPVodokanalPaymentFragment.this.getFragmentManager());
                                // A failed load hides the address label.
                                getLoadButton().setFieldValue(false);
                            }

                            @Override
                            public void onResultsLoaded(IRequest request) {
                                PaymentCheckResponseVariablesStorage variablesStorage = (PaymentCheckResponseVariablesStorage) ((XmlNetworkExecutor) request)
                                        .getRequest().getResponseVariables();
                                for (PaymentCheckResponseVariablesStorage.IncomingExtraField field : variablesStorage.getExtraFields()) {
                                    // Only "disp1" is read and other extra fields are ignored. If
                                    // "disp1" is absent, the label keeps its previous text.
                                    if ("disp1".equals(field.getName())) {
                                        getAddressField().setFieldValue(field.getValue());
                                    }
                                }
                                // Set after the label is filled, so the refresh shows the new
                                // text.
                                getLoadButton().setFieldValue(true);

                            }
                        });
                        fragment.show(getFragmentManager());

                    }
                }
            });
        }
        return loadButton;
    }

    @Override
    public void applyProviderInformation(ProviderInformationV2ResponseVariablesStorage information) {
        super.applyProviderInformation(information);
        PaymentField<?> accountField = getAccountField();

        // The account moves to the front so the button and address label sit directly below it at
        // indices 1 and 2.
        getFields().remove(accountField);
        getFields().add(0, accountField);
        getFields().add(1, getLoadButton());
        getFields().add(2, getAddressField());

        accountField.addListener(new OnFieldValueChangedListener() {

            @Override
            public void onValueChanged(PaymentField<?> field) {
                // Editing the account hides the address until the button is tapped again.
                getLoadButton().setFieldValue(false);
            }
        });
    }
}
