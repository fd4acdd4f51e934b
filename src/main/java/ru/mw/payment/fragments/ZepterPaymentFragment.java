/*
 * Adds an account lookup step to a payment form: a load button sends a payment check request for
 * the entered account behind a progress dialog. The button copies the returned records named disp1
 * to disp6 into six label fields. Each label is created lazily and is enabled only while the
 * button's boolean value is true. A successful lookup sets that value to true; a failed request,
 * or any change to the account value, sets it to false. Once provider information arrives, the
 * account field, button and labels are moved to the head of the field list.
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
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;

public class ZepterPaymentFragment extends DefaultPaymentFragment {

    /**
     * Each of these fields and loadButton stays null until its getter first runs, so the code
     * always reads them through the getters.
     */
    private LabelField disp1Field;
    private LabelField disp2Field;
    private LabelField disp3Field;
    private LabelField disp4Field;
    private LabelField disp5Field;
    private LabelField disp6Field;
    private ButtonField loadButton;

    /**
     * The watcher asks getLoadButton rather than reading loadButton, so evaluating it creates the
     * button if it does not exist yet; the same holds for the other label getters.
     */
    private LabelField getDisp3Field() {
        if (disp3Field == null) {
            disp3Field = new LabelField(getString(R.string.field_zepter_disp3_title));
            disp3Field.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return disp3Field;
    }

    private LabelField getDisp4Field() {
        if (disp4Field == null) {
            disp4Field = new LabelField(getString(R.string.field_zepter_disp4_title));
            disp4Field.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return disp4Field;
    }

    private LabelField getDisp5Field() {
        if (disp5Field == null) {
            disp5Field = new LabelField(getString(R.string.field_zepter_disp5_title));
            disp5Field.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return disp5Field;
    }

    private LabelField getDisp2Field() {
        if (disp2Field == null) {
            disp2Field = new LabelField(getString(R.string.field_zepter_disp2_title));
            disp2Field.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return disp2Field;
    }

    private LabelField getDisp1Field() {
        if (disp1Field == null) {
            disp1Field = new LabelField(getString(R.string.field_zepter_disp1_title));
            disp1Field.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return disp1Field;
    }

    /**
     * Unlike the other labels, disp6 also needs a non-null value of its own. A lookup whose
     * response has no disp6 record therefore leaves it disabled even when the button is true.
     */
    private LabelField getDisp6Field() {
        if (disp6Field == null) {
            disp6Field = new LabelField(getString(R.string.field_zepter_disp6_title));
            disp6Field.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue() && field.getFieldValue() != null;
                }
            });
        }
        return disp6Field;
    }

    /**
     * The click handler, request callbacks and value listener are attached once, on first
     * creation; later calls return the same button.
     */
    private ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            // Declares the field named "account" as one this button depends on.
            loadButton.addDependantFieldNames("account");
            loadButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Changing the button's value re-runs refreshFieldsState, so the label
                    // watchers that read this value are evaluated again.
                    refreshFieldsState(loadButton);
                }
            });
            loadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the account value fails its check, the click does nothing: no request and
                    // no change to the button value.
                    if (getAccountField().checkValue()) {
                        PaymentCheckRequestVariablesStorage paymentCheckRequestVariablesStorage = new PaymentCheckRequestVariablesStorage();
                        paymentCheckRequestVariablesStorage.setProviderId(getProviderId());
                        // The account field writes its own value into the request storage next to
                        // the provider id, and the check request is built from both.
                        getAccountField().toProtocol(paymentCheckRequestVariablesStorage);
                        final AccountRequestLoader loader = new AccountRequestLoader(getAccount(), getActivity());
                        // The collector gathers the response records; the callbacks below read it
                        // after the request ends, so it is held in a final local.
                        final RecordCollector checkResult = new RecordCollector(loader);
                        loader.configure(new PaymentCheckRequest(), paymentCheckRequestVariablesStorage, checkResult);
                        ProgressFragment progressFragment = ProgressFragment.newInstanceForRequest(loader);
                        progressFragment.setListener(new ProgressFragment.ProgressListener() {
                            @Override
                            public void onRequestDone(RequestTask request) {
                                RecordCollector paymentCheckResponseVariablesStorage = checkResult;

                                ArrayList<RecordCollector.Record> extraFields = paymentCheckResponseVariablesStorage.getRecords();

                                boolean disp6Found = false;

                                // Records are matched by name. Records with other names are
                                // ignored, and when a name repeats, the last record's title is the
                                // one kept.
                                for (RecordCollector.Record field : extraFields) {
                                    if ("disp1".equals(field.getName())) {
                                        getDisp1Field().setFieldValue(field.getTitle());
                                    } else if ("disp2".equals(field.getName())) {
                                        getDisp2Field().setFieldValue(field.getTitle());
                                    } else if ("disp3".equals(field.getName())) {
                                        getDisp3Field().setFieldValue(field.getTitle());
                                    } else if ("disp4".equals(field.getName())) {
                                        getDisp4Field().setFieldValue(field.getTitle());
                                    } else if ("disp5".equals(field.getName())) {
                                        getDisp5Field().setFieldValue(field.getTitle());
                                    } else if ("disp6".equals(field.getName())) {
                                        disp6Found = true;
                                        getDisp6Field().setFieldValue(field.getTitle());
                                    }
                                }

                                // Clearing disp6 stops a value from an earlier lookup from keeping
                                // it enabled. For example, if the first lookup returns disp6 and
                                // the second does not, the value becomes null and the disp6
                                // watcher returns false.
                                if (!disp6Found) {
                                    getDisp6Field().setFieldValue(null);
                                }

                                // The button is set to true only after all labels have their new
                                // titles, so the refresh it triggers enables labels that already
                                // show this response.
                                getLoadButton().setFieldValue(true);
                            }

                            @Override
                            public void onRequestFailed(RequestTask request, Exception e) {
                                // Setting the value to false on failure disables every label,
                                // including any that still hold titles from an earlier successful
                                // lookup.
                                ErrorDialog.forThrowable(e).show(getFragmentManager());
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
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage resultVariablesStorage) {
        // The superclass fills the field list first; the reordering below depends on the account
        // field already being in it.
        super.onProviderInformationLoaded(resultVariablesStorage);
        PaymentField<? extends Object> accountField = getAccountField();
        // The account field is removed and then reinserted at index 0 to move it to the front.
        // Indices 1 to 7 then place the button and disp1 to disp6 right after it, and the
        // remaining fields shift down.
        getFields().remove(accountField);
        getFields().add(0, accountField);
        getFields().add(1, getLoadButton());
        getFields().add(2, getDisp1Field());
        getFields().add(3, getDisp2Field());
        getFields().add(4, getDisp3Field());
        getFields().add(5, getDisp4Field());
        getFields().add(6, getDisp5Field());
        getFields().add(7, getDisp6Field());

        // Editing the account marks the previous lookup as stale by setting the button to false.
        // This disables the labels until Load is pressed again.
        accountField.addListener(new OnFieldValueChangedListener() {
            @Override
            public void onValueChanged(PaymentField<? extends Object> field) {
                getLoadButton().setFieldValue(false);
            }
        });

    }
}
