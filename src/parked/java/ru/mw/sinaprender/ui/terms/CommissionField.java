/*
 * Builds the commission section of a payment screen inside a root view: an error banner when card
 * or rate loading failed, then a freshly rebuilt list of rows for cashback, percent and fixed fee,
 * minimum, maximum, extra method fee, split fees, exchange rate and a trailing info line. The
 * setters for money, commission with payment method, and target currency store their value and
 * rebind. Money and currency rebind only once a commission is present, since row building reads
 * the commission unconditionally. Clicking the refresh button asks the reload listener to reload
 * whichever data failed.
 */
package ru.mw.sinaprender.ui.terms;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.fragments.ErrorDialog;
import ru.mw.moneyutils.Money;
import ru.mw.objects.ExchangeRate;
import ru.mw.payment.AdditionalCommission;
import ru.mw.payment.Commission;
import ru.mw.payment.methods.PaymentMethod;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.jalvanex.ComplexCommission;
import ru.mw.utils.Utils;

public class CommissionField implements View.OnClickListener {

    //  обработаем клик по кнопке загрузить комиссию
    @Override
    public void onClick(View view) {

        // The two checks are independent: when both errors are set, rates are requested first,
        // then bank cards; with no listener nothing happens.
        if (ratesException != null && reloadListener != null) {
            reloadListener.onReloadRatesRequested();
        }

        if (cardException != null && reloadListener != null) {
            reloadListener.onReloadBankCardsRequested();
        }

    }

    /**
     * Starts as a default instance rather than null, so the exchange row is attempted by default;
     * setting null skips that row entirely.
     */
    protected ExchangeRate exchangeRate = new ExchangeRate();
    protected PaymentMethod paymentMethod;
    protected Money money;
    /**
     * Cashback in percent, e.g. 1.5 is divided by 100 and shown as 1.5%; null or zero hides the
     * cashback row.
     */
    protected Double cashback;
    private Exception ratesException;
    private Exception cardException;
    //  тарифы
    private Commission commission;
    /**
     * Currency the exchange row converts into; no rate row is shown when the payment is already in
     * this currency.
     */
    protected Currency targetCurrency = Currency.getInstance("RUB");
    /**
     * Last main commission row built; a ComplexCommission build leaves the previous reference in
     * place.
     */
    protected View commissionRow;
    protected View additionalRow;
    /**
     * Currency for sums when no money is set; if this is also null, rubles are used.
     */
    protected Currency fallbackCurrency;
    private View rootView;
    private ru.mw.payment.fields.CommissionField.OnRatesReloadListener reloadListener;

    public CommissionField(View view) {
        rootView = view;
    }

    public View getRootView() {

        return rootView;
    }

