/*
 * Handles a utility-bill payment whose amount the user cannot type: it comes from a debt lookup. A
 * button validates the account and period fields, sends a payment check request, and fills the
 * amount from the response's "sum" record and an optional insurance amount from its "st" record.
 * An insurance toggle then adds or subtracts that insurance to or from the amount. Editing the
 * account or period marks the debt as not loaded, and the button's listener then clears both
 * amounts, so the lookup must be run again. onFieldsLoaded inserts the insurance toggle and the
 * button into the field list before the parent finishes loading.
 */
package ru.mw.payment.fragments;

import android.view.View;

import java.math.BigDecimal;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.moneyutils.Money;
import ru.mw.moneyutils.Money2;
import ru.mw.payment.fields.AmountField;
import ru.mw.qiwiwallet.networking.network.api.xml.GetProviderInfoRequest;
import ru.mw.network.variablesstorage.PaymentCheckRequestVariablesStorage;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.RecordCollector;
import ru.ixvimex.android.requestloaders.RequestTask;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.AmountEnablerField;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.DateField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;

public class ZKUMoscowPayment extends DefaultPaymentFragment {

    /**
     * Created on first use by getDebtButton; its boolean value is true only after a successful
     * debt lookup, and other fields' enabled state reads it.
     */
    private ButtonField debtButton;
    /**
     * Created on first use by getInsuranceAmountField; it holds the looked-up insurance amount
     * plus a boolean that says whether that amount is included in the total.
     */
    private AmountEnablerField insuranceAmountField;

