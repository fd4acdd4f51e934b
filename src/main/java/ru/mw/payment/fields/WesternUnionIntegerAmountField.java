/*
 * Sends a whole-currency amount to the payment request as a plain decimal string, substituting a
 * zero amount when no value has been entered.
 */
package ru.mw.payment.fields;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.network.PaymentRequest;

public class WesternUnionIntegerAmountField extends IntegerAmountField {

    public WesternUnionIntegerAmountField(String name, String title, Currency currency) {
        super(name, title, currency);
    }

    @Override
    public void toProtocol(PaymentRequest request) {
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setMonetaryDecimalSeparator('.');
        // The dot symbols set above stop a comma-decimal locale from changing the output. "#0.00"
        // always prints at least one integer digit and two decimals, so a sum of 1500 becomes
        // "1500.00" and a sum of 0 becomes "0.00".
        final DecimalFormat format = new DecimalFormat("#0.00", symbols);
        format.setGroupingUsed(false);


        //NOTE:: если сумма не задана, отправляем 0 в рублях (643)
        if (getFieldValue() == null) {
            // Setting the value, rather than only formatting a local zero, leaves the field
            // holding this default after the call.
            setFieldValue(new Money2(CurrencyUtils.getCurrencyFromNumeric(Integer.valueOf(Integer.parseInt("643"))), new BigDecimal(0)));
        }

        request.addExtra(getName(), format.format(getFieldValue().getSum()));
    }
}