    //  обновляет весь список комиссий
    private void bindView(View view) {

        // A null root view makes binding a no-op. Each bind reattaches the refresh listener,
        // redraws the error banner and rebuilds all rows from current state.
        if (view != null) {
            view.findViewById(R.id.btnComissionRefresh).setOnClickListener(ListenerWrappers.wrapOnClickListener(this));   //  listener комиссии

            if (ratesException != null || cardException != null) {

                // Result code 921 on the card error wins over every other case, even when rates
                // also failed, and shows the message ErrorDialog builds for that exception; the
                // remaining branches pick card-only, rates-only or combined text.
                if (cardException != null && cardException instanceof QiwiXmlException && ((QiwiXmlException) cardException).getResultCode() == 921) {
                    TextView errorView = (TextView) view.findViewById(R.id.commission_error_container).findViewById(R.id.commission_error);
                    errorView.setText(ErrorDialog.getErrorMessage(cardException, view.getContext()));
                } else if (cardException != null && ratesException == null) {
                    TextView errorView = (TextView) view.findViewById(R.id.commission_error_container).findViewById(R.id.commission_error);
                    errorView.setText(R.string.paymentErrorCardComission);
                } else if (cardException == null && ratesException != null) {
                    TextView errorView = (TextView) view.findViewById(R.id.commission_error_container).findViewById(R.id.commission_error);
                    errorView.setText(R.string.paymentErrorExchangeRates);
                } else {
                    TextView errorView = (TextView) view.findViewById(R.id.commission_error_container).findViewById(R.id.commission_error);
                    errorView.setText(R.string.paymentErrorCardAndRatesComission);
                }

                TextView errorView = (TextView) view.findViewById(R.id.commission_error_container).findViewById(R.id.commission_error);
                errorView.setError("error");
                view.findViewById(R.id.commission_error_container).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.commission_error_container).setVisibility(View.GONE);
            }

            // The root must be a ViewGroup for this cast, and commission must already be set,
            // because row building dereferences it.
            fillCommissionRows(((ViewGroup) view).findViewById(R.id.commissionRows), view.getContext());
            view.findViewById(R.id.commissionRows).setVisibility(View.VISIBLE);
            view.findViewById(R.id.commission_progress_container).setVisibility(View.GONE);

        }

    }

    /**
     * Does not rebind; the new rates appear on the next bind triggered by another setter.
     */
    public void setExchangeRate(ExchangeRate exchangeRate) {
        this.exchangeRate = exchangeRate;
    }


    public void setCommission(Commission data, PaymentMethod paymentMethod) {

        // Rebinds on the first call or when either argument differs by equals from what is stored;
        // repeating the same pair does nothing.
        if (commission == null || !commission.equals(data) || this.paymentMethod == null || !this.paymentMethod.equals(paymentMethod)) {
            commission = data;
            this.paymentMethod = paymentMethod;
            bindView(getRootView());
        }

    }

    //  типо введена сумма платежа
    public void setMoney(Money sum) {
        // The sum is kept even without a commission and is used once setCommission binds; row
        // building needs the tariff, so no rebind happens until then.
        money = sum;
        if (commission != null) {
            bindView(rootView);
        }
    }

    //  заполним список комиссиями
    protected void fillCommissionRows(View commissionRows, Context context) {
        // The % pattern multiplies by 100, so callers pass fractions: 0.025 formats as 2.5%, and
        // at most two decimals are kept, 0.123456 giving 12.35%.
        DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getPercentInstance();
        numberFormat.applyPattern("0.##%");
        numberFormat.setMaximumFractionDigits(2);

        ((ViewGroup) commissionRows).removeAllViews();

        // A missing sum counts as zero so the tariff lookups below still get an amount.
        BigDecimal money1;  //  сумма платежа
        if (money == null) {
            money1 = BigDecimal.ZERO;
        } else {
            money1 = money.getSum();
        }

        Currency couurs;    //  валюта платежа
        if (money == null) {
            if (fallbackCurrency == null) {
                couurs = Currency.getInstance("RUB");
            } else {
                couurs = fallbackCurrency;
            }
        } else {
            couurs = money.getCurrency();
        }

        // Each tariff value is looked up for the current sum, so every rebind with a new amount
        // recomputes them.
        BigDecimal percentComission = commission.getCommission(money1);
        BigDecimal minCommissionAmount = commission.getMinCommission(money1);
        BigDecimal maxCommissionAmount = commission.getMaxCommission(money1);
        BigDecimal fixCommission = commission.getFixedCommission(money1);

        //  отобразим кешбек если он есть
        if (cashback != null && cashback > 0) {
            TypedValue typedValue = new TypedValue();
            // Reads the theme's accent color into typedValue; with reference resolution on, data
            // holds the final color int used to tint the cashback text.
            context.getTheme().resolveAttribute(ru.mw.styles.R.attr.colorAccent, typedValue, true);
            int color = typedValue.data;

            SpannableStringBuilder commissionToView = new SpannableStringBuilder();
            commissionToView.append(numberFormat.format(cashback / 100.0));
            commissionToView.setSpan(new ForegroundColorSpan(color), 0, commissionToView.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((ViewGroup) commissionRows).addView(createRow(
                    context.getString(R.string.paymentComissionCashback),
                    commissionToView, context, (ViewGroup) commissionRows)
            );
        }
        CharSequence commissionInPercentsCaption = commission.getCommissionInPercentsCaption(context);
        // The percent is turned into a fraction for the formatter, e.g. 2.5 becomes 0.025, shown
        // as 2.5%; dividing by 100 always terminates, so this unbounded divide cannot throw.
        String commissionPercentString = numberFormat.format(percentComission.divide(BigDecimal.valueOf(100.0)));
        // A non-zero fixed fee replaces a zero percent or is prefixed to a non-zero one: fixed 10
        // with percent 1 yields the formatted 10 followed by " + 1%".
        if (fixCommission != null) {
            if (fixCommission.compareTo(BigDecimal.ZERO) != 0) {
                if (percentComission.compareTo(BigDecimal.ZERO) == 0) {
                    commissionPercentString = Utils.formatSum(couurs, commission.getFixedCommission(money1));
                } else {
                    commissionPercentString = Utils.formatSum(couurs, commission.getFixedCommission(money1)) + " + " + commissionPercentString;
                }
            }
        }
        // Split commissions get no combined row; their two separate rows are added further down.
        if (!(commission instanceof ComplexCommission)) {
            commissionRow = createRow(
                    commissionInPercentsCaption,
                    commissionPercentString,
                    context, (ViewGroup) commissionRows);
            ((ViewGroup) commissionRows).addView(commissionRow);
        }

        // Minimum and maximum rows appear only when the tariff returns a non-null, non-zero value.
        if (minCommissionAmount != null && minCommissionAmount.compareTo(BigDecimal.ZERO) != 0) {
            ((ViewGroup) commissionRows).addView(createRow(
                    context.getString(R.string.paymentComissionMinimum),
                    Utils.formatSum(couurs, commission.getMinCommission(money1)),
                    context, (ViewGroup) commissionRows));
        }

        if (maxCommissionAmount != null && maxCommissionAmount.compareTo(BigDecimal.ZERO) != 0) {
            ((ViewGroup) commissionRows).addView(createRow(
                    context.getString(R.string.paymentComissionMaximum),
                    Utils.formatSum(couurs, commission.getMaxCommission(money1)),
                    context, (ViewGroup) commissionRows));
        }

        // The extra percent row appears only for mobile commerce or bank card methods, with a
        // caption per type; other methods or a null method add nothing here. The percent is
        // divided by 100 as above.
        if (commission instanceof AdditionalCommission) {
            Integer additionalCommissionCaption = null;
            if (paymentMethod != null
                    && paymentMethod.getPaymentMethodType() == PaymentMethod.Type.MOBILE_COMMERCE) {
                additionalCommissionCaption = R.string.paymentComissionCellular;
            } else if (paymentMethod != null
                    && paymentMethod.getPaymentMethodType() == PaymentMethod.Type.BANK_CARD) {
                additionalCommissionCaption = R.string.paymentComissionBank;
            }
            if (additionalCommissionCaption != null) {
                additionalRow = createRow(
                        context.getString(additionalCommissionCaption),
                        numberFormat.format((((AdditionalCommission) commission)
                                .getAdditionalPercent(money1).divide(new BigDecimal(100)))),
                        context, (ViewGroup) commissionRows);
                ((ViewGroup) commissionRows).addView(additionalRow);
            }
        }

        // Split commissions become two rows added in order: the getQiwiCommissionSum row, then the
        // funding-source row, both showing toString values rather than formatted sums. The second
        // caption is generic unless the method is a bank card or mobile commerce.
        if (commission instanceof ComplexCommission) {
            View commissionRowQiwi = createRow(
                    context.getString(R.string.paymentComissionQiwi),
                    ((ComplexCommission) commission).getQiwiCommissionSum().toString(),
                    context, (ViewGroup) commissionRows);
            String commissionType = context.getString(R.string.paymentCommission);
            if (paymentMethod != null
                    && paymentMethod.getPaymentMethodType() == PaymentMethod.Type.BANK_CARD) {
                commissionType = context.getString(R.string.paymentComissionBank);
            }
            if (paymentMethod != null
                    && paymentMethod.getPaymentMethodType() == PaymentMethod.Type.MOBILE_COMMERCE) {
                commissionType = context.getString(R.string.paymentComissionCellular);
            }
            View commissionRowNotQiwi = createRow(commissionType,
                    ((ComplexCommission) commission).getFundingSourceCommission().toString(),
                    context, (ViewGroup) commissionRows);
            ((ViewGroup) commissionRows).addView(commissionRowQiwi);
            ((ViewGroup) commissionRows).addView(commissionRowNotQiwi);

        }

        try {
            // The rate row needs a rate object, a sum and a target currency, and is skipped when
            // the payment is already in the target currency.
            if (exchangeRate != null && money != null && targetCurrency != null && !targetCurrency.equals(money.getCurrency())) {
                int count = 0;
                Money moneyForExchange = new Money(money.getCurrency(), BigDecimal.ONE);
                Money toRubMoney = exchangeRate.convert(targetCurrency, moneyForExchange);
                //  увеличиваем исходную сумму в 10 раз, пока результат конвертации меньше единицы (не более 4 раз)
                Money newMoney = moneyForExchange;
                // Example: if 1 unit converts to 0.015, steps give 10 → 0.15 and 100 → 1.5, so the
                // row reads 100 against 1.5; a result still below one after 10000 is shown as is.
                while ((toRubMoney).getSum().compareTo(new BigDecimal(1)) < 0 && count <= 3) {
                    newMoney = new Money(newMoney.getCurrency(), newMoney.getSum().movePointRight(1));
                    toRubMoney = exchangeRate.convert(targetCurrency, newMoney);
                    count++;
                }
                ((ViewGroup) commissionRows).addView(
                        createRow(
                                context.getString(R.string.paymentComissionExchangeRate),
                                context.getString(R.string.paymentComissionExchangeRateValue, Utils.formatMoney(newMoney), Utils.formatMoney(toRubMoney)),
                                context, (ViewGroup) commissionRows
                        )
                );
            }
        } catch (ExchangeRate.NoRateFoundException e) {
            // A missing rate only drops the rate row; rows added before stay and the info row
            // below still follows.
            Utils.handleException(e);
        }
        //после всего, добавим информационное поле
        if (paymentMethod != null
                && !TextUtils.isEmpty(paymentMethod.getAdditionalPaymentMethodInformation(context))) {
            ((ViewGroup) commissionRows).addView(
                    createSingleRow(
                            paymentMethod.getAdditionalPaymentMethodInformation(context),
                            context, (ViewGroup) commissionRows)
            );
        }
    }


    /**
     * Inflates a one-text row for free-form method information; like createRow it does not attach
     * the view, leaving addView to the caller.
     */
    protected View createSingleRow(String text, Context context, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_comission_cardinfo, parent, false);
        TextView value = (TextView) v.findViewById(R.id.comission_value);
        value.setText(text);
        return v;
    }

    /**
     * Inflates a caption/value row against parent for layout params without attaching it; the
     * caller adds it.
     */
    protected View createRow(CharSequence name, CharSequence value, Context context, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_comission, parent, false);
        TextView valueName = (TextView) v.findViewById(R.id.comission_name);
        valueName.setText(name);
        TextView valueValue = (TextView) v.findViewById(R.id.comission_value);
        valueValue.setText(value);
        return v;
    }

    /**
     * Rebinds only when a commission is present, so the rate row reflects the new currency at
     * once.
     */
    public void setTargetCurrency(Currency currency) {
        targetCurrency = currency;
        if (commission != null) {
            bindView(rootView);
        }
    }

}
