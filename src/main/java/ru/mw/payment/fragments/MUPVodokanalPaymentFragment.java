/*
 * Builds a payment form in which the account comes first, then a load button, then a read-only
 * address label. Clicking the button validates the account and sends a payment check request shown
 * under a progress dialog. The "disp1" record of the response becomes the address text. The
 * button's boolean value acts as the "loaded" flag. It turns true on success and false on failure
 * or on any account edit. The address label is visible only while the flag is true.
 */
package ru.mw.payment.fragments;

import android.view.View;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.network.variablesstorage.PaymentCheckRequestVariablesStorage;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.RecordCollector;
import ru.ixvimex.android.requestloaders.RequestTask;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;

public class MUPVodokanalPaymentFragment extends DefaultPaymentFragment {

    private LabelField addressField;
    private ButtonField loadButton;
    /**
     * Held in a field and attached once when the label is first built. It shows the address only
     * while the load button's value is true.
     */
    private FieldDependancyWatcher addressWatcher = new FieldDependancyWatcher() {

        @Override
        public boolean isEnabled(PaymentField<?> field, PaymentFieldsHolder all) {
            return getLoadButton().getFieldValue();
        }
    };

    private LabelField getAddressField() {
        if (addressField == null) {
            // Unlike the button, this label is given the field name "address" as well as a title.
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
                    // Only visibility is refreshed here, because nothing on this form ties the
                    // amount to the loaded data.
                    refreshFieldsState(loadButton);
                }
            });
            loadButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Invalid account input leaves the click without effect and sends no request.
                    if (getAccountField().checkValue()) {
                        PaymentCheckRequestVariablesStorage paymentCheckRequestVariablesStorage = new PaymentCheckRequestVariablesStorage();
                        paymentCheckRequestVariablesStorage.setProviderId(getProviderId());
                        // The account field writes its own value into the request storage next to
                        // the provider ID.
                        getAccountField().toProtocol(paymentCheckRequestVariablesStorage);

                        AccountRequestLoader executor = new AccountRequestLoader(getAccount(),
                                MUPVodokanalPaymentFragment.this.getActivity());
                        // Effectively final, so the progress callback below can read the collected
                        // records.
                        RecordCollector variablesStorage = new RecordCollector(executor);
                        executor.configure(new PaymentCheckRequest(), paymentCheckRequestVariablesStorage, variablesStorage);

                        ProgressFragment fragment = ProgressFragment.newInstanceForRequest(executor);
                        fragment.setListener(new ProgressFragment.ProgressListener() {

                            @Override
                            public void onRequestFailed(RequestTask request, Exception error) {
                                ErrorDialog.forThrowable(error).show(MUPVodokanalPaymentFragment.this.getFragmentManager());
                                // A failed request shows the error and clears the loaded flag,
                                // which hides the address label.
                                getLoadButton().setFieldValue(false);
                            }

                            @Override
                            public void onRequestDone(RequestTask request) {
                                // Clearing first keeps an address from an earlier check from
                                // surviving a response that lacks the record.
                                getAddressField().setFieldValue("");
                                for (RecordCollector.Record field : variablesStorage.getRecords()) {
                                    // Only "disp1" is read and other extra fields are ignored. If
                                    // "disp1" is absent, the label is left empty.
                                    if ("disp1".equals(field.getName())) {
                                        getAddressField().setFieldValue(field.getTitle());
                                    }
                                }
                                // Set after the address is written, so the visibility refresh
                                // triggered by the button's listener sees the new text.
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
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage information) {
        super.onProviderInformationLoaded(information);
        PaymentField<?> accountField = getAccountField();

        // Removing the account field and then re-adding it at index 0 moves it to the front
        // wherever the parent placed it. The button and the address then sit directly after it at
        // indexes 1 and 2.
        getFields().remove(accountField);
        getFields().add(0, accountField);
        getFields().add(1, getLoadButton());
        getFields().add(2, getAddressField());

        // Any account edit resets the flag, so the shown address always belongs to the last
        // checked account value.
        accountField.addListener(new OnFieldValueChangedListener() {

            @Override
            public void onValueChanged(PaymentField<?> field) {
                getLoadButton().setFieldValue(false);
            }
        });
    }
}
