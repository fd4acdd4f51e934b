/*
 * Builds the rows of a commission summary inside a container view for the current amount: the
 * percent and fixed fee, extra service prices, minimum and maximum, the funding-source fee, the
 * exchange rate and a payment method note. Inputs live in fields set by setters. setAmount,
 * setTargetCurrency, setExtraServices, setCommission and refreshAll rebuild at once through
 * refresh. The Quietly setters, setExchangeRate, setRateForced and setCurrency only store a value,
 * which shows up on the next rebuild. refresh hides the error and progress containers and calls
 * fillCommissions, which clears the container and adds every row again, so a commission must be
 * set before any rebuild with a non-null view.
 */
package ru.mw.sinaprender.ui.terms;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;

import app.payments.PaymentMethod2;
import ru.mw.InfoActivity;
import ru.mw.R;
import ru.mw.moneyutils.Money2;
import ru.mw.objects.ExchangeRate;
import ru.mw.objects.ExtraService;
import ru.mw.payment.Commission;
import ru.mw.payment.PercentCommission;
import ru.mw.jalvanex.ComplexCommission;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.TypefaceCache;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static app.payments.PaymentMethod2.PaymentMethodType.BANK_CARD;
import static app.payments.PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE;

public class CommissionViewBuilder {

    /**
     * Root view from the constructor; refresh looks up errorContainer, comissionContainer and
     * progressContainer inside it, and a null view skips every rebuild.
     */
    private View view;
    private Commission commission;
    private PaymentMethod2 paymentMethod;
    private Money2 amount;
    private ExchangeRate exchangeRate = new ExchangeRate();
    /**
     * Defaults to RUB; the exchange rate row appears when this differs from the amount's currency.
     */
    private Currency targetCurrency = Currency.getInstance("RUB");
    private ArrayList<ExtraService> extraServices = new ArrayList<>();
    /**
     * When true, the exchange rate row is shown even if the amount is already in the target
     * currency.
     */
    private boolean rateForced = false;
    /**
     * When set, every currency value in the rows is formatted in this currency instead of the
     * amount's.
     */
    private Currency currencyOverride;

    /**
     * These hold the most recent percent row and percent-method row and are reassigned on each
     * fill.
     */
    private View commissionView;
    private View bankCommissionView;

