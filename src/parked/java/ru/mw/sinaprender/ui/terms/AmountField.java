/*
 * Binds an editable text input to a Money amount: it reformats typed text, checks it against
 * optional minimum and maximum limits and tells registered listeners about the accepted value.
 * Typing flows through the TextWatcher into the formatter, then into setAmount, which stores the
 * value and calls validate. validate runs check, sets or clears the input's error and notifies
 * listeners with the amount or null. Limits and the exchange rate are stored separately and
 * converted into the formatter's current currency each time check or buildHelperText runs.
 */
package ru.mw.sinaprender.ui.terms;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashSet;

import ru.mw.moneyutils.Money;
import ru.mw.objects.ExchangeRate;
import ru.mw.payment.ProviderAmountLimit;
import ru.mw.styles.R;
import ru.mw.utils.AmountFormatter;
import ru.mw.utils.Utils;
import ru.mw.widget.ClearableEditText;
import ru.mw.widget.EditTextWithErrorFix;

public class AmountField {
    private EditTextWithErrorFix input;
    private ExchangeRate exchangeRate;

    /**
     * Outcome of check: EMPTY_AMOUNT for a null or zero sum, LIMITS when the sum falls outside a
     * converted limit, OK otherwise.
     */
    enum CheckResults {OK, LIMITS, EMPTY_AMOUNT}

    private Money fromLimit;
    private Money toLimit;

    /**
     * Last value given to setAmount; null until a non-null amount is set, and again after
     * setAmount(null).
     */
    private Money amount = null;

    private boolean pendingFlag = false;

    /**
     * True while the watcher is reformatting, so setAmount leaves the text the user is typing
     * untouched.
     */
    private boolean textUpdating = false;

    private AmountFormatter formatter;

    /**
     * A set, so adding the same listener twice registers it once; notification order is not
     * defined.
     */
    private HashSet<AmountChangeListener> listeners = new HashSet<>();

