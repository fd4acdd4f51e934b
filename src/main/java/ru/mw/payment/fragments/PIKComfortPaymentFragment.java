/*
 * Puts a load step at the top of the default payment form: the account field first, then a load
 * button, then a label. Pressing the button checks the account and sends a payment check request
 * with the provider id, default amount and account. The returned disp1 record is shown in the
 * label. The label is enabled only while the button value is true. That value becomes true on
 * success and false on failure or after any account edit.
 */
package ru.mw.payment.fragments;

import android.view.View;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.authentication.network.XmlNetworkExecutor;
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

public class PIKComfortPaymentFragment extends DefaultPaymentFragment {

    private ButtonField loadButton;
    private LabelField disp1Label;

    private ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            // Registers the account field by name as one the button depends on.
            loadButton.addDependantFieldNames("account");

            loadButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Each change of the button value refreshes field states, so the label's
                    // watcher is evaluated again.
                    refreshFieldsState(loadButton);
                }
            });
            loadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent unless the account value passes its check.
                    if (getAccountField().checkValue()) {
                        PaymentCheckRequestVariablesStorage var = new PaymentCheckRequestVariablesStorage();
                        var.setProviderId(getProviderId());
                        // The check request needs an amount, so the default amount is sent rather
                        // than anything the user entered.
                        var.setAmount(getDefaultAmount());
                        getAccountField().toProtocol(var);

                        final AccountRequestLoader loader = new AccountRequestLoader(getAccount(), getActivity());
                        final RecordCollector checkResult = new RecordCollector(loader);
                        // The loader sends the check request and puts the response records into
                        // checkResult, which the success callback reads.
                        loader.configure(new PaymentCheckRequest(), var, checkResult);
                        ProgressFragment progressFragment = ProgressFragment.newInstanceForRequest(loader);
                        progressFragment.setListener(new ProgressFragment.ProgressListener() {
                            @Override
                            public void onRequestDone(RequestTask request) {
                                XmlNetworkExecutor loader = (XmlNetworkExecutor) request;
                                RecordCollector var = checkResult;
                                // Clearing first keeps text from an earlier load from surviving a
                                // response that has no disp1 record.
                                getDisp1Label().setFieldValue("");
                                for (RecordCollector.Record item : var.getRecords()) {
                                    // Only "disp1" is used. If it is absent, the label is left
                                    // empty.
                                    if ("disp1".equals(item.getName())) {
                                        getDisp1Label().setFieldValue(item.getTitle());
                                    }
                                }
                                // Set only after the label text is in place, so the refresh that
                                // follows enables a label that is already filled.
                                getLoadButton().setFieldValue(true);
                            }

                            @Override
                            public void onRequestFailed(RequestTask request, Exception exception) {
                                ErrorDialog.forThrowable(exception).show(getFragmentManager());
                                // A failed load disables the label again.
                                getLoadButton().setFieldValue(false);
                            }
                        });
                        progressFragment.show(getFragmentManager());
                    }
                }
            });
        }
        return loadButton;
    }

    /**
     * Created once and cached, so the callback updates the same label instance that sits in the
     * field list.
     */
    private LabelField getDisp1Label() {
        if (disp1Label == null) {
            disp1Label = new LabelField(getString(R.string.field_pik_disp1_title));
            disp1Label.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return disp1Label;
    }

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage xml) {
        super.onProviderInformationLoaded(xml);
        PaymentField<? extends Object> accountField = getAccountField();

        // Removing and reinserting the account field at index 0 leaves the button at index 1 and
        // the label at index 2.
        getFields().remove(accountField);
        getFields().add(0, accountField);
        getFields().add(1, getLoadButton());
        getFields().add(2, getDisp1Label());

        accountField.addListener(new OnFieldValueChangedListener() {
            @Override
            public void onValueChanged(PaymentField<? extends Object> field) {
                // An account edit invalidates the last load, so the label becomes disabled until
                // the next successful load.
                getLoadButton().setFieldValue(false);

            }
        });
    }

}