    private void fillCommissions(View view, Context context) {

        // The "0.##%" pattern multiplies by 100, which is why the commission is divided by 100
        // below: a commission of 1.5 becomes 0.015 and prints as "1.5%".
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getPercentInstance();
        formatter.applyPattern("0.##%");
        formatter.setMaximumFractionDigits(2);
        ViewGroup container = (ViewGroup) view;
        // Clearing first lets repeated refreshes replace the rows instead of adding more.
        container.removeAllViews();
        // A null amount is treated as a zero sum, so the commission getters always receive a
        // value.
        BigDecimal payValue = amount == null ? BigDecimal.ZERO : amount.getSum();
        // Currency precedence: the override, then the amount's currency, then RUB.
        Currency currencyForView = currencyOverride != null ? currencyOverride : amount != null ? amount.getCurrency() : Currency.getInstance("RUB");
        BigDecimal commissionSum = commission.getCommission(payValue);
        BigDecimal minCommissionSum = commission.getMinCommission(payValue);
        BigDecimal maxCommissionSum = commission.getMaxCommission(payValue);
        BigDecimal fixedCommission = commission.getFixedCommission(payValue);
        CharSequence percentTitle = commission.getCommissionInPercentsCaption(context);
        String viewValue = formatter.format(commissionSum.divide(BigDecimal.valueOf(100.0)));
        // A nonzero fixed part replaces the text when the percent is zero; otherwise it is
        // prefixed, e.g. fixed 30 with 1.5 percent gives the formatted 30 followed by " + 1.5%".
        if (fixedCommission != null && fixedCommission.compareTo(BigDecimal.ZERO) != 0) {
            if (commissionSum.compareTo(BigDecimal.ZERO) == 0) {
                viewValue = Utils.formatCurrencyTwoDigits(currencyForView, commission.getFixedCommission(payValue));
            } else {
                viewValue = Utils.formatCurrencyTwoDigits(currencyForView, commission.getFixedCommission(payValue)) +
                        " + " + viewValue;
            }
        }
        // Extra service rows only appear for a nonzero amount; BigDecimal.equals also compares
        // scale, so a sum of 0.00 does not count as zero here.
        if (!payValue.equals(new BigDecimal(0)) && extraServices.size() > 0) {
            for (ExtraService commission : extraServices) {
                // Only services with a price and a description get a row; intValue drops any
                // fraction, so a price of 12.75 shows as 12.
                if (commission.getPrice() != null && !TextUtils.isEmpty(commission.getCommissionDescription())) {
                    container.addView(createItem(commission.getCommissionDescription(),
                            Utils.formatCurrencyTwoDigits(currencyForView, new BigDecimal(commission.getPrice().intValue())), context, container));
                }
            }
        }

        // A ComplexCommission gets its own rows below instead of the generic percent row.
        if (!(this.commission instanceof ComplexCommission)) {
            commissionView = createItem(percentTitle, viewValue, context, container);
            container.addView(commissionView);
        }

        // Minimum and maximum rows are added only when the value is non-null and nonzero.
        if (minCommissionSum != null && minCommissionSum.compareTo(BigDecimal.ZERO) != 0) {
            container.addView(createItem(context.getString(R.string.paymentComissionMinimum),
                    Utils.formatCurrencyTwoDigits(currencyForView, commission.getMinCommission(payValue)), context, container));
        }

        if (maxCommissionSum != null && maxCommissionSum.compareTo(BigDecimal.ZERO) != 0) {
            container.addView(createItem(context.getString(R.string.paymentComissionMaximum),
                    Utils.formatCurrencyTwoDigits(currencyForView, commission.getMaxCommission(payValue)), context, container));
        }

        // For a percent commission, adds a second percent row titled by payment method; other
        // method types get no extra row.
        if (commission instanceof PercentCommission) {

            String additionalTitle = null;
            Integer commissionTitle = null;

            if (this.paymentMethod != null && this.paymentMethod.getPaymentMethodType() == PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE) {
                commissionTitle = R.string.paymentComissionCellular;
                additionalTitle = context.getString(R.string.paymentCommissionMoblieCommerce);
            } else if (this.paymentMethod != null && this.paymentMethod.getPaymentMethodType() == PaymentMethod2.PaymentMethodType.BANK_CARD) {
                commissionTitle = R.string.paymentComissionBank;
            }

            if (commissionTitle != null) {
                bankCommissionView = createItem(context.getString(commissionTitle),
                        formatter.format(((PercentCommission) commission).getPercent(payValue).divide(new BigDecimal(100))), context, container);
                // Mobile commerce rows lose their bottom padding so the indented note added right
                // after sits close beneath them.
                if (this.paymentMethod.getPaymentMethodType() == MOBILE_COMMERCE) {
                    bankCommissionView.setPadding(bankCommissionView.getPaddingLeft(), bankCommissionView.getPaddingTop(), bankCommissionView.getPaddingRight(), 0);
                }
                container.addView(bankCommissionView);
                if (!TextUtils.isEmpty(additionalTitle)) {
                    container.addView(createIndentedTextItem(context, container, additionalTitle));
                }
            }
            Utils.logDebug("viewValue + Title", viewValue + " " + percentTitle);

        }

        // The first ComplexCommission row is always added. The funding-source row is added only
        // when that sum is not zero.
        if (commission instanceof ComplexCommission) {
            View qiwiComission = createItem(context.getString(R.string.paymentComissionQiwi),
                    Utils.formatMoneyDefault(((ComplexCommission) commission).getQiwiCommissionSum()), context, container);

            // Generic title, replaced by the bank or cellular title for those method types.
            String commissionTitle = context.getString(R.string.paymentCommission);
            if (this.paymentMethod != null && this.paymentMethod.getPaymentMethodType() == BANK_CARD)
                commissionTitle = context.getString(R.string.paymentComissionBank);
            else if (this.paymentMethod != null && this.paymentMethod.getPaymentMethodType() == MOBILE_COMMERCE)
                commissionTitle = context.getString(R.string.paymentComissionCellular);

            String additionalTitle = null;
            if (this.paymentMethod != null && this.paymentMethod.getPaymentMethodType() == MOBILE_COMMERCE)
                additionalTitle = context.getString(R.string.paymentCommissionMoblieCommerce);

            container.addView(qiwiComission);

            if (((ComplexCommission) commission).getFundingSourceCommission().getSum().compareTo(BigDecimal.ZERO) != 0) {
                View bankComission = createItem(commissionTitle, Utils.formatMoneyDefault(((ComplexCommission) commission).getFundingSourceCommission()), context, container);
                if (this.paymentMethod != null && this.paymentMethod.getPaymentMethodType() == MOBILE_COMMERCE) {
                    bankComission.setPadding(bankComission.getPaddingLeft(), bankComission.getPaddingTop(), bankComission.getPaddingRight(), 0);
                }
                container.addView(bankComission);
            }

            // The mobile commerce note is added even when the funding-source row was skipped.
            if (!TextUtils.isEmpty(additionalTitle)) {
                container.addView(createIndentedTextItem(context, container, additionalTitle));
            }

            // Only this payment method type gets the row that opens the terms screen on tap.
            if (this.paymentMethod != null && this.paymentMethod.getPaymentMethodType() == PaymentMethod2.PaymentMethodType.QIWI) {
                container.addView(createDetailsItem(context, container));
            }
        }

        try {
            // The rate row needs a rate, an amount and a target currency, and then either
            // differing currencies or rateForced.
            if (exchangeRate != null && amount != null && targetCurrency != null && (!targetCurrency.equals(amount.getCurrency()) || rateForced)) {
                Money2 currentValue = new Money2(amount.getCurrency(), BigDecimal.ONE);
                Money2 exchangeValue = exchangeRate.convert(targetCurrency, currentValue);
                int steps = 0;
                // Scales the source by 10 until the converted value reaches 1, at most four times:
                // if 1 unit converts to 0.013, then 10 gives 0.13 and 100 gives 1.3, so the row
                // shows 100 against 1.3.
                while ((exchangeValue.getSum().compareTo(new BigDecimal(1d)) < 0) && steps <= 3) {
                    currentValue = new Money2(currentValue.getCurrency(), currentValue.getSum().movePointRight(1));
                    exchangeValue = exchangeRate.convert(targetCurrency, currentValue);
                    steps++;
                }
                container.addView(createItem(context.getString(R.string.paymentComissionExchangeRate),
                        context.getString(R.string.paymentComissionExchangeRateValue,
                                Utils.formatMoneyDefault(currentValue),
                                Utils.formatMoneyDefault(exchangeValue)), context, container));
            }
        } catch (ExchangeRate.NoRateFoundException e) {
            // Without a rate the rate row is left out; rows already added stay.
            Utils.logThrowable(e);
        }
        // The payment method's extra text, when non-empty, is always the last row.
        if (paymentMethod != null && !TextUtils.isEmpty(paymentMethod.getAdditionalPaymentMethodInformation(context))) {
            container.addView(createTextItem(paymentMethod.getAdditionalPaymentMethodInformation(context), context, container));
        }
    }