    public AmountField(EditTextWithErrorFix input) {
        this.input = input;

        input.setFloatingLabelAnimating(true);

        // Clearing the text also removes any compound drawables from the input.
        input.setListener(new ClearableEditText.ClearListener() {
            @Override
            public void didClearText() {
                input.setCompoundDrawables(null, null, null, null);
            }
        });
        input.addClearWatcher();
        input.setIsClearable(ClearableEditText.ClearMode.IF_TEXT);
        input.setUnderlinePaddingTop(Utils.dpToPx(2f, input.getContext()));

        formatter = new AmountFormatter(ContextCompat.getColor(input.getContext(), R.color.textTertiary));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                formatter.captureBeforeChange(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                formatter.trackChange(s, start, before, count);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // formatEditable edits s, which fires this watcher again; the flag turns that
                // nested call into a no-op.
                if (!textUpdating) {
                    textUpdating = true;
                    //Reformat the value
                    formatter.formatEditable(s);
                    Money amount = formatter.parseMoney(s.toString());
                    setAmount(amount);
                    textUpdating = false;
                }
            }
        });
    }

    /**
     * Affects parsing and limit conversion; this method does not rewrite the text already shown.
     */
    public void setCurrency(Currency currency) {
        formatter.setCurrency(currency);
    }

    public void setAmount(Money amount) {
        setAmount(amount, true);
    }

    public void setAmount(Money amount, boolean check) {
        // Skips unchanged values so listeners are not re-notified; a null current amount always
        // falls through, so setAmount(null) twice notifies null twice.
        if (this.amount != null && this.amount.equals(amount)) {
            return;
        }
        this.amount = amount;
        // Null or a zero sum counts as no amount: the value is still stored, the text is cleared
        // unless the user is typing, listeners receive null and validation is skipped.
        if (amount == null || (amount.getSum() != null && amount.getSum().equals(BigDecimal.ZERO))) {
            if (!textUpdating) {
                input.getText().clear();
            }
            notifyListeners(null);
            return;
        }
        // Switching the formatter here makes later parsing of typed text use the amount's
        // currency.
        formatter.setCurrency(amount.getCurrency());
        if (!textUpdating) {
            input.setText(Utils.formatMoney(amount));
        }
        if (check) {
            validate(true);
        }
    }

    /**
     * Returns true only for OK. On LIMITS the error is always shown, but listeners get null only
     * when showError is true. On EMPTY_AMOUNT with showError true and text not starting with "0",
     * such as empty text, the error is cleared; otherwise the incorrect-amount error is shown, and
     * listeners are not notified.
     */
    public boolean validate(boolean showError) {
        switch (check()) {
            case OK:
                notifyListeners(amount);
                input.setError(null);
                return true;
            case LIMITS:
                input.setError(input.getResources().getString(ru.mw.R.string.paymentFieldAmountOutOfLimitsError));
                if (showError)
                    notifyListeners(null);
                break;
            case EMPTY_AMOUNT:
                if(showError && !input.getText().toString().startsWith("0")) {
                    input.setError(null);
                }
                else {
                    input.setError(input.getResources().getString(ru.mw.R.string.paymentFieldAmountErrorIncorrect));
                }
                break;
        }
        return false;
    }

    public void requestFocus() {
        input.requestFocus();
    }

    private void notifyListeners(Money amount) {
        for (AmountChangeListener listener : listeners) {
            listener.onAmountChanged(amount);
        }
    }

    /**
     * Disabling hides the limits hint, and enabling rebuilds it from the current limits and
     * currency.
     */
    public void setFieldEnabled(boolean enabled) {
        input.setEnabled(enabled);
        if (!enabled) {
            input.setHelperText(null);
        } else {
            input.setHelperText(buildHelperText(input.getContext()));
        }
    }

    /**
     * Builds the limits hint in the formatter's currency. If conversion throws, including when no
     * exchange rate is set, limits not yet converted keep their own currency; a failure on the
     * maximum keeps the converted minimum. A null or zero limit counts as absent: none gives null,
     * only one gives the from or to text, both give the range text.
     */
    private String buildHelperText(Context context) {
        Money min = fromLimit;
        Money max = toLimit;
        Currency currency = formatter.getCurrency();
        try {
            min = exchangeRate.convert(currency, fromLimit);
            max = exchangeRate.convert(currency, toLimit);
        } catch (Exception ignore) {
        }
        boolean nullMin = min == null || min.getSum().compareTo(BigDecimal.ZERO) == 0;
        boolean nullMax = max == null || max.getSum().compareTo(BigDecimal.ZERO) == 0;
        if (nullMin && nullMax) {
            return null;
        }
        return nullMin && !nullMax
                ? context.getString(ru.mw.R.string.paymentLimitsTo, Utils.formatMoney(max))
                : !nullMin && nullMax
                ? context.getString(ru.mw.R.string.paymentLimitsFrom, Utils.formatMoney(min))
                : context.getString(ru.mw.R.string.paymentLimitsFromAndTo, Utils.formatMoney(min), Utils.formatMoney(max));
    }


    /**
     * A null limit clears both bounds but keeps the currency; otherwise the limit's currency
     * becomes the formatter currency. The helper text is then refreshed only while the input is
     * enabled.
     */
    public void setLimit(ProviderAmountLimit amountLimit) {
        if (amountLimit == null) {
            this.fromLimit = null;
            this.toLimit = null;
        } else {
            this.fromLimit = amountLimit.getMinimumMoney();
            this.toLimit = amountLimit.getMaximumMoney();
            setCurrency(amountLimit.getCurrency());
        }
        if (input.isEnabled()) {
            input.setHelperText(buildHelperText(input.getContext()));
        } else {
            input.setHelperText(null);
        }
    }

    public void addListener(AmountChangeListener listener) {
        listeners.add(listener);
    }

    public Money getAmount() {
        return amount;
    }

    /**
     * An amount equal to a limit passes: with minimum 10 and maximum 500, both 10 and 500 are OK,
     * while 9.99 or 600 give LIMITS. Limits are converted the same way as in buildHelperText.
     */
    public CheckResults check() {
        if(getAmount() == null || getAmount().getSum().compareTo(BigDecimal.ZERO) == 0) {
            return CheckResults.EMPTY_AMOUNT;
        }

        Money min = fromLimit;
        Money max = toLimit;
        Currency currency = formatter.getCurrency();
        try {
            min = exchangeRate.convert(currency, fromLimit);
            max = exchangeRate.convert(currency, toLimit);
        } catch (Exception ignore) {
        }
        return isOutOfLimit(min, false) || isOutOfLimit(max, true)
                ? CheckResults.LIMITS
                : CheckResults.OK;
    }

    /**
     * With compareTo false this tests a sum below the limit (result -1), with true a sum above it
     * (result 1); BigDecimal.compareTo returns exactly -1, 0 or 1. A null limit or null sum never
     * counts as out of range, and only sums are compared.
     */
    private boolean isOutOfLimit(Money limit, boolean compareTo) {
        return limit != null && getAmount() != null && getAmount().getSum() != null
                && getAmount().getSum().compareTo(limit.getSum()) == (compareTo ? 1 : -1);
    }

    public interface AmountChangeListener {
        void onAmountChanged(Money amount);
    }

    public void setExchangeRate(ExchangeRate exchangeRate) {
        this.exchangeRate = exchangeRate;
    }
}
