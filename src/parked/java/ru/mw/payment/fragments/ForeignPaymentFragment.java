/*
 * Adjusts the default payment form for payments whose recipient amount may be in another currency.
 * It drops the "curr_rate" field with id 91 and any "rec_amount" field from the provider list.
 * Validation fails when an entered recipient amount has no exchange rate between the form's
 * currency and the payment method's currency. The recipient amount is converted into the form's
 * currency, and it is converted to RUB when written into the request.
 */
package ru.mw.payment.fragments;

import java.util.Currency;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.mw.moneyutils.Money;
import ru.mw.network.PayableRequest;
import ru.mw.objects.ExchangeRate;
import ru.mw.payment.PaymentField;
import ru.mw.payment.FieldsCheckResult;
import ru.mw.payment.fields.FieldSetField;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;
import ru.mw.utils.Utils;

public class ForeignPaymentFragment extends DefaultPaymentFragment {


    @Override
    public PaymentField<? extends Object> createField(ProviderInformationV2Request.FieldInfo fieldInfo) {
        // && binds tighter than ||, so "rec_amount" is dropped whatever its id, while "curr_rate"
        // is dropped only when its id is 91.
        if (fieldInfo.fieldId.longValue() == 91L && "curr_rate".equals(fieldInfo.fieldName)
                || "rec_amount".equals(fieldInfo.fieldName)) {
            return null;
        } else {
            return super.createField(fieldInfo);
        }
    }

    @Override
    public FieldsCheckResult checkFields(FieldSetField field, AtomicBoolean checkNetwork) {
        // The rate lookup runs only when a recipient amount is entered; its result is discarded,
        // and only a missing rate matters, failing the check before the superclass runs.
        if (getRecipientAmountField() != null && getRecipientAmountField().getFieldValue() != null) {
            try {
                getExchangeRates().getRate(getCurrency(), getPaymentMethodField().getFieldValue().getCurrency());
            } catch (ExchangeRate.NoRateFoundException e) {
                return FieldsCheckResult.FAIL;
            }
        }

        return super.checkFields(field, checkNetwork);
    }


    @Override
    public void convertAmount() {
        // Skipped when the amount is empty or already in the form's currency.
        if (getRecipientAmountField() != null && getRecipientAmountField().getFieldValue() != null && !getRecipientAmountField().getFieldValue().getCurrency().equals(getCurrency())) {
            try {
                Money recipientAmount = getExchangeRates().convert(getCurrency(),
                        getRecipientAmountField().getFieldValue());
                getRecipientAmountField().setFieldValue(recipientAmount);
            } catch (ExchangeRate.NoRateFoundException e) {
                // Without a rate the exception is only logged, and the field keeps its unconverted
                // amount.
                Utils.logException(e);
            }
        }
    }

    /**
     * The recipient amount is sent converted to RUB. If no rate exists, the field writes its own
     * unconverted value instead. A null value goes to the default handling.
     */
    @Override
    public void applyFieldToRequest(PayableRequest preferenceRequest, PaymentField<? extends Object> field) {
        if (field.equals(getRecipientAmountField()) && getRecipientAmountField().getFieldValue() != null
                && !getRecipientAmountField().getFieldValue().getCurrency().equals(Currency.getInstance("RUB"))) {
            try {
                Money amount = getExchangeRates().convert(Currency.getInstance("RUB"), getRecipientAmountField().getFieldValue());
                preferenceRequest.setAmount(amount);
            } catch (ExchangeRate.NoRateFoundException e) {
                field.toProtocol(preferenceRequest);
            }
        } else {
            super.applyFieldToRequest(preferenceRequest, field);
        }
    }

}
