/*
 * Builds a payment form that loads extra account data before payment. A load button, then two
 * read-only labels, are inserted at positions 1 to 3 after the inherited fields are built.
 * Pressing the button validates the account field and sends a payment check request under a
 * progress dialog. On success the "disp1" and "disp2" records fill the labels, and "disp1" is
 * parsed into an amount cap. The button's boolean value is the shared "data loaded" flag. It
 * controls label visibility and the amount limit. Any edit to the account field clears it.
 */
package ru.mw.payment.fragments;

import android.text.TextUtils;
import android.view.View;

import java.math.BigDecimal;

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
import ru.mw.payment.ProviderAmountLimit;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;

public class MRFSibirPaymentFragment extends DefaultPaymentFragment {

    /**
     * Its boolean value is true only after a successful check. A failed check or an account edit
     * sets it back to false. The label watchers and getAmountLimit read this value.
     */
    private ButtonField loadButton;
    private LabelField disp1Field;
    private LabelField disp2Field;
    /**
     * Parsed from the "disp1" record title. An account edit does not clear it, but getAmountLimit
     * ignores it while the button value is false.
     */
    private BigDecimal disp1Amount;

    /**
     * Created lazily once, so the instance inserted into the field list is the same one the
     * watchers and callbacks read.
     */
    private ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            loadButton.addDependantFieldNames("account");
            loadButton.addListener(new OnFieldValueChangedListener() {

                @Override
                public void onValueChanged(PaymentField<?> field) {
                    // The label watchers and getAmountLimit both depend on the button value, so
                    // every change refreshes field visibility and recomputes the amount state.
                    refreshFieldsState(loadButton);
                    refreshAmountState();
                }
            });
            loadButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The request is sent only when the account value passes its own check.
                    // Otherwise nothing happens on click.
                    if (getAccountField().checkValue()) {
                        PaymentCheckRequestVariablesStorage paymentCheckRequestVariablesStorage = new PaymentCheckRequestVariablesStorage();
                        paymentCheckRequestVariablesStorage.setProviderId(getProviderId());
                        // The account field writes its own value into the storage, so the check
                        // request carries the provider ID and the account.
                        getAccountField().toProtocol(paymentCheckRequestVariablesStorage);

                        final AccountRequestLoader executor = new AccountRequestLoader(getAccount(), getActivity());
                        // Declared final so the progress callbacks below can read the collected
                        // response records.
                        final RecordCollector checkResult = new RecordCollector(executor);
                        executor.configure(new PaymentCheckRequest(), paymentCheckRequestVariablesStorage, checkResult);

                        ProgressFragment fragment = ProgressFragment.newInstanceForRequest(executor);
                        fragment.setListener(new ProgressFragment.ProgressListener() {

                            @Override
                            public void onRequestFailed(RequestTask request, Exception error) {
                                ErrorDialog.forThrowable(error).show(MRFSibirPaymentFragment.this.getFragmentManager());
                                // Clearing the flag hides both labels and drops the amount cap
                                // until a later check succeeds.
                                getLoadButton().setFieldValue(false);
                            }

                            @Override
                            public void onRequestDone(RequestTask request) {
                                RecordCollector variablesStorage = checkResult;
                                // Only records named "disp1" and "disp2" are used. If a name
                                // repeats, the last record wins. A missing name leaves that label
                                // with its earlier value.
                                for (RecordCollector.Record field : variablesStorage.getRecords()) {
                                    if ("disp2".equals(field.getName())) {
                                        getDisp2Field().setFieldValue(field.getTitle());
                                    } else if ("disp1".equals(field.getName())) {
                                        getDisp1Field().setFieldValue(field.getTitle());
                                        // For example, a title of "1500.00" caps the maximum at
                                        // 1500.00. A title that is not a decimal number makes the
                                        // BigDecimal constructor throw.
                                        disp1Amount = new BigDecimal(field.getTitle());
                                    }
                                }
                                // Set after the labels are filled, so the refresh it triggers sees
                                // the new values.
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

    private LabelField getDisp1Field() {
        if (disp1Field == null) {
            disp1Field = new LabelField(getString(R.string.field_mrfsibir_disp1_title));
            disp1Field.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<?> field, PaymentFieldsHolder all) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return disp1Field;
    }

    private LabelField getDisp2Field() {
        if (disp2Field == null) {
            disp2Field = new LabelField(getString(R.string.field_mrfsibir_disp2_title));
            disp2Field.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<?> field, PaymentFieldsHolder all) {
                    // "disp2" is shown only when data is loaded and its text is non-empty, while
                    // "disp1" needs only the loaded flag.
                    return getLoadButton().getFieldValue()
                            && !TextUtils.isEmpty((String) field.getFieldValue());
                }
            });
        }
        return disp2Field;
    }

    @Override
    public ProviderAmountLimit getAmountLimit() {
        // Starts from the inherited limit and replaces only the maximum. For example, an inherited
        // maximum of 15000 and a "disp1" of 1500 give a maximum of 1500 once loaded.
        ProviderAmountLimit amountLimit = super.getAmountLimit();
        if (getLoadButton().getFieldValue() && disp1Amount != null) {
            amountLimit.setMaximum(disp1Amount);
        }
        return amountLimit;
    }

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage information) {
        super.onProviderInformationLoaded(information);
        PaymentField<?> accountField = getAccountField();

        // List.add at index 1 needs the inherited field list to already hold at least one field,
        // or it throws IndexOutOfBoundsException.
        getFields().add(1, getLoadButton());
        getFields().add(2, getDisp1Field());
        getFields().add(3, getDisp2Field());

        // An account edit invalidates the loaded data. Setting the button to false triggers the
        // button's own listener, which refreshes fields and the amount.
        accountField.addListener(new OnFieldValueChangedListener() {

            @Override
            public void onValueChanged(PaymentField<?> field) {
                getLoadButton().setFieldValue(false);
            }
        });
    }
}
