/*
 * A payment form that inserts, right after the account field, a load button and a field set for
 * online check results. Pressing the button sends a payment check request built from the account
 * field and hands every response record to that field set. It then sets the button value to true
 * and redraws the field views. The field set's watcher reports it enabled only while the button
 * value is true, and any change to the account sets that value back to false. The button and the
 * field set are created lazily and cached, so the listeners and onProviderInformationLoaded share
 * the same instances.
 */
package ru.mw.payment.fragments;

import android.view.View;

import java.util.ArrayList;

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
import ru.mw.payment.fields.OnlineCheckResultFieldSet;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;

public class SchoolMealsPaymentFragment extends DefaultPaymentFragment {

    private ButtonField loadButton;
    private OnlineCheckResultFieldSet checkResultFields;

    /**
     * Created once on first use; its watcher reads the load button, so the result fields count as
     * enabled only after a successful load that no account edit has since undone.
     */
    private OnlineCheckResultFieldSet getCheckResultFields() {
        if (checkResultFields == null) {
            checkResultFields = new OnlineCheckResultFieldSet();
            checkResultFields.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }

        return checkResultFields;
    }

    private ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            loadButton.addDependantFieldNames("account");
            // The request is built from the account field as it stands: no field check runs first
            // and no amount is set on it.
            loadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    @SuppressWarnings("deprecation")
                    PaymentCheckRequestVariablesStorage reqVars = new PaymentCheckRequestVariablesStorage();
                    reqVars.setProviderId(getProviderId());
                    getAccountField().toProtocol(reqVars);

                    final AccountRequestLoader executor = new AccountRequestLoader(getAccount(), getActivity());

                    // Collects the response records; the success handler reads them from this
                    // captured instance.
                    final RecordCollector checkResult = new RecordCollector(executor);

                    executor.configure(new PaymentCheckRequest(), reqVars, checkResult);

                    final ProgressFragment progressFragment = ProgressFragment.newInstanceForRequest(executor);

                    progressFragment.setListener(new ProgressFragment.ProgressListener() {

                        @Override
                        public void onRequestFailed(RequestTask request, Exception exception) {
                            ErrorDialog.forThrowable(exception).show(getFragmentManager());
                            // The result set keeps any records from an earlier successful load,
                            // but with the button false its watcher reports it disabled.
                            getLoadButton().setFieldValue(false);
                        }

                        @Override
                        public void onRequestDone(RequestTask request) {
                            @SuppressWarnings("deprecation")
                            RecordCollector responseVars = checkResult;

                            @SuppressWarnings("deprecation")
                            ArrayList<RecordCollector.Record> extraFields = responseVars.getRecords();
                            // All records are passed on unfiltered; the field set decides how to
                            // present them.
                            getCheckResultFields().setOnlineCheckResultFields(extraFields);

                            getLoadButton().setFieldValue(true);

                            // Called after both the records and the button value are updated, so
                            // the redraw reflects the new results and their enabled state.
                            SchoolMealsPaymentFragment.this.refreshFieldViews();
                        }
                    });

                    progressFragment.show(getFragmentManager());
                }
            });
        }

        return loadButton;
    }

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage var) {
        super.onProviderInformationLoaded(var);

        PaymentField<? extends Object> source = getAccountField();

        // Editing the account makes earlier results stale, so the button value drops to false and
        // the result set stops being reported as enabled.
        source.addListener(new OnFieldValueChangedListener() {
            @Override
            public void onValueChanged(PaymentField<? extends Object> field) {
                getLoadButton().setFieldValue(false);
            }
        });

        // Inserts the button and the result set after the account field, wherever that field sits
        // in the list.
        fields.addAfter(source, getLoadButton(), getCheckResultFields());
    }
}
