/*
 * Redraws the commission panel for bill payments, replacing the parent's layout with money amounts
 * instead of bare percentages. The first row shows the percent commission in its title and the
 * computed commission for the last amount as its value. A percent-based value adds a second row
 * for the additional commission. An exchange-rate row follows only when the target currency
 * differs from the amount's currency.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;

import ru.mw.R;
import ru.mw.money.Amount;
import ru.mw.objects.ExchangeRate;
import ru.mw.payment.methods.PaymentMethod;
import ru.mw.payment.PercentCommissionValue;
import ru.mw.payment.PaymentFieldValue;
import ru.mw.utils.MoneyFormatter;

public class BillComissionField extends ComissionField {
    @Override
    protected void drawView(View view, Context context) {
        // Before any amount arrives, the rows are computed for zero in roubles.
        BigDecimal amount = mLastAmount == null ? BigDecimal.ZERO : mLastAmount.getSum();
        Currency currency = mLastAmount == null ? Currency.getInstance("RUB") : mLastAmount.getCurrency();
        DecimalFormat format = (DecimalFormat) NumberFormat.getPercentInstance();
        format.applyPattern("0.##%");
        format.setMaximumFractionDigits(2);
        ViewGroup container = (ViewGroup) view;

        // The container is refilled on every refresh, so clearing it first keeps rows from piling
        // up across redraws.
        container.removeAllViews();

        PaymentFieldValue comission = getFieldValue();
        // The percent formatter multiplies by 100, so the stored percent is divided by 100 first:
        // 2.5 becomes 0.025 and prints as "2.5%". Dividing by 100 always terminates, so the
        // unscaled divide cannot throw.
        String valueText = format.format(comission.getPercentCommission(amount).divide(new BigDecimal(100)));
        mAmountComission = getChildView(context.getString(R.string.paymentComissionQiwi, valueText), MoneyFormatter.format(currency, getFieldValue().getCommission(amount)), context, (ViewGroup) view);
        container.addView(mAmountComission);
        if (comission instanceof PercentCommissionValue) {
            int id;
            // The label for the additional commission depends on the method: bank card gets the
            // bank string, and any other method, or none, gets the cellular string.
            if (mPaymentMethod != null && mPaymentMethod.getPaymentMethodType() == PaymentMethod.PaymentMethodType.BANK_CARD) {
                id = R.string.paymentComissionBank;
            } else {
                id = R.string.paymentComissionCellular;
            }
            String value = format.format(((PercentCommissionValue) comission).getAdditionalPercent().divide(new BigDecimal(100)));

            try {
                // The additional commission is taken on the total after converting it to
                // mTargetCurrency. Without a rate, the fallback computes it on the unconverted
                // amount and formats it in the amount's own currency.
                Amount additionalComission = mExchangeRate.convert(mTargetCurrency, new Amount(currency, comission.getTotalAmount(amount)));
                mAmountAdditionalComission = getChildView(context.getString(id, value), MoneyFormatter.format(additionalComission.getCurrency(), ((PercentCommissionValue) comission).getAdditionalCommissionForTotal(additionalComission.getSum())), context, (ViewGroup) view);
            } catch (ExchangeRate.NoRateFoundException e) {
                mAmountAdditionalComission = getChildView(context.getString(id, value), MoneyFormatter.format(currency, ((PercentCommissionValue) comission).getAdditionalCommission(amount)), context, (ViewGroup) view);
            }

            container.addView(mAmountAdditionalComission);
        }

        try {
            // The row shows what one unit of the amount's currency converts to in the target
            // currency, with no scaling. A missing rate drops the row silently.
            if (mExchangeRate != null && mLastAmount != null && mTargetCurrency != null && !mTargetCurrency.equals(mLastAmount.getCurrency())) {
                container.addView(getChildView(context.getString(R.string.paymentComissionExchangeRate), context.getString(R.string.paymentComissionExchangeRateValue, MoneyFormatter.format(mLastAmount.getCurrency(), BigDecimal.ONE), MoneyFormatter.format(mExchangeRate.convert(mTargetCurrency, new Amount(mLastAmount.getCurrency(), BigDecimal.ONE)))), context, (ViewGroup) view));
            }
        } catch (ExchangeRate.NoRateFoundException ignored) {
        }
    }
}
