/*
 * Draws the commission breakdown rows for a payment as label and value child views. This covers
 * every commission type except ComplexCommission, which is passed to the parent drawView. Each
 * call clears the container and rebuilds the rows from the current commission, the last amount,
 * the payment method, the exchange rate and the target currency. The rows appear in this order:
 * the base commission; an extra percent row for PercentCommission, with an optional mobile
 * commerce note; an exchange rate row when the currencies differ; then the minimum and maximum
 * rows.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;

import ru.mw.R;
import ru.mw.moneyutils.Money2;
import ru.mw.objects.ExchangeRate;
import ru.mw.payment.Commission;
import ru.mw.payment.PercentCommission;
import ru.mw.jalvanex.ComplexCommission;
import ru.mw.utils.Utils;

import app.payments.PaymentMethod2;

public class BillCommissionField extends CommissionField {

    /**
     * Builds a plain text child row with its top padding removed, so the note sits close under the
     * row above it.
     */
    private View getMobileCommerceDetailView(Context context, ViewGroup root, String text) {
        View result = getChildView(text, context, root);
        result.setPadding(result.getPaddingLeft(), 0, result.getPaddingRight(), result.getPaddingBottom());
        return result;
    }

    @Override
    protected void drawView(View view, Context context) {
        if (!(getFieldValue() instanceof ComplexCommission)) {
            BigDecimal amount;
            // With no amount yet, the rows are computed for zero in roubles.
            if (mLastAmount == null) {
                amount = BigDecimal.ZERO;
            } else {
                amount = mLastAmount.getSum();
            }

            Currency currency;
            if (mLastAmount == null) {
                currency = Currency.getInstance("RUB");
            } else {
                currency = mLastAmount.getCurrency();
            }

            // The percent formatter multiplies by 100, so commission values are divided by 100
            // first: 2.5 becomes 0.025 and prints as 2.5%, with at most two decimals.
            DecimalFormat format = (DecimalFormat) NumberFormat.getPercentInstance();
            format.applyPattern("0.##%");
            format.setMaximumFractionDigits(2);

            ViewGroup vg = ((ViewGroup) view);
            // Rows are rebuilt from scratch on each draw, so old rows do not pile up.
            vg.removeAllViews();
            Commission commission = getFieldValue();
            // The first row shows the commission percent for the amount and the clear commission
            // for the sum, in the amount's currency.
            mAmountCommission = getChildView(
                    context.getString(R.string.paymentComissionQiwi,
                            format.format(commission.getCommission(amount).divide(new BigDecimal(100)))),
                    Utils.formatCurrencyTwoDigits(currency, getFieldValue().calculateClearCommissionForSum(amount)),
                    context,
                    vg);
            vg.addView(mAmountCommission);

            if (commission instanceof PercentCommission) {
                // The label defaults to the cellular text and switches to the bank text for card
                // payments. Mobile commerce adds a separate note row.
                int message = R.string.paymentComissionCellular;
                String commerceMessage = null;
                if (mPaymentMethod != null && mPaymentMethod.getPaymentMethodType() == PaymentMethod2.PaymentMethodType.BANK_CARD) {
                    message = R.string.paymentComissionBank;
                }

                if (mPaymentMethod != null && mPaymentMethod.getPaymentMethodType() == PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE) {
                    commerceMessage = context.getString(R.string.paymentCommissionMoblieCommerce);
                }

                try {
                    // The sum with commission is converted to the target currency, and the percent
                    // commission is computed on that converted sum and shown in the target
                    // currency.
                    Money2 additionalCommissionAmount = mExchangeRate.convert(mTargetCurrency, new Money2(currency,
                            commission.calculateSumWithCommission(amount)));

                    mAmountAdditionalCommission = getChildView(
                            context.getString(message,
                                    format.format(((PercentCommission) commission).getPercent(amount).divide(new BigDecimal(100)))),
                            Utils.formatCurrencyTwoDigits(additionalCommissionAmount.getCurrency(), ((PercentCommission) commission).calculatePercentCommission(additionalCommissionAmount.getSum())),
                            context,
                            (ViewGroup) view
                    );
                } catch (ExchangeRate.NoRateFoundException e) {
                    // Without a rate, the percent of the sum with commission is computed and
                    // labelled in the source currency.
                    mAmountAdditionalCommission = getChildView(
                            context.getString(message,
                                    format.format(((PercentCommission) commission).getPercent(amount).divide(new BigDecimal(100)))),
                            Utils.formatCurrencyTwoDigits(currency, ((PercentCommission) commission).calculatePercentOfSumWithCommission(amount)),
                            context,
                            vg
                    );
                }

                // For mobile commerce the percent row loses its bottom padding, matching the note
                // row below it, which loses its top padding.
                if (mPaymentMethod != null && mPaymentMethod.getPaymentMethodType() == PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE) {
                    mAmountAdditionalCommission.setPadding(mAmountAdditionalCommission.getPaddingLeft(),
                            mAmountAdditionalCommission.getPaddingTop(),
                            mAmountAdditionalCommission.getPaddingRight(), 0);
                }

                vg.addView(mAmountAdditionalCommission);
                if (!TextUtils.isEmpty(commerceMessage)) {
                    vg.addView(getMobileCommerceDetailView(context, vg, commerceMessage));
                }
            }

            try {
                // The rate row appears only when a target currency is set and differs from the
                // amount's currency. It shows one unit of the source currency next to its
                // converted value. A missing rate is logged and the row is left out.
                if (mExchangeRate != null && mLastAmount != null
                        && mTargetCurrency != null && !mTargetCurrency.equals(mLastAmount.getCurrency())) {
                    ((ViewGroup) view).addView(getChildView(context.getString(R.string.paymentComissionExchangeRate),
                            context.getString(R.string.paymentComissionExchangeRateValue,
                                    Utils.formatCurrencyTwoDigits(mLastAmount.getCurrency(), BigDecimal.ONE),
                                    Utils.formatMoneyDefault(mExchangeRate.convert(mTargetCurrency, new Money2(mLastAmount.getCurrency(), BigDecimal.ONE)))
                            ),
                            context,
                            (ViewGroup) view
                    ));
                }
            } catch (ExchangeRate.NoRateFoundException e) {
                Utils.logThrowable(e);
            }

            BigDecimal min = commission.getMinCommission(amount);
            BigDecimal max = commission.getMaxCommission(amount);
            // Minimum and maximum rows are added only for limits that are non-null and non-zero.
            if (min != null && min.compareTo(BigDecimal.ZERO) != 0) {
                vg.addView(
                        getChildView(
                                context.getString(R.string.paymentComissionMinimum),
                                Utils.formatCurrencyTwoDigits(currency, commission.getMinCommission(amount)),
                                context,
                                vg
                        )
                );
            }
            if (max != null && max.compareTo(BigDecimal.ZERO) != 0) {
                vg.addView(
                        getChildView(
                                context.getString(R.string.paymentComissionMaximum),
                                Utils.formatCurrencyTwoDigits(currency, commission.getMaxCommission(amount)),
                                context,
                                vg
                        )
                );
            }
        } else {
            super.drawView(view, context);
        }
    }

}
