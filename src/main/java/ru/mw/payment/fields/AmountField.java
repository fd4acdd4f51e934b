/*
 * Payment amount input. Text typed into the edit text is reformatted by a currency formatter and
 * parsed into a Money2 value, and values set in code are formatted back into the text; a
 * re-entrancy flag keeps these two directions from triggering each other. Optional lower and upper
 * limits drive both the helper text under the input and validation; they are converted to the
 * current currency through exchange rates when that works. Validation reports empty amounts and
 * out-of-limit amounts separately. The amount goes into extended payment requests, and into
 * favourites only when non-zero.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.network.PaymentRequest;
import ru.mw.network.variablesstorage.ExtendedPaymentRequest;
import ru.mw.objects.ExchangeRate;
import ru.mw.payment.MoneyRange;
import ru.mw.utils.Utils;
import ru.mw.utils.formatterUtils.CurrencyFormatter;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.widget.EditTextWithErrorFix;

public class AmountField extends EditTextField<Money2> implements TextWatcher {

    /**
     * Outcome of checkValueRaw; checkValue maps each case to an error message.
     */
    public enum CheckResults {
        OK,
        LIMITS,
        EMPTY_AMOUNT
    }

    public static final String FIELD_NAME = "amount";

    private final CurrencyFormatter mAmountFormatter;

    /**
     * Default rates until setExchangeRates; any conversion exception makes the limits fall back to
     * their own currency.
     */
    private ExchangeRate mExchangeRate = new ExchangeRate();

    /**
     * Either limit may be null, meaning no limit; getLimitsString also treats a zero sum as no
     * limit.
     */
    private Money2 mMinLimit;
    private Money2 mMaxLimit;

    /**
     * Set while text or value is being pushed from one side to the other, so the TextWatcher
     * callbacks and setFieldValue do not recurse into each other.
     */
    private boolean mEditing = false;


    public AmountField(Context context, Currency currency) {
        super(FIELD_NAME, context.getString(R.string.field_amount_title));

        mAmountFormatter = new CurrencyFormatter(ContextCompat.getColor(context, R.color.grey_550));
        setCurrency(currency);
    }

    @Override
    public View newView(Context context, ViewGroup root) {
        View view = super.newView(context, root);
        getEditText().addTextChangedListener(this);
        getEditText().setRawInputType(InputType.TYPE_CLASS_PHONE);
        ((EditTextWithErrorFix) getEditText()).getDescriptionManager().setHintText(getEditText().getHint());
        ((EditTextWithErrorFix) getEditText()).getDescriptionManager().setHelperText(((EditTextWithErrorFix) getEditText()).getHelperText());
        // The limits hint is drawn here only when an upper limit exists; otherwise it appears
        // after a later setLimits or setCurrency call.
        if(mMaxLimit != null) {
            setLimits(view);
        }
        return view;
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String,String> extras, Context context) {

    }

    @Override
    public void saveToBundle(Bundle bundle, Context context) {
        // Only a complete amount, with both sum and currency, is saved.
        if(!TextUtils.isEmpty(getName()) && getFieldValue() != null && getFieldValue().getSum() != null && getFieldValue().getCurrency() != null ) {
            bundle.putSerializable(getName(), getFieldValue());
        }
    }

    @Override
    public void initFromBundleInternal(Bundle bundle, Context context) {
        if(!TextUtils.isEmpty(getName()) && bundle.containsKey(getName())) {
            Serializable obj = bundle.getSerializable(getName());
            if(obj instanceof Money2) {
                setFieldValue((Money2)obj);
            }
            else if(obj instanceof String) {
                // A plain string is read as a sum in the currency with numeric code 643; a
                // non-numeric string makes the BigDecimal constructor throw.
                setFieldValue(new Money2(CurrencyUtils.getCurrencyFromNumeric(Integer.valueOf(643)), new BigDecimal(((String) obj).toCharArray())));
            }
        }
    }

    @Override
    public String getText(Context context) {
        return getFieldValue() == null ? null : Utils.formatMoneyDefault(getFieldValue());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Forwarded to the formatter only for user edits, not for text written by setFieldValue.
        if(!mEditing) {
            mAmountFormatter.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(!mEditing) {
            mAmountFormatter.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if(!mEditing) {
            // The formatter rewrites the Editable, which calls this watcher again; the flag makes
            // that nested call do nothing, and it also stops setFieldValue from writing the text
            // back.
            mEditing = true;
            mAmountFormatter.afterTextChanged(s);
            setFieldValue(mAmountFormatter.parseMoney(s.toString()));
            mEditing = false;
        }
    }

    public void setCurrency(Currency currency) {
        mAmountFormatter.setCurrency(currency);
        Money2 amount = getFieldValue();
        Currency curr = currency;
        // An existing amount keeps its sum and only takes the new currency; no conversion is
        // applied.
        if(amount != null && !Utils.equalsNullSafe(curr, amount.getCurrency())) {
            setFieldValue(new Money2(curr, amount.getSum()));
        }
        // The hint depends on the formatter currency, so it is redrawn when limits exist.
        if(mMaxLimit != null) {
            setLimits(getView());
        }
    }

    public void setExchangeRates(ExchangeRate exchangeRates) {
        mExchangeRate = exchangeRates;
        // The shown limits are converted with these rates, so the hint is redrawn.
        setLimits(getView());
    }

    /**
     * Null clears both limits; otherwise the range's currency also becomes the field currency.
     */
    public void setLimits(MoneyRange range) {
        if(range == null) {
            mMinLimit = null;
            mMaxLimit = null;
        }
        else {
            mMinLimit = range.getLowerMoney();
            mMaxLimit = range.getUpperMoney();
            setCurrency(range.getCurrency());
        }
        setLimits(getView());
    }

    private void setLimits(View view) {
        if( view != null ) {
            // Fields that cannot be edited show no limits hint.
            if (isEditable()) {
                ((EditTextWithErrorFix) getEditTextFromNewView(view)).setHelperText(getLimitsString(view.getContext()));
                ((EditTextWithErrorFix) getEditText()).getDescriptionManager().setHelperText(((EditTextWithErrorFix) getEditText()).getHelperText());
            } else {
                ((EditTextWithErrorFix) getEditTextFromNewView(view)).setHelperText(null);
                ((EditTextWithErrorFix) getEditText()).getDescriptionManager().setHelperText(null);
            }
        }
    }

    @Override
    public void setFieldValue(Money2 value) {
        super.setFieldValue(value);
        if(value != null) {
            // Keeps the formatter currency in line with the value, so later parsing and limit
            // conversion use it.
            mAmountFormatter.setCurrency(value.getCurrency());
        }
        // Skipped while afterTextChanged is running, so typed text is not overwritten with its own
        // formatted value.
        if((getView() != null || getEditText() != null) && !mEditing) {
            mEditing = true;
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //noinspection WrongConstant
                getEditText().setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
            }
            getEditText().setText(getFieldValue() == null ? null : Utils.formatMoneyDefault(getFieldValue()));
            Utils.logClassMessage(getClass(), "Setting Value ErrorTextWithErrorFix");
            mEditing = false;
        }
    }

    /**
     * Builds the limits hint. Example: min 10, max zero gives "from" with 10; max 500, min null
     * gives "to" with 500; both missing or zero gives null, which clears the helper text.
     */
    public String getLimitsString(Context context) {
        Money2 minMoney = mMinLimit;
        Money2 maxMoney = mMaxLimit;

        Currency currency = mAmountFormatter.getCurrency();

        // If the second conversion throws, the converted lower limit is kept and the upper limit
        // stays in its own currency.
        try {
            minMoney = mExchangeRate.convert(currency, mMinLimit);
            maxMoney = mExchangeRate.convert(currency, mMaxLimit);
        } catch (Exception e) {
            // conversion errors are ignored, unconverted limits are used
        }

        boolean hasNoLowerLimit = minMoney == null || minMoney.getSum().compareTo(BigDecimal.ZERO)==0;
        boolean hasNoUpperLimit = maxMoney == null || maxMoney.getSum().compareTo(BigDecimal.ZERO)==0;

        if(hasNoLowerLimit && hasNoUpperLimit) {
            return null;
        }

        if(hasNoLowerLimit && !hasNoUpperLimit) {
            return context.getString(R.string.paymentLimitsTo, Utils.formatMoneyDefault(maxMoney));
        }

        if(!hasNoLowerLimit && hasNoUpperLimit) {
            return context.getString(R.string.paymentLimitsFrom, Utils.formatMoneyDefault(minMoney));
        }

        return context.getString(R.string.paymentLimitsFromAndTo, Utils.formatMoneyDefault(minMoney), Utils.formatMoneyDefault(maxMoney));
    }

    /**
     * isCompareToGt true tests value > limit and false tests value < limit; equal values never
     * exceed, so limits are inclusive. A null limit or an empty value never exceeds.
     */
    private boolean isFieldExceedLimit(Money2 limit, boolean isCompareToGt) {
        if(limit == null) return false;

        if (getFieldValue() != null && getFieldValue().getSum() != null && getFieldValue().getSum().compareTo(limit.getSum()) == (isCompareToGt ? 1 : -1)) {
            return true;
        }

        return false;    }

    @Override
    public boolean checkValue() {
        CheckResults result = checkValueRaw();

        switch (result) {
            case EMPTY_AMOUNT:
                showError(R.string.paymentFieldAmountErrorIncorrect);
                return false;
            case LIMITS:
                showError(R.string.paymentFieldAmountOutOfLimitsError);
                return false;
            case OK:
                showError((String)null);
                return true;
        }

        return false;
    }

    public CheckResults checkValueRaw() {
        // Without a view the field counts as valid.
        if(getView() == null) return CheckResults.OK;

        // A zero sum counts as empty, so 0 is reported as EMPTY_AMOUNT rather than as a limit
        // breach.
        boolean isEmpty = getFieldValue() == null || getFieldValue().getSum().compareTo(BigDecimal.ZERO)==0;
        if(isEmpty) {
            return CheckResults.EMPTY_AMOUNT;
        }
        else {
            Money2 min = mMinLimit;
            Money2 max = mMaxLimit;

            Currency currency = mAmountFormatter.getCurrency();

            try {
                min = mExchangeRate.convert(currency, mMinLimit);
                max = mExchangeRate.convert(currency, mMaxLimit);
            } catch (Exception e) {
                // conversion errors are ignored, unconverted limits are used
            }

            // Example: limits 10 to 500 in the field currency; value 5 is below min, giving
            // LIMITS; value 500 compares equal to max, giving OK.
            boolean isLessThanMinimum = isFieldExceedLimit(min, false);
            boolean isLargerThanMaximum = isFieldExceedLimit(max, true);

            if (isLessThanMinimum || isLargerThanMaximum) {
                return CheckResults.LIMITS;
            }
        }
        return CheckResults.OK;
    }

    public void showSumIncorrect() {
        if(getView() != null) {
            // The error shown is the limits hint itself, so it is null when there are no limits.
            showError(getLimitsString(getView().getContext()));
        }
    }

    @Override
    public boolean checkValueForFavourites() {
        return checkValue();
    }

    @Override
    public void toProtocol(PaymentRequest protocol) {
        // Extended requests always get the amount, possibly null; favourite payments get it only
        // when it is non-zero.
        if (protocol instanceof ExtendedPaymentRequest || (protocol instanceof FavouritePayment && getFieldValue()!=null && getFieldValue().getSum().compareTo(BigDecimal.ZERO) != 0)) {
            ((PaymentRequest) protocol).setAmount(getFieldValue());
        }
    }

    @Override
    public void setIsEditable(boolean editable) {
        super.setIsEditable(editable);
        if(getEditText() != null) {
            // Same hint rule as setLimits(View): limits only while the field can be edited.
            if(!editable) {
                ((EditTextWithErrorFix)getEditText()).setHelperText(null);
                ((EditTextWithErrorFix)getEditText()).getDescriptionManager().setHelperText(null);
            } else {
                ((EditTextWithErrorFix)getEditText()).setHelperText(getLimitsString(getEditText().getContext()));
                ((EditTextWithErrorFix)getEditText()).getDescriptionManager().setHelperText(((EditTextWithErrorFix)getEditText()).getHelperText());
            }
        }
    }

    @Override
    public void showError(int textId) {
        // Copies the edit text's error, once the parent has set it, into the description manager.
        super.showError(textId);
        ((EditTextWithErrorFix)getEditText()).getDescriptionManager().setErrorText(getEditText().getError());
    }

    @Override
    public void showError(String textId) {
        super.showError(textId);
        ((EditTextWithErrorFix)getEditText()).getDescriptionManager().setErrorText(getEditText().getError());
    }
}
