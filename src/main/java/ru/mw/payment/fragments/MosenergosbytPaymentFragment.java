/*
 * Builds a payment form in which the account field comes from the provider info and the remaining
 * fields stay hidden until the user presses a load button. Pressing it sends a payment check
 * request, and the records in the response fill two labels and set two helper values. The
 * scheme_helper record chooses between a fixed scheme field and a user choice of scheme. The
 * tax_helper record sets how many of the t1–t3 reading fields appear when scheme "2" is chosen.
 * The button's boolean value gates every other added field, and editing the account resets it to
 * false; fields are built lazily by their getters and appended after the base fields.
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
import ru.mw.payment.fields.ConstantField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.MaskedField;
import ru.mw.payment.fields.SimpleTextChoiceField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;

public class MosenergosbytPaymentFragment extends DefaultPaymentFragment {
    /**
     * True when the response's scheme_helper title is "1". It decides which of the two fields
     * named "scheme" is enabled; their watchers test it with opposite signs, so at most one of
     * them is enabled.
     */
    private boolean schemeHelperEnabled = false;
    /**
     * Number of reading fields to show: field tN needs a value above N-1, so a value of 2 enables
     * t1 and t2, and 0 enables none.
     */
    private int taxHelperValue = 0;

    private ButtonField loadButton;
    /**
     * Lazily creates a single button instance, so its listeners are attached only once however
     * often the getter is called.
     */
    private ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            loadButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Any change to the button's value refreshes the fields whose watchers read
                    // that value, so they appear or disappear with it.
                    refreshFieldsState(loadButton);
                }
            });
            loadButton.addDependantFieldNames("account");
            loadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is only sent when the current field values pass checkValue;
                    // otherwise the click does nothing.
                    if (getFields().checkValue()) {
                        PaymentCheckRequestVariablesStorage storage = new PaymentCheckRequestVariablesStorage();
                        storage.setProviderId(getProviderId());
                        // The provider id and the current field values are written into the
                        // storage that the check request is built from.
                        getFields().toProtocol(storage);
                        final AccountRequestLoader networkExecutor = new AccountRequestLoader(getAccount(), getActivity());
                        // The collector gathers the response records and is read back in
                        // onRequestDone through the final local reference.
                        final RecordCollector checkResult = new RecordCollector(networkExecutor);
                        networkExecutor.configure(new PaymentCheckRequest(), storage, checkResult);
                        // The progress fragment runs the loader and reports success or failure to
                        // the listener set below.
                        ProgressFragment progressFragment = ProgressFragment.newInstanceForRequest(networkExecutor);
                        progressFragment.setListener(new ProgressFragment.ProgressListener() {
                            @Override
                            public void onRequestDone(RequestTask request) {
                                RecordCollector s = checkResult;
                                // Records are matched by name and carry their data in the title;
                                // names other than the four below are ignored.
                                for (RecordCollector.Record field : s.getRecords()) {
                                    if ("disp1".equals(field.getName())) {
                                        // The label shows the record's title as both its value and
                                        // its title.
                                        getDisp1Label().setFieldValue(field.getTitle());
                                        getDisp1Label().setTitle(field.getTitle());
                                    } else if ("disp2".equals(field.getName())) {
                                        getDisp2Label().setFieldValue(field.getTitle());
                                        getDisp2Label().setTitle(field.getTitle());
                                    } else if ("scheme_helper".equals(field.getName())) {
                                        setSchemeHelper("1".equals(field.getTitle()));
                                    } else if ("tax_helper".equals(field.getName())) {
                                        // A title that is not an integer makes Integer.valueOf
                                        // throw NumberFormatException.
                                        setTaxHelper(Integer.valueOf(field.getTitle()));
                                    }
                                }
                                // The button is marked loaded only after both helper values are
                                // stored, so the watchers see the new values when they become
                                // true.
                                getLoadButton().setFieldValue(true);
                            }

                            @Override
                            public void onRequestFailed(RequestTask request, Exception e) {
                                ErrorDialog.forThrowable(e).show(getFragmentManager());
                                // A failed check clears the loaded state, which hides every gated
                                // field until the next successful load.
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

    private MaskedField t1Field;
    private MaskedField getT1Field() {
        if (t1Field == null) {
            t1Field = new MaskedField("t1",
                    getString(R.string.field_mosenergo_t1_title),
                    "d?ddddd", "\\d{1,6}");
            t1Field.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // Shown only after a successful load, with scheme choice "2", the helper
                    // enabled and at least one reading (taxHelperValue > 0). The cast assumes the
                    // scheme field's value is a Choice.
                    return getLoadButton().getFieldValue() &&
                            "2".equals(((SimpleTextChoiceField.Choice) getSchemeField().getFieldValue()).getValue()) &&
                            schemeHelperEnabled && taxHelperValue > 0;
                }
            });
        }
        return t1Field;
    }

    private MaskedField t2Field;
    private MaskedField getT2Field() {
        if (t2Field == null) {
            t2Field = new MaskedField("t2",
                    getString(R.string.field_mosenergo_t2_title),
                    "d?ddddd", "\\d{1,6}");
            t2Field.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // Same gate as t1, but it needs at least two readings (taxHelperValue > 1).
                    return getLoadButton().getFieldValue() &&
                            "2".equals(((SimpleTextChoiceField.Choice) getSchemeField().getFieldValue()).getValue()) &&
                            schemeHelperEnabled && taxHelperValue > 1;
                }
            });
        }
        return t2Field;
    }

    private MaskedField t3Field;
    private MaskedField getT3Field() {
        if (t3Field == null) {
            t3Field = new MaskedField("t3",
                    getString(R.string.field_mosenergo_t3_title),
                    "d?ddddd", "\\d{1,6}");
            t3Field.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // Same gate as t1, but it needs three or more readings (taxHelperValue > 2).
                    return getLoadButton().getFieldValue() &&
                            "2".equals(((SimpleTextChoiceField.Choice) getSchemeField().getFieldValue()).getValue()) &&
                            schemeHelperEnabled && taxHelperValue > 2;
                }
            });
        }
        return t3Field;
    }

    private LabelField disp1Label;
    private LabelField getDisp1Label() {
        if (disp1Label == null) {
            // Created without a name; its title and value come only from the disp1 record.
            disp1Label = new LabelField(null);
            disp1Label.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return disp1Label;
    }

    private LabelField disp2Label;
    private LabelField getDisp2Label() {
        if (disp2Label == null) {
            disp2Label = new LabelField(null);
            disp2Label.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return disp2Label;
    }

    private ConstantField schemeConstantField;
    private ConstantField getSchemeConstantField() {
        if (schemeConstantField == null) {
            schemeConstantField = new ConstantField("scheme", "");
            schemeConstantField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // Enabled only when the response turned the scheme helper off; it then
                    // supplies the "scheme" field with an empty value.
                    return !schemeHelperEnabled &&
                            getLoadButton().getFieldValue();
                }
            });
        }
        return schemeConstantField;
    }

    private SimpleTextChoiceField schemeField;
    private SimpleTextChoiceField getSchemeField() {
        if (schemeField == null) {
            schemeField = new SimpleTextChoiceField(
                    "scheme",
                    getString(R.string.field_mosenergo_scheme_title));
            // The two choices carry the values "1" and "2"; only "2" can unlock the reading
            // fields.
            schemeField.addValue(getString(R.string.field_mosenergo_scheme_value1), "1");
            schemeField.addValue(getString(R.string.field_mosenergo_scheme_value2), "2");
            schemeField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return schemeHelperEnabled &&
                            getLoadButton().getFieldValue();
                }
            });
        }
        return schemeField;
    }

    private void setTaxHelper(int value) {
        this.taxHelperValue = value;
        // The refresh lets the watchers that read taxHelperValue re-evaluate with the new count.
        refreshFieldsState(null);
    }

    private void setSchemeHelper(boolean enabled) {
        this.schemeHelperEnabled = enabled;
        // The refresh lets the two scheme fields and the reading fields re-evaluate with the new
        // flag.
        refreshFieldsState(null);
    }

    @Override
    public PaymentField<? extends Object> createField(ProviderInformationV2Request.FieldInfo fieldInfo) {
        // Only the account field is taken from the provider info; the others are built here
        PaymentField<? extends Object> field = null;
        // Every field name other than account yields null.
        if ("account".equals(fieldInfo.fieldName)) {
            field = super.createField(fieldInfo);
            field.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Editing the account invalidates any loaded data, so the button goes back to
                    // false and the gated fields hide until the next load.
                    getLoadButton().setFieldValue(false);
                }
            });
        }
        return field;
    }

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage fields) {
        // The base fields, including account, are set up first; the add calls below then append
        // the extra fields in order, with disp2 added before disp1.
        super.onProviderInformationLoaded(fields);
        getFields().add(getLoadButton());
        getFields().add(getSchemeConstantField());
        getFields().add(getSchemeField());
        getFields().add(getDisp2Label());
        getFields().add(getDisp1Label());
        getFields().add(getT1Field());
        getFields().add(getT2Field());
        getFields().add(getT3Field());

    }
}
