/*
 * Gets the parking amount from the server instead of the user. The amount field is read-only. A
 * load button, placed right after the duration field, sends both duration and place in a payment
 * check request. The amount record in the reply fills the amount field and sets the button value
 * to true. Editing duration or place, or a failed request, sets the value back to false, which
 * clears the amount.
 */
package ru.mw.payment.fragments;

import android.view.View;

import java.math.BigDecimal;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.moneyutils.Money;
import ru.mw.moneyutils.Money2;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.PaymentCheckRequestVariablesStorage;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.RecordCollector;
import ru.ixvimex.android.requestloaders.RequestTask;
import ru.mw.payment.PaymentField;
import ru.mw.payment.fields.AmountField;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;
import ru.ixvimex.android.requestloaders.IRequest;

public class ParkingPaymentFragment extends DefaultPaymentFragment {

    private ButtonField loadButton;
    /**
     * One listener instance is shared by the place and duration fields, so editing either resets
     * the loaded state.
     */
    private OnFieldValueChangedListener loadButtonResetListener = new OnFieldValueChangedListener() {
        @Override
        public void onValueChanged(PaymentField<? extends Object> field) {
            getLoadButton().setFieldValue(false);
        }
    };

    @Override
    public AmountField getAmountField() {
        // The editable flag is cleared on every call, so every caller of getAmountField gets the
        // field as read-only.
        AmountField res = super.getAmountField();
        res.setIsEditable(false);
        return res;
    }

    public ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            // The button depends on both the duration and the place fields, by name.
            loadButton.addDependantFieldNames("duration_in_hours", "place");
            loadButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    refreshFieldsState(loadButton);
                    // Whenever the value drops to false, the amount is cleared, so a stale amount
                    // never outlives a changed duration or place.
                    if (!getLoadButton().getFieldValue()) {
                        getAmountField().setFieldValue(null);
                    }
                }
            });
            loadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaymentField<? extends Object> datField = getFieldByName("duration_in_hours");
                    PaymentField<? extends Object> placeField = getFieldByName("place");
                    boolean datValid = datField.checkValue();
                    // Place is checked only when the duration is valid; with an invalid duration,
                    // placeField.checkValue is never called and nothing is sent.
                    boolean placeValid = datValid ? placeField.checkValue() : false;
                    if (datValid && placeValid) {
                        PaymentCheckRequestVariablesStorage var = new PaymentCheckRequestVariablesStorage();
                        var.setProviderId(getProviderId());
                        // The check request needs an amount, so the default amount is sent; the
                        // real amount comes back in the reply.
                        var.setAmount(getDefaultAmount());
                        datField.toProtocol(var);
                        placeField.toProtocol(var);
                        final AccountRequestLoader loader = new AccountRequestLoader(getAccount(), getActivity());
                        final RecordCollector checkResult = new RecordCollector(loader);
                        loader.configure(new PaymentCheckRequest(), var, checkResult);
                        ProgressFragment progressFragment = ProgressFragment.newInstanceForRequest(loader);
                        progressFragment.setListener(new ProgressFragment.ProgressListener() {
                            @Override
                            public void onRequestDone(final RequestTask request) {
                                RecordCollector var = checkResult;
                                for (RecordCollector.Record item : var.getRecords()) {
                                    if ("amount".equals(item.getName())) {
                                        // The amount record's title is parsed as a decimal in the
                                        // fragment's currency; for example, title 120 gives 120,
                                        // and a non-numeric title makes the BigDecimal constructor
                                        // throw.
                                        getAmountField().setFieldValue(new Money2(getCurrency(), new BigDecimal(item.getTitle())));
                                    }
                                }
                                getLoadButton().setFieldValue(true);
                            }

                            @Override
                            public void onRequestFailed(final RequestTask request, final Exception exception) {
                                ErrorDialog.forThrowable(exception).show(getFragmentManager());
                                // The false value also clears the amount through the button's
                                // listener.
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
    public void onFieldsLoaded() {
        // Both fields must already exist in the form by the time this runs.
        getFieldByName("place").addListener(loadButtonResetListener);
        PaymentField field = getFieldByName("duration_in_hours");
        field.addListener(loadButtonResetListener);
        // The contains check stops a second button from being inserted if onFieldsLoaded runs
        // again.
        if (!getFields().contains(getLoadButton())) {
            getFields().addAfter(field, getLoadButton());
        }
        // Called after the button is inserted, so the default handling sees the complete field
        // list.
        super.onFieldsLoaded();
    }


}
