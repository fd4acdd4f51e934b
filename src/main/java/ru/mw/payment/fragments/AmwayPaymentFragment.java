/*
 * Payment screen that appends a load button and three info labels after the provider's own fields.
 * Pressing the button validates the account and ev_account1 fields, sends a payment check with
 * their values, and fills the labels from the disp1, disp2 and disp3 records of the response. The
 * button's boolean value is the shared state. True after a successful load enables the labels
 * through their dependency watchers. Any edit of a provider field resets it to false, which
 * disables the labels until the next load.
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
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;

/**
 * Обеспечивает отображение 3-х информационных полей, данные для которых загружаются по нажатию кнопки.
 */
public class AmwayPaymentFragment extends DefaultPaymentFragment {

    /**
     * Created lazily by the getters below. Always go through the getters, because these fields
     * stay null until first access.
     */
    private LabelField display1Label;
    private LabelField display2Label;
    private LabelField display3Label;
    private ButtonField loadButton;


    /**
     * Each label starts with an empty title and is enabled only while the load button holds true,
     * so it shows data only from the latest successful check.
     */
    private LabelField getDisplay1Label() {
        if (display1Label == null) {
            display1Label = new LabelField("");
            display1Label.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });

        }
        return display1Label;
    }

    /**
     * Same pattern as the first label; it is filled from the disp2 record.
     */
    private LabelField getDisplay2Label() {
        if (display2Label == null) {
            display2Label = new LabelField("");
            display2Label.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });

        }
        return display2Label;
    }

    /**
     * Same pattern again; it is filled from the disp3 record.
     */
    private LabelField getDisplay3Label() {
        if (display3Label == null) {
            display3Label = new LabelField("");
            display3Label.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });

        }
        return display3Label;
    }

    /**
     * Built once. Its value is the loaded/not-loaded flag that all three label watchers read.
     */
    private ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            loadButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Any change of the flag re-evaluates the dependent fields, so the labels
                    // switch on or off at once.
                    refreshFieldsState(loadButton);
                }
            });
            // Ties the button to account and ev_account1, the same two fields read and sent on
            // click.
            loadButton.addDependantFieldNames("account", "ev_account1");
                loadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaymentField<? extends Object> cardNumberField = getFieldByName("account");
                    PaymentField<? extends Object> accountField = getFieldByName("ev_account1");
                    // Nothing is sent unless both fields exist and pass their own checks. No error
                    // is shown here when a check fails.
                    if (cardNumberField != null && accountField != null
                            && cardNumberField.checkValue() && accountField.checkValue()) {
                        // Only these two fields and the provider id go into the check request, not
                        // the whole field set.
                        PaymentCheckRequestVariablesStorage variablesStorage = new PaymentCheckRequestVariablesStorage();
                        variablesStorage.setProviderId(getProviderId());
                        cardNumberField.toProtocol(variablesStorage);
                        accountField.toProtocol(variablesStorage);
                        final AccountRequestLoader executor = new AccountRequestLoader(getAccount(), getActivity());
                        // The collector gathers the response records. It is captured here and read
                        // later in onRequestDone.
                        final RecordCollector checkResult = new RecordCollector(executor);
                        executor.configure(new PaymentCheckRequest(), variablesStorage, checkResult);

                        // The progress fragment runs the executor and reports back through the
                        // listener below.
                        ProgressFragment progressFragment = ProgressFragment.newInstanceForRequest(executor);
                        progressFragment.setListener(new ProgressFragment.ProgressListener() {
                            @Override
                            public void onRequestDone(RequestTask request) {
                                RecordCollector response = checkResult;
                                // The labels are cleared first, so a record missing from this
                                // response does not keep a value from an earlier load.
                                getDisplay1Label().setFieldValue("");
                                getDisplay2Label().setFieldValue("");
                                getDisplay3Label().setFieldValue("");
                                for (RecordCollector.Record field : response.getRecords()) {
                                    if ("disp1".equals(field.getName())) {
                                        // Both the title and the value are taken from the record's
                                        // title.
                                        getDisplay1Label().setTitle(field.getTitle());
                                        getDisplay1Label().setFieldValue(field.getTitle());
                                    } else if ("disp2".equals(field.getName())) {
                                        getDisplay2Label().setTitle(field.getTitle());
                                        getDisplay2Label().setFieldValue(field.getTitle());
                                    } else if ("disp3".equals(field.getName())) {
                                        getDisplay3Label().setTitle(field.getTitle());
                                        getDisplay3Label().setFieldValue(field.getTitle());
                                    }
                                }
                                // This is set last, after the labels hold their new values, so
                                // enabling them shows fresh data. It also triggers
                                // refreshFieldsState through the button's listener.
                                getLoadButton().setFieldValue(true);
                            }

                            @Override
                            public void onRequestFailed(RequestTask request, Exception exception) {
                                ErrorDialog.forThrowable(exception)
                                        .show(getFragmentManager());
                                // On failure the flag drops to false, which disables all three
                                // labels.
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

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage providerInfo) {
        // The parent builds the provider fields first, so the button and then the three labels are
        // appended after them in this order.
        super.onProviderInformationLoaded(providerInfo);
        fields.add(getLoadButton());
        fields.add(getDisplay1Label());
        fields.add(getDisplay2Label());
        fields.add(getDisplay3Label());
    }

    @Override
    public PaymentField<? extends Object> createField(ProviderInformationV2Request.FieldInfo fieldInfo) {
        // Every provider field built here gets a listener that resets the load flag. Editing any
        // input, not just the two that are sent, therefore invalidates the shown data.
        PaymentField<? extends Object> field = super.createField(fieldInfo);
        field.addListener(new OnFieldValueChangedListener() {
            @Override
            public void onValueChanged(PaymentField<? extends Object> field) {
                getLoadButton().setFieldValue(false);
            }
        });
        return field;
    }
}
