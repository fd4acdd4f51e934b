/*
 * Connects an amount edit field to a Money2 value, checks it against optional limits, shows errors
 * and a limits hint, and passes accepted amounts to AmountListeners. Typed text goes through the
 * CurrencyFormatter in afterTextChanged, then setAmount, setAmountInternal and validate, which
 * notifies listeners with the amount or null. The updating flag marks edits made from inside the
 * text watcher, so nested watcher calls are ignored and typed text is not overwritten. Limits stay
 * in their own currency and are converted with the exchange rate each time they are checked or
 * shown; if any conversion fails, including when no rate is set, the unconverted limits are used.
 */
package ru.mw.sinaprender.ui.terms;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.ColorRes;
import androidx.annotation.Dimension;
import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashSet;

import ru.mw.R;
import ru.mw.analytics.analytics.PaymentFormAnalytics;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.moneyutils.Money2;
import ru.mw.objects.ExchangeRate;
import ru.mw.payment.MoneyRange;
import ru.mw.utils.Utils;
import ru.mw.utils.formatterUtils.CurrencyFormatter;
import ru.mw.utils.testing.AccessibilityDescription;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.widget.ClearableEditText;
import ru.mw.widget.EditTextWithErrorFix;

public class PaymentAmountController {

    /**
     * EMPTY_AMOUNT covers a null or zero amount, and LIMITS an amount below the lower or above the
     * upper limit.
     */
    enum ValidationState {OK, LIMITS, EMPTY_AMOUNT}

    public interface AmountListener {
        void onAmountChanged(Money2 amount);
    }

    /**
     * Limits from the last MoneyRange; null means that side has no bound.
     */
    private Money2 fromLimit;
    private Money2 toLimit;

    private CurrencyFormatter formatter;
    private Money2 amount = null;
    private ExchangeRate exchangeRate;

    /**
     * True while the text watcher is handling an edit.
     */
    private boolean updating = false;

    private EditTextWithErrorFix amountField;
    private ValidationState state = ValidationState.OK;

    /**
     * A set, so adding the same listener twice has no effect, and the order of notification is not
     * defined.
     */
    private HashSet<AmountListener> listeners = new HashSet<>();

    public PaymentAmountController(EditTextWithErrorFix field) {
        this(field, R.color.grey_550, 2);
    }

