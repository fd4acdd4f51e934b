/*
 * A payment form that places the account field first and a load button right below it; pressing
 * the button sends a payment check for the account with a zero amount. On success, the remitter
 * name field is filled from the "rem_name" response record, and the button value is set to true.
 * The remitter name field and the "rem_deb" field share a dependency watcher that reports them
 * enabled only while that button value is true. Any edit of the account, or a failed request, sets
 * the value back to false. The button is created lazily and cached, so the watcher, the listeners
 * and onProviderInformationLoaded all work on one instance.
 */
package ru.mw.payment.fragments;

import android.view.View;

import java.math.BigDecimal;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.moneyutils.Money;
import ru.mw.network.variablesstorage.PaymentCheckRequestVariablesStorage;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.RecordCollector;
import ru.ixvimex.android.requestloaders.RequestTask;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.MaskedField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;

public class MFONanoFinancePaymentFragment extends DefaultPaymentFragment {

    /**
     * Assigned in onProviderInformationLoaded from the provider's "from_name_f" field; it must be
     * set before a load response arrives, because the success handler writes into it.
     */
    private MaskedField remNameField;
    private ButtonField loadButton;

    /**
     * Ties the enabled state of the fields it is attached to directly to the load button value:
     * true after a successful load, false after a failure or an account edit.
     */
    private FieldDependancyWatcher dependancyWatcher = new FieldDependancyWatcher() {
        @Override
        public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
            return getLoadButton().getFieldValue();
        }
    };

    /**
     * Builds and wires the button on the first call only; later calls return the cached instance,
     * so every listener reads and writes the same button value.
     */
    private ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            loadButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    refreshFieldsState(loadButton);
                }
            });
            loadButton.setNotLoadedNotificationText(getString(R.string.errorNameNotLoaded));
            loadButton.addDependantFieldNames("account");
            loadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is sent only when the account field passes its own value check;
                    // otherwise the click does nothing.
                    if (getAccountField().checkValue()) {

                        @SuppressWarnings("deprecation")
                        PaymentCheckRequestVariablesStorage reqVars = new PaymentCheckRequestVariablesStorage();
                        reqVars.setProviderId(getProviderId());
                        // The amount is zero in the form's currency, since this check is used only
                        // to read back response records, not to price a payment.
                        reqVars.setAmount(new Money(getCurrency(), BigDecimal.ZERO));
                        getAccountField().toProtocol(reqVars);

                        final AccountRequestLoader executor = new AccountRequestLoader(getAccount(), getActivity());

                        // Receives the response records; the success handler below reads them from
                        // this same instance, which is why it is captured as final.
                        final RecordCollector checkResult = new RecordCollector(executor);

                        executor.configure(new PaymentCheckRequest(), reqVars,
                                checkResult);

                        final ProgressFragment progressFragment = ProgressFragment.newInstanceForRequest(executor);

                        progressFragment.setListener(new ProgressFragment.ProgressListener() {

                            @Override
                            public void onRequestFailed(RequestTask request, Exception exception) {
                                ErrorDialog.forThrowable(exception).show(getFragmentManager());
                                // Resetting to false keeps the dependent fields reported as
                                // disabled after a failed lookup, and the button can be pressed
                                // again.
                                getLoadButton().setFieldValue(false);
                            }

                            @SuppressWarnings("deprecation")
                            @Override
                            public void onRequestDone(RequestTask request) {
                                RecordCollector responseVariablesStorage = checkResult;

                                // The remitter name comes back as an extra field of the check response
                                for (RecordCollector.Record field : responseVariablesStorage.getRecords()) {
                                    // Each record named "rem_name" overwrites the field, so the
                                    // last one wins; if none arrives, the field keeps its earlier
                                    // value, yet the button still becomes true.
                                    if ("rem_name".equals(field.getName())) {
                                        remNameField.setFieldValue(field.getTitle());
                                        remNameField.setName("rem_name");
                                    }
                                }
                                // Set after the records are applied, so the fields this enables
                                // already hold the loaded name.
                                getLoadButton().setFieldValue(true);
                            }
                        });

                        progressFragment.show(getFragmentManager());
                    }
                }
            });
        }

        return loadButton;
    }

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage var) {
        super.onProviderInformationLoaded(var);

        // The cast requires "from_name_f" to be a MaskedField; the regexp "\\w+" accepts one or
        // more word characters.
        remNameField = (MaskedField) getFieldByName("from_name_f");
        remNameField.setRegexp("\\w+");
        remNameField.setTitle(getResources().getString(R.string.field_mfo_rem_name_title));

        // Both lookups rely on the fields that the superclass call above has just built.
        PaymentField<? extends Object> rem_deb = getFieldByName("rem_deb");
        PaymentField<? extends Object> sourceField = getAccountField();

        // The account field goes first, followed by the load button
        fields.remove(sourceField);
        fields.add(0, sourceField);

        fields.add(1, getLoadButton());

        remNameField.addDependancyWatcher(dependancyWatcher);
        rem_deb.addDependancyWatcher(dependancyWatcher);

        // Any change to the account invalidates the loaded name, so the button value drops to
        // false and the watched fields stay disabled until the next successful load.
        sourceField.addListener(new OnFieldValueChangedListener() {

            @Override
            public void onValueChanged(PaymentField<? extends Object> field) {
                getLoadButton().setFieldValue(false);
            }

        });

    }
}
