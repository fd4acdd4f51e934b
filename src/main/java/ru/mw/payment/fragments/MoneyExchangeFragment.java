/*
 * Sets up the shared payment screen for a currency exchange. Bank card and mobile commerce methods
 * are dropped, and card and mobile payment are switched off. The amount is not typed in, the
 * comment field is removed, and the provider id comes from an integer resource. checkFields
 * refuses a chosen currency that equals the selected method's currency before any base check runs.
 */
package ru.mw.payment.fragments;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.payments.PaymentMethod2;

import ru.mw.R;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2;
import ru.mw.fragments.ErrorDialog;
import ru.mw.network.PaymentRequest;
import ru.mw.payment.fields.FieldSetField;
import ru.mw.payment.PaymentField;
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;

public class MoneyExchangeFragment extends DefaultPaymentFragment {

    /**
     * Puts the account name, formatted by PhoneNumberUtils2, under "account", then lets each given
     * field write itself into the request; addExchangeFields below runs the same steps.
     */
    public void addTransferFields(PaymentRequest request, List<PaymentField<? extends Object>> fields) {
        request.addExtra("account", PhoneNumberUtils2.getInstance(getActivity()).format(getAccount().name));
        for (PaymentField<? extends Object> field : fields) {
            field.toProtocol(request);
        }
    }

    @Override
    protected void applyMethodFilter(ArrayList<ELMEVIKPaymentMethod> paymentMethods) {
        Iterator<ELMEVIKPaymentMethod> paymentMethodIterator = paymentMethods.iterator();
        while (paymentMethodIterator.hasNext()) {
            // Null entries are kept. A non-null method is removed when its type is BANK_CARD or
            // MOBILE_COMMERCE, through the iterator so the list can shrink during the walk.
            PaymentMethod2 method = paymentMethodIterator.next();
            if (null != method && (method.getPaymentMethodType().equals(PaymentMethod2.PaymentMethodType.BANK_CARD) || method.getPaymentMethodType().equals(PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE)))
                paymentMethodIterator.remove();
        }
    }

    public void addExchangeFields(PaymentRequest request, List<PaymentField<? extends Object>> fields) {
        request.addExtra("account",  PhoneNumberUtils2.getInstance(getActivity()).format(getAccount().name));
        for (PaymentField<? extends Object> field : fields) {
            field.toProtocol(request);
        }
    }

    @Override
    public ru.mw.payment.FieldsCheckResult checkFields(FieldSetField field, AtomicBoolean isTouched) {
        // If the chooser and the selected method hold the same currency, an error dialog appears
        // and FAIL is returned without the base checks. If either value is null, the base checks
        // alone decide.
        if (null != getCurrencyChooser().getFieldValue()
                && null != getPaymentMethodField().getFieldValue()
                && getCurrencyChooser().getFieldValue().equals(getPaymentMethodField().getFieldValue().getCurrency())) {
            ErrorDialog.forMessage(getString(R.string.errorEqualCurrencys)).show(getFragmentManager());
            return ru.mw.payment.FieldsCheckResult.FAIL;
        } else {
            return super.checkFields(field, isTouched);
        }
    }

    @Override
    public void onFieldsLoaded() {
        super.onFieldsLoaded();
        // Runs after the base loading so that the comment field exists to be looked up and taken
        // out of the field list.
        PaymentField<? extends Object> field = getFieldByName("comment");
        getFields().remove(field);
        getCurrencyChooser().setTitle("На счет");
    }

    @Override
    public String getCurrencyTitle() {
        return getString(R.string.field_currency_fromcurrency_title);
    }

    @Override
    public String getPaymentTitle() {
        return getResources().getString(R.string.providerExchange);
    }

    public String getAnalyticsName() {
        return "money.exchage.payment";
    }

    @Override
    public Long getProviderId() {
        return (long) getResources().getInteger(R.integer.providerIdQiwiWalletTransfers);
    }

    @Override
    public boolean isAmountInputEnabled() {
        return false;
    }

    @Override
    public boolean canPayWithCards() {
        return false;
    }

    @Override
    public boolean canPayWithMobile() {
        return false;
    }
}