    /**
     * Attached to the account and period fields in onFieldsLoaded, so any change to either one
     * drops a loaded debt and forces a new lookup.
     */
    private OnFieldValueChangedListener resetDebtListener =
            new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    getDebtButton().setFieldValue(false);
                }
            };

    /**
     * Every call re-applies the non-editable flag, so the amount stays locked even if the parent
     * rebuilds the field; its value comes only from the debt lookup and the insurance toggle.
     */
    @Override
    public AmountField getAmountField() {
        AmountField result = super.getAmountField();
        result.setIsEditable(false);
        return result;
    }

    protected boolean shouldLockAmount() {
        return true;
    }

    /**
     * Builds the button once and caches it: it depends on "account" and "period", and its value
     * listener and click handler are wired only on that first call.
     */
    public ButtonField getDebtButton() {
        if (debtButton == null) {
            debtButton = new ButtonField(getString(R.string.zkuGetDebtTitle));
            debtButton.setNotLoadedNotificationText(getString(R.string.zkuInfoErrorNotLoaded));

            debtButton.addDependantFieldNames("account", "period");

            debtButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> stringField) {
                    // When the debt flag turns false, both looked-up amounts are cleared so no
                    // stale sum stays in the payment.
                    refreshFieldsState(debtButton);
                    if (!((ButtonField) stringField).getFieldValue()) {
                        getAmountField().setFieldValue(null);
                        getInsuranceAmountField().setAmount(null);
                    }
                }
            });

            debtButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaymentField<? extends Object> account = getFieldByName("account");
                    PaymentField<? extends Object> period = getFieldByName("period");

                    // Both checkValue calls always run, so each field is validated even when the
                    // first one already fails.
                    boolean canLoad = true;
                    if (!account.checkValue()) {
                        canLoad = false;
                    }
                    if (!period.checkValue()) {
                        canLoad = false;
                    }

                    if (canLoad) {
                        PaymentCheckRequestVariablesStorage requestVariables =
                                new PaymentCheckRequestVariablesStorage();
                        requestVariables.setProviderId(
                                getProviderId()
                        );
                        // Only the account and period values, plus the provider id, go into the
                        // check request.
                        account.toProtocol(requestVariables);
                        period.toProtocol(requestVariables);

                        final AccountRequestLoader executor = new AccountRequestLoader(getAccount(), getActivity());
                        // The collector is captured by the progress callback below; its records
                        // are read only after the request has finished.
                        final RecordCollector checkResult = new RecordCollector(executor);
                        executor.configure(new PaymentCheckRequest(), requestVariables, checkResult);

                        ProgressFragment fragment = ProgressFragment.newInstanceForRequest(executor);
                        fragment.setListener(new ProgressFragment.ProgressListener() {
                            @Override
                            public void onRequestDone(RequestTask request) {
                                RecordCollector result = checkResult;

                                // "st" is the insurance amount and "sum" the debt. Enabling
                                // insurance adds it to the sum only if the sum is already set, so
                                // insurance is enabled after all fields of the response are read.
                                boolean hasInsurance = false;
                                for (RecordCollector.Record field : result.getRecords()) {
                                    if ("st".equals(field.getName())) {
                                        // A response value such as "50.00" becomes a Money2 in the
                                        // fragment's currency; a title that is not numeric makes
                                        // new BigDecimal throw.
                                        getInsuranceAmountField().setAmount(new Money2(getCurrency(), new BigDecimal(field.getTitle())));
                                        hasInsurance = true;
                                    } else if ("sum".equals(field.getName())) {
                                        getAmountField().setFieldValue(new Money2(getCurrency(), new BigDecimal(field.getTitle())));
                                    }
                                }
                                // With a sum of 1000 and st of 50, the amount is first set to
                                // 1000; turning insurance on then makes it 1050 through the
                                // insurance listener.
                                if (hasInsurance) {
                                    getInsuranceAmountField().setFieldValue(true);
                                }

                                getDebtButton().setFieldValue(true);
                            }

                            @Override
                            public void onRequestFailed(RequestTask request, Exception e) {
                                // A protocol-level error from the server is shown as the no-debt
                                // message; any other failure shows the exception itself, and both
                                // leave the debt unloaded.
                                if (e instanceof QiwiXmlException) {
                                    ErrorDialog.forMessage(getString(R.string.errorNoDebt))
                                            .show(getFragmentManager());
                                } else {
                                    ErrorDialog.forThrowable(e).show(getFragmentManager());
                                }
                                getDebtButton().setFieldValue(false);
                            }
                        });
                        fragment.show(getFragmentManager());
                    }
                }
            });
        }

        return debtButton;
    }

    @Override
    public PaymentField<? extends Object> createField(ProviderInformationV2Request.FieldInfo input) {

        // The provider's own insurance field yields null, since insurance is handled by the field
        // built in getInsuranceAmountField; the period field is rebuilt as a date field from the
        // same attributes.
        if ("insurance".equals(input.fieldName)) return null;
        else if ("period".equals(input.fieldName)) {
            return DateField.getField(new GetProviderInfoRequest.ProviderField(input.type, input.fieldName, input.title, input.format,
                    input.maxLength, input.regex, input.mask, input.fieldId, input.setId, null), getActivity());
        } else {
            return super.createField(input);
        }
    }

    public AmountEnablerField getInsuranceAmountField() {
        if (insuranceAmountField == null) {
            insuranceAmountField = new AmountEnablerField(
                    getString(R.string.zkuInsuranceTitle));

            // Insurance can be toggled only once a debt is loaded and an insurance amount was
            // returned.
            insuranceAmountField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> stringField,
                                         PaymentFieldsHolder mFieldset) {
                    return getDebtButton().getFieldValue() &&
                            ((AmountEnablerField) stringField).getAmount() != null;
                }
            });

            insuranceAmountField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> stringField) {
                    Money2 insuranceAmount = getInsuranceAmountField().getAmount();
                    Money2 totalAmount = getAmountField().getFieldValue();

                    // Nothing is recalculated until both amounts exist; switching on adds the
                    // insurance and switching off subtracts it, so with 1050 and 50, unchecking
                    // gives 1000 again.
                    if (insuranceAmount != null && totalAmount != null && stringField instanceof AmountEnablerField) {
                        boolean addInsurance = ((AmountEnablerField) stringField).getFieldValue();
                        getAmountField().setFieldValue(new Money2(
                                totalAmount.getCurrency(),
                                addInsurance ?
                                        (totalAmount.getSum().add(
                                                insuranceAmount.getSum()))
                                        :
                                        (totalAmount.getSum().subtract(
                                                insuranceAmount.getSum())
                                        )
                        ));
                    }
                }
            });
        }

        return insuranceAmountField;
    }

    @Override
    public void onFieldsLoaded() {
        getFieldByName("account").addListener(resetDebtListener);
        getFieldByName("period").addListener(resetDebtListener);

        // The contains checks keep repeat calls from inserting the fields twice; insurance is
        // inserted first at index 2, so the button at index 3 ends up right after it, and the list
        // must already hold at least two fields or add throws IndexOutOfBoundsException.
        if (!getFields().contains(getInsuranceAmountField())) {
            getFields().add(2, getInsuranceAmountField());
        }

        if (!getFields().contains(getDebtButton())) {
            getFields().add(3, getDebtButton());
        }

        super.onFieldsLoaded();
    }
}