    private View createItem(CharSequence title, CharSequence amount, Context context, ViewGroup container) {
        // Inflated without attaching so that the caller decides where the row goes.
        View item = LayoutInflater.from(context).inflate(R.layout.payment_comission_item, container, false);
        TextView fieldTitle = (TextView) item.findViewById(R.id.fieldTitle);
        fieldTitle.setText(title);
        TextView fieldValue = (TextView) item.findViewById(R.id.fieldValue);
        // Below Android M the value text gets the cached Roboto typeface; newer versions keep the
        // layout's font.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fieldValue.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        }
        fieldValue.setText(amount);
        return item;
    }

    private View createTextItem(String comment, Context context, ViewGroup container) {
        View item = LayoutInflater.from(context).inflate(R.layout.payment_comission_text_item, container, false);
        TextView qiwiComment = (TextView) item.findViewById(R.id.fieldValue);
        qiwiComment.setText(comment);
        return item;
    }

    private View createDetailsItem(Context context, ViewGroup container) {
        View item = LayoutInflater.from(context).inflate(R.layout.payment_comission_details, container, false);
        TextView qiwiDetailsLink = (TextView) item.findViewById(R.id.commission_details_link);
        // A tap on the link text starts the terms screen.
        qiwiDetailsLink.setOnClickListener(v -> openTermsInfo(context, v));
        return item;
    }

