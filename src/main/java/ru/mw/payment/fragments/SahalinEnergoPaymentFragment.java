/*
 * Adds a check step to a payment form: a button sends a payment check for the entered account, and
 * the reply's "disp1" record fills a label. The button's boolean value is the shared state. A
 * successful check sets it true, while a failure or any change to the account sets it false. The
 * label's watcher enables the label only while that value is true. Both fields are built lazily
 * and inserted once provider information has loaded.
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
import ru.mw.network.variablesstorage.RecordCollector.Record;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;

public class SahalinEnergoPaymentFragment extends DefaultPaymentFragment {

    private ButtonField loadButton;
    private LabelField disp1Label;

    private ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            // Ties the button to the account field. Each change of the button's own value goes to
            // refreshFieldsState, so fields whose watchers read that value, such as the label, can
            // be re-evaluated.
            loadButton.addDependantFieldNames("account");
            loadButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<?> field) {
                    refreshFieldsState(loadButton);
                }
            });
            loadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If checkValue rejects the account, the click sends nothing and the button
                    // value stays as it was.
                    if (getAccountField().checkValue()) {                    

                        PaymentCheckRequestVariablesStorage preq = new PaymentCheckRequestVariablesStorage();

                        preq.setProviderId(getProviderId());
                        preq.getExtras().putAll(getFormValues());
                        getAccountField().toProtocol(preq);                        

                        final AccountRequestLoader request = new AccountRequestLoader(getAccount(), getActivity());
                        // The collector wraps this request and gathers the reply's records; it is
                        // final so the done callback can read them.
                        final RecordCollector checkResult = new RecordCollector(request);
                        request.configure(new PaymentCheckRequest(), preq, checkResult);

                        ProgressFragment pf = ProgressFragment.newInstanceForRequest(request);
                        pf.setListener(new ProgressFragment.ProgressListener() {
                            @Override
                            public void onRequestDone(RequestTask request) {
                                RecordCollector r = checkResult;

                                // Only the extra field named "disp1" is used. If the response
                                // lacks it, the label is left empty.
                                getDisp1Label().setFieldValue("");
                                // With several records named "disp1", each overwrites the previous
                                // one, so the last one's title is what stays.
                                for (RecordCollector.Record e : r.getRecords()) {
                                    if ("disp1".equals(e.getName())) {
                                        getDisp1Label().setFieldValue(e.getTitle());
                                    }
                                }

                                // This is set only after the label text, so when the watcher turns
                                // true the label already holds the new value.
                                getLoadButton().setFieldValue(true);
                            }

                            @Override
                            public void onRequestFailed(RequestTask request, Exception e) {
                                // The label is not cleared here. It keeps any earlier text, but
                                // its watcher now reports it disabled.
                                ErrorDialog.forThrowable(e).show(getFragmentManager());
                                getLoadButton().setFieldValue(false);
                            }
                        });
                        pf.show(getFragmentManager());

                    }
                }
            });
        }
        return loadButton;
    }

    private LabelField getDisp1Label() {
        if (disp1Label == null) {
            disp1Label = new LabelField(getString(R.string.field_sahalinenergo_disp1_title));
            disp1Label.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<?> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return disp1Label;
    }


    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage pi) {
        super.onProviderInformationLoaded(pi);
        PaymentField<?> accountField = getAccountField();

        // Fixed positions put the button and label right after the account field only if super
        // left that field at index 0; whatever stood at index 1 moves to 3.
        getFields().add(1, getLoadButton());
        getFields().add(2, getDisp1Label());

        // Any account edit makes the last check stale: the button value drops to false, which
        // disables the label until a new check succeeds.
        accountField.addListener(new OnFieldValueChangedListener() {
            @Override
            public void onValueChanged(PaymentField<?> field) {
                getLoadButton().setFieldValue(false);
            }
        });
    }
}