    /**
     * underlineMarginTopDp is converted to pixels and used as the field's bottom inner padding.
     */
    public PaymentAmountController(EditTextWithErrorFix field, @ColorRes int hintAmountTextColorResId, @Dimension(unit = 0) int underlineMarginTopDp) {
        amountField = field;
        field.setFloatingLabelAnimating(true);
        field.setListener(() -> clearDrawables(field));
        field.addClearWatcher();
        field.setIsClearable(ClearableEditText.ClearMode.IF_TEXT);
        field.setPaddings(field.getInnerPaddingLeft(), field.getInnerPaddingTop(), field.getInnerPaddingRight(), Utils.dipToPx(underlineMarginTopDp));
        field.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));

        // The formatter uses this colour for its hint text.
        formatter = new CurrencyFormatter(ContextCompat.getColor(field.getContext(), hintAmountTextColorResId));

        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                formatter.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                formatter.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Formatting can change the Editable and fire this callback again; the flag skips
                // that nested call and stops setAmountInternal from writing the text back.
                if (!updating) {
                    updating = true;
                    formatter.afterTextChanged(s);
                    setAmount(formatter.parseMoney(s.toString()));
                    // Each finished edit also reports that the sum was filled.
                    AnalyticsHolder.getTracker()
                            .observeEvents(PaymentFormAnalytics.class)
                            .subscribe(PaymentFormAnalytics::trackFormSumFilled);
                    updating = false;
                }
            }
        });

        // getDescription задается всегда
        field.getDescriptionManager()
                .setHintText(field.getHint());
    }

    private static void clearDrawables(EditTextWithErrorFix field) {
        field.setCompoundDrawables(null, null, null, null);
    }

    public void addListener(AmountListener listener) {
        listeners.add(listener);
    }

    public AccessibilityDescription getDescriptionManager() {
        return amountField.getDescriptionManager();
    }

    public Money2 getAmount() {
        return amount;
    }

    public ValidationState getState() {
        return state;
    }

    public void requestFocus() {
        amountField.requestFocus();
    }

    public void setAmount(Money2 amount) {
        setAmountInternal(amount, true);
    }

    public void setExchangeRate(ExchangeRate rate) {
        exchangeRate = rate;
    }

    public void setEnabled(boolean enabled) {
        amountField.setEnabled(enabled);
    }

    /**
     * onDone marks a final check. LIMITS sets an error and notifies null only when onDone is true.
     * EMPTY_AMOUNT always notifies null. On done it only shows an error if the text starts with
     * "0", so an empty field stays error-free while "0" shows one. OK notifies the amount and
     * clears both errors.
     */
    public boolean validate(boolean onDone) {
        switch (updateState()) {
            case LIMITS:
                amountField.setError(amountField.getResources().getString(R.string.paymentFieldAmountOutOfLimitsError));
                amountField.getDescriptionManager().setErrorText(amountField.getError());
                // Currency and sum are taken now, so the report uses the amount from the time of
                // the failure.
                Money2 amountForTracker = getAmount() == null ? null : new Money2(getAmount().getCurrency(), getAmount().getSum());
                AnalyticsHolder.getTracker()
                        .observeEvents(PaymentFormAnalytics.class)
                        .subscribe(analytics -> reportLimitError(amountForTracker, analytics));
                if (onDone) {
                    notifyListeners(null);
                }
                return false;
            case EMPTY_AMOUNT:
                if (!onDone || amountField.getText().toString().startsWith("0")) {
                    amountField.setError(amountField.getResources().getString(R.string.paymentFieldAmountErrorIncorrect));
                    amountField.getDescriptionManager().setErrorText(amountField.getError());
                } else {
                    amountField.setError(null);
                }
                notifyListeners(null);
                return false;
            default:
                notifyListeners(amount);
                amountField.setError(null);
                amountField.getDescriptionManager().setErrorText(null);
                return true;
        }
    }

    public ValidationState updateState() {
        // The check is repeated on every call and the state field keeps only the latest result.
        if (getAmount() == null || getAmount().getSum().compareTo(BigDecimal.ZERO) == 0) {
            return state = ValidationState.EMPTY_AMOUNT;
        }
        Money2 min = fromLimit;
        Money2 max = toLimit;
        Currency currency = formatter.getCurrency();
        try {
            // Limits are converted into the field's currency; any exception leaves them as stored.
            min = exchangeRate.convert(currency, min);
            max = exchangeRate.convert(currency, max);
        } catch (Exception e) {
        }

        // Equal values pass: an amount of exactly the minimum or maximum is OK.
        if (exceedsLimit(min, false) ||
                exceedsLimit(max, true)) {
            return state = ValidationState.LIMITS;
        }

        return state = ValidationState.OK;
    }

    public void setAmountInternal(Money2 amount, boolean validate) {
        // The same non-null amount is ignored, but null after null runs again, clearing the text
        // and notifying null each time.
        if (this.amount != null && this.amount.equals(amount)) {
            return;
        }

        this.amount = amount;
        if (amount == null) {
            amountField.getText().clear();
            notifyListeners(null);
        } else {
            // The formatter switches currency before the amount is written as text.
            formatter.setCurrency(amount.getCurrency());
            // During typing the text already holds the value, so it is not replaced.
            if (!updating) {
                amountField.setText(Utils.formatMoneyDefault(amount));
            }
            if (validate) {
                validate(true);
            }
        }
    }

    /**
     * Only the currency label changes and the sum is not converted: 100 in one currency becomes
     * 100 in the new one, and the listeners are notified again.
     */
    public void setCurrency(Currency currency) {
        formatter.setCurrency(currency);
        if (getAmount() != null) {
            setAmount(new Money2(currency, amount.getSum()));
        }
    }

    public void setLimits(MoneyRange range) {
        if (range == null) {
            fromLimit = null;
            toLimit = null;
        } else {
            fromLimit = range.getLowerMoney();
            toLimit = range.getUpperMoney();
            // Switching currency also revalidates an existing amount against the new limits.
            setCurrency(range.getCurrency());
        }
        // The helper text is rebuilt even when the range is null, which clears it.
        amountField.setHelperText(buildLimitsMessage(amountField.getContext()));
        amountField.getDescriptionManager().setHelperText(amountField.getHelperText());
    }

    /**
     * Zero or missing limits count as absent. The result is null, an upper-only text, a lower-only
     * text or a text with both.
     */
    private String buildLimitsMessage(Context context) {
        Money2 fromMoney = fromLimit;
        Money2 toMoney = toLimit;

        Currency currency = formatter.getCurrency();

        try {
            fromMoney = exchangeRate.convert(currency, fromLimit);
            toMoney = exchangeRate.convert(currency, toLimit);
        } catch (Exception e) {
        }

        boolean emptyFrom = fromMoney == null || fromMoney.getSum().compareTo(BigDecimal.ZERO) == 0;
        boolean emptyTo = toMoney == null || toMoney.getSum().compareTo(BigDecimal.ZERO) == 0;

        if (emptyFrom && emptyTo) {
            return null;
        } else if (emptyFrom) {
            return context.getString(R.string.paymentLimitsTo, Utils.formatMoneyDefault(toMoney));
        } else if (emptyTo) {
            return context.getString(R.string.paymentLimitsFrom, Utils.formatMoneyDefault(fromMoney));
        } else {
            return context.getString(R.string.paymentLimitsFromAndTo, Utils.formatMoneyDefault(fromMoney), Utils.formatMoneyDefault(toMoney));
        }
    }

    private boolean exceedsLimit(Money2 limit, boolean upper) {
        if (limit == null) {
            return false;
        }
        // compareTo returns -1, 0 or 1, so the upper check wants 1 and the lower one -1; amount 50
        // with minimum 100 gives -1 and fails.
        return getAmount() != null && getAmount().getSum() != null && getAmount().getSum().compareTo(limit.getSum()) == (upper ? 1 : -1);
    }

    private void reportLimitError(Money2 amount, PaymentFormAnalytics analytics) {
        // Reports the current error text together with the amount snapshot.
        analytics.subscribeReportErrors(
                String.valueOf(amountField.getError()),
                amount
        );
    }

    private void notifyListeners(Money2 amount) {
        for (AmountListener listener : listeners) {
            listener.onAmountChanged(amount);
        }
    }


}