    private View createIndentedTextItem(Context context, ViewGroup container, String comment) {
        View item = createTextItem(comment, context, container);
        // Top padding is zeroed so the note sits tight under the row above it.
        item.setPadding(item.getPaddingLeft(), 0, item.getPaddingRight(), item.getPaddingBottom());
        return item;
    }

    private static void openTermsInfo(Context context, View view) {
        Intent intent = new Intent(context, InfoActivity.class);
        // InfoActivity gets a fixed relative page path under the extra key InfoActivity_extra_url.
        intent.putExtra("InfoActivity_extra_url", "/mobile/localized/b2b/b2b.terms_android.html");
        context.startActivity(intent);
    }

    private void refresh(View view) {
        if (view == null) {
            return;
        }

        View errorContainer = view.findViewById(R.id.errorContainer);
        errorContainer.setVisibility(GONE);
        // The rows are filled before the container is made visible.
        fillCommissions(view.findViewById(R.id.comissionContainer), view.getContext());
        view.findViewById(R.id.comissionContainer).setVisibility(VISIBLE);
        view.findViewById(R.id.progressContainer).setVisibility(GONE);
    }

    public void setAmount(Money2 amount) {
        this.amount = amount;
        refresh(view);
    }

    /**
     * Replaces the whole list and rebuilds at once.
     */
    void setExtraServices(ArrayList<ExtraService> extraServices) {
        this.extraServices = extraServices;
        refreshAll();
    }

    public CommissionViewBuilder(View view) {
        this.view = view;
    }

    public void setTargetCurrency(Currency targetCurrency) {
        this.targetCurrency = targetCurrency;
        refresh(view);
    }

    public void setCommission(Commission commission, PaymentMethod2 paymentMethod) {
        // Returns early only when both the current commission and method are non-null and equal to
        // the new ones, so a null method always triggers a rebuild.
        if (this.commission != null && this.commission.equals(commission) && this.paymentMethod != null && this.paymentMethod.equals(paymentMethod)) {
            return;
        }
        this.commission = commission;
        this.paymentMethod = paymentMethod;
        refreshAll();
    }

    public Currency getTargetCurrency() {
        return targetCurrency;
    }

    public View getView() {
        return view;
    }

    public void refreshAll() {
        refresh(getView());
    }

    /**
     * Stores the currency without rebuilding; it takes effect on the next refresh.
     */
    public void setTargetCurrencyQuietly(Currency targetCurrency) {
        this.targetCurrency = targetCurrency;
    }

    public void setExchangeRate(ExchangeRate exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setRateForced(boolean rateForced) {
        this.rateForced = rateForced;
    }

    /**
     * Stores the amount without rebuilding, so the rows keep showing the previous amount until the
     * next refresh.
     */
    public void setAmountQuietly(Money2 amount) {
        this.amount = amount;
    }

    /**
     * Only stores the override; call refreshAll to show it.
     */
    public void setCurrency(Currency currency) {
        currencyOverride = currency;
    }
}
