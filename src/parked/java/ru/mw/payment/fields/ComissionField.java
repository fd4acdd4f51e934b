/*
 * Shows a read-only commission breakdown for a payment and keeps it in step with loading and error
 * state. Each setter stores its state and calls refreshView. refreshView shows the progress block,
 * or draws the rows through drawView and shows an error block above them. The amount and its
 * currency come in from other fields through onValueChanged. toProtocol sends the total with
 * commission in the target currency. A tap on the retry area hands reloads to the registered
 * listener.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import java.util.HashMap;

import ru.mw.R;
import ru.mw.money.Amount;
import ru.mw.protocol.results.errors.ResultCodeException;
import ru.mw.fragments.ErrorDialog;
import ru.mw.network.requests.AmountRequest;
import ru.mw.network.NetworkRequest;
import ru.mw.objects.ExchangeRate;
import ru.mw.payment.methods.PaymentMethod;
import ru.mw.payment.PercentCommissionValue;
import ru.mw.payment.PaymentFieldValue;
import ru.mw.payment.PaymentField;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.utils.MoneyFormatter;

public class ComissionField
        extends PaymentField<PaymentFieldValue>
        implements View.OnClickListener, OnFieldValueChangedListener {

    /**
     * Passed to the superclass as this field's name.
     */
    public static final String FIELD_NAME = "comission";

    /**
     * Receives the retry requests raised by onClick for whichever load has a stored exception.
     */
    public interface OnRatesReloadListener {
        void onReloadRatesRequested();
        void onReloadBankCardsRequested();
    }

    /**
     * Set only through setValue; picks the additional-commission label and supplies the extra
     * information row.
     */
    protected PaymentMethod mPaymentMethod;
    /**
     * While either loading flag is true, only the progress block is visible and no rows are drawn.
     */
    private boolean mIsLoadingCardComission = false;
    private boolean mIsLoadingExchangeRates = false;
    /**
     * Replaced through setExchangeRate; used only for the exchange-rate row.
     */
    protected ExchangeRate mExchangeRate = new ExchangeRate();
    /**
     * Taken from the amount field; null means commissions are computed for zero.
     */
    protected Amount mLastAmount;
    /**
     * Currency from the currency chooser, used only while no amount is known.
     */
    protected Currency mAmountCurrency;
    /**
     * Both row views are rebuilt on every drawView call, and subclasses reassign them as well.
     */
    protected View mAmountAdditionalComission;
    protected View mAmountComission;

    /**
     * A non-null exception brings up the error block and makes a retry tap ask the listener to
     * reload.
     */
    private Exception mCardException;
    private Exception mRatesException;
    private OnRatesReloadListener mListener;
    /**
     * The conversion target for the rate row, and the currency of the amount sent in toProtocol.
     */
    protected Currency mTargetCurrency = Currency.getInstance("RUB");
    /**
     * A percentage; the cashback row appears only when it is above zero.
     */
    protected Double mCashBack;

    public ComissionField() {
        super(FIELD_NAME, null);
    }

    public void setCashBack(Double cashBack) {
        mCashBack = cashBack;
        refreshView(getView());
    }

    /**
     * Unlike the other setters this does not redraw, so the new currency shows on the next
     * refresh.
     */
    public void setCurrency(Currency targetCurrency) {
        mTargetCurrency = targetCurrency;
    }

    public void setOnRatesReloadListener(OnRatesReloadListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    protected void enableEditing() {

    }

    @Override
    protected void disableEditing() {

    }

    /**
     * Fails only when there is no rates exception and the card exception is a ResultCodeException
     * with code 921. A rates exception makes the check pass whatever the card state.
     */
    @Override
    public boolean checkValue() {
        boolean result = true;
        if (mRatesException != null) {
            result = true;
        } else {
            if (mCardException != null) {
                if ((mCardException instanceof ResultCodeException) && ((ResultCodeException) mCardException).getResultCode() == 921) {
                    result = false;
                }
            }
        }

        // Without a view the check still fails, but no error text can be shown.
        if (!result && getView() != null) {
            TextView textView = (TextView) getView().findViewById(R.id.errorText);
            textView.setError(getView().getContext().getText(R.string.paymentFieldPaymentMethodIncorrect));
        }

        return result;
    }

    @Override
    public void showError(int errorResId) {

    }

    @Override
    public void hideError() {

    }

    @Override
    public void internalRequestFocus() {

    }

    @Override
    public boolean internalIsFocused() {
        return false;
    }

    @Override
    public void internalClearFocus() {

    }

    @Override
    public void applyHint(String hint) {

    }


    /**
     * This and the next three setters store their state and redraw at once.
     */
    public void setIsLoadingCardComission(boolean isLoadingCardComission) {
        mIsLoadingCardComission = isLoadingCardComission;
        refreshView(getView());
    }

    public void setIsLoadingExchangeRates(boolean isLoadingExchangeRates) {
        mIsLoadingExchangeRates = isLoadingExchangeRates;
        refreshView(getView());
    }


    public void setBankCardComissionException(Exception e) {
        this.mCardException = e;
        refreshView(getView());
    }

    public void setRatesException(Exception e) {
        this.mRatesException = e;
        refreshView(getView());
    }

    public void refreshView() {
        refreshView(getView());
    }

    /**
     * A null view means nothing is inflated yet. The state is kept and applied when newView calls
     * this method.
     */
    private void refreshView(View view) {
        if (view != null) {
            View handler = view.findViewById(R.id.errorRetryHandler);
            // A tap on this area goes to onClick, which does nothing unless an exception is
            // stored.
            handler.setOnClickListener(this);

            if (mIsLoadingCardComission || mIsLoadingExchangeRates) {
                view.findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
                view.findViewById(R.id.comissionContainer).setVisibility(View.GONE);
                view.findViewById(R.id.errorContainer).setVisibility(View.GONE);
            } else {
                // Message choice: a card error with code 921 uses the server message, then card
                // only, rates only, or both. The rows are still drawn below the error.
                if (mRatesException != null || mCardException != null) {
                    if (mCardException != null && mCardException instanceof ResultCodeException
                            && ((ResultCodeException) mCardException).getResultCode() == 921) {
                        ((TextView) view.findViewById(R.id.errorContainer).findViewById(R.id.errorText)).setText(ErrorDialog.getErrorMessage(mCardException, view.getContext()));
                    } else
                        if (mCardException != null && mRatesException == null){
                        ((TextView) view.findViewById(R.id.errorContainer).findViewById(R.id.errorText)).setText(R.string.paymentErrorCardComission);
                    } else if (mCardException == null && mRatesException != null) {
                        ((TextView) view.findViewById(R.id.errorContainer).findViewById(R.id.errorText)).setText(R.string.paymentErrorExchangeRates);
                    } else {
                        ((TextView) view.findViewById(R.id.errorContainer).findViewById(R.id.errorText)).setText(R.string.paymentErrorCardAndRatesComission);
                    }
                    ((TextView) view.findViewById(R.id.errorContainer).findViewById(R.id.errorText)).setError("error");
                    view.findViewById(R.id.errorContainer).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.errorContainer).setVisibility(View.GONE);
                }
                drawView(((ViewGroup)view).findViewById(R.id.comissionContainer), view.getContext());
                view.findViewById(R.id.comissionContainer).setVisibility(View.VISIBLE);
                view.findViewById(R.id.progressContainer).setVisibility(View.GONE);
            }
        }
    }

    public void setExchangeRate(ExchangeRate exchangeRate) {
        mExchangeRate = exchangeRate;
    }

    /**
     * This is the only way to store a value, since the setFieldValue override ignores its
     * argument. Clearing both loading flags redraws twice, and the final call redraws once more.
     */
    public void setValue(PaymentFieldValue fieldValue, PaymentMethod paymentMethod) {
        mPaymentMethod = paymentMethod;
        super.setFieldValue(fieldValue);
        setIsLoadingCardComission(false);
        setIsLoadingExchangeRates(false);
        refreshView(getView());
    }

    /**
     * Does nothing, so callers that pass only a value change nothing. setValue calls the
     * superclass version directly.
     */
    @Deprecated
    @Override
    public void setFieldValue(PaymentFieldValue value) {

    }

    /**
     * Adds rows in a fixed order: cashback, main commission, minimum, maximum, additional percent,
     * exchange rate, method information.
     */
    protected void drawView(View comissionsContainer, Context context) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getPercentInstance();
        format.applyPattern("0.##%");
        format.setMaximumFractionDigits(2);
        ViewGroup container = (ViewGroup) comissionsContainer;

        container.removeAllViews();

        PaymentFieldValue comission = getFieldValue();
        BigDecimal amount = mLastAmount == null ? BigDecimal.ZERO : mLastAmount.getSum();
        // Currency comes from the amount first, then the chooser's currency, then roubles.
        Currency currency = mLastAmount == null ? mAmountCurrency == null ? Currency.getInstance("RUB") : mAmountCurrency : mLastAmount.getCurrency();
        BigDecimal percentCommission = comission.getPercentCommission(amount);
        BigDecimal minimum = comission.getMinimumCommission(amount);
        BigDecimal maximum = comission.getMaximumCommission(amount);
        BigDecimal fixCommission = comission.getFixedCommission(amount);

        // The cashback value is divided by 100 for the percent formatter, so 1.5 prints as "1.5%".
        // It is drawn in the theme's accent colour.
        if (mCashBack != null && mCashBack > 0) {
            TypedValue typedValue = new TypedValue();

            context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
            int color = typedValue.data;

            SpannableStringBuilder mbuilder = new SpannableStringBuilder();
            mbuilder.append(format.format(mCashBack / 100));
            mbuilder.setSpan(new ForegroundColorSpan(color), 0, mbuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            container.addView(getChildView(context.getString(R.string.paymentComissionCashback), mbuilder, context, (ViewGroup) comissionsContainer));
        }

        CharSequence interval = getFieldValue().getTitle(context);
        String percent = format.format(percentCommission.divide(BigDecimal.valueOf(100.0)));

        // With no fixed part, or a zero one, only the percent shows, so both parts zero prints
        // "0%". With a zero percent, only the fixed money amount shows. Otherwise the fixed amount
        // is followed by " + " and the percent.
        mAmountComission = getChildView(
                interval,
                fixCommission == null || fixCommission.compareTo(BigDecimal.ZERO) == 0 ? percent : percentCommission.compareTo(BigDecimal.ZERO) == 0 ? MoneyFormatter.format(currency, comission.getFixedCommission(amount)) : MoneyFormatter.format(currency, comission.getFixedCommission(amount)) + " + " + percent,
                context,
                (ViewGroup) comissionsContainer);
        container.addView(mAmountComission);

        // Minimum and maximum rows are left out when they are null or zero.
        if (minimum != null && minimum.compareTo(BigDecimal.ZERO) != 0) {
            container.addView(getChildView(context.getString(R.string.paymentComissionMinimum), MoneyFormatter.format(currency, comission.getMinimumCommission(amount)), context, (ViewGroup) comissionsContainer));
        }

        if (maximum != null && maximum.compareTo(BigDecimal.ZERO) != 0) {
            container.addView(getChildView(context.getString(R.string.paymentComissionMaximum), MoneyFormatter.format(currency, comission.getMaximumCommission(amount)), context, (ViewGroup) comissionsContainer));
        }

        // Here the additional commission shows only as a percentage, with no money amount.
        if (getFieldValue() instanceof PercentCommissionValue) {
            int id;
            if (mPaymentMethod != null && mPaymentMethod.getPaymentMethodType() == PaymentMethod.PaymentMethodType.BANK_CARD) {
                id = R.string.paymentComissionBank;
            } else {
                id = R.string.paymentComissionCellular;
            }
            mAmountAdditionalComission = getChildView(
                    context.getString(id),
                    format.format(((PercentCommissionValue) comission).getAdditionalPercent().divide(new BigDecimal(100))),
                    context,
                    (ViewGroup) comissionsContainer);
            container.addView(mAmountAdditionalComission);
        }

        try {
            // Starting from one unit, the source is multiplied by ten while the converted sum
            // stays below one, at most four times. Example: if one unit gives 0.015, ten gives
            // 0.15 and a hundred gives 1.5, so the row reads 100 to 1.5. After four steps, at
            // 10000, the loop stops even if the sum is still below one.
            if (mExchangeRate != null && mLastAmount != null && mTargetCurrency != null && !mTargetCurrency.equals(mLastAmount.getCurrency())) {
                Amount fromAmount = new Amount(mLastAmount.getCurrency(), BigDecimal.ONE);
                Amount toAmount = mExchangeRate.convert(mTargetCurrency, fromAmount);
                int i = 0;
                // Scale the source amount by powers of ten until the converted value is at least one
                while (toAmount.getSum().compareTo(new BigDecimal(1.0)) < 0) {
                    if(i > 3){
                        break;
                    }
                    fromAmount = new Amount(fromAmount.getCurrency(), fromAmount.getSum().movePointRight(1));
                    toAmount = mExchangeRate.convert(mTargetCurrency, fromAmount);
                    i++;
                }
                container.addView(getChildView(
                        context.getString(R.string.paymentComissionExchangeRate),
                        context.getString(R.string.paymentComissionExchangeRateValue,
                                MoneyFormatter.format(fromAmount),
                                MoneyFormatter.format(toAmount)
                        ), context, (ViewGroup) comissionsContainer));

            }
        } catch (ExchangeRate.NoRateFoundException ignored) {
        }

        // Uses the single-value layout, with no title.
        if (mPaymentMethod != null && !TextUtils.isEmpty(mPaymentMethod.getAdditionalPaymentMethodInformation(context))) {
            container.addView(getChildView(mPaymentMethod.getAdditionalPaymentMethodInformation(context), context, (ViewGroup) comissionsContainer));
        }
    }


    @Override
    public View newView(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The fresh view is refreshed at once so it reflects state set before it existed.
        View view = inflater.inflate(R.layout.payment_comission, parent, false);
        refreshView(view);
        return view;
    }

    @Override
    public void onNewTitleSet(String title) {

    }

    /**
     * Both child builders inflate without attaching to the parent; the caller adds the returned
     * view.
     */
    protected View getChildView(String value, Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.payment_comission_text_item, parent, false);
        ((TextView) view.findViewById(R.id.fieldValue)).setText(value);
        return view;
    }

    protected View getChildView(CharSequence fieldTitle, CharSequence fieldValue, Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.payment_comission_item, parent, false);
        ((TextView) view.findViewById(R.id.fieldTitle)).setText(fieldTitle);
        ((TextView) view.findViewById(R.id.fieldValue)).setText(fieldValue);
        return view;
    }

    @Override
    public void initFromBundleInternal(Bundle bundle, Context context) {

    }

    @Override
    public void saveToBundle(Bundle bundle, Context context) {

    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context context) {

    }

    @Override
    public boolean checkValueForFavourites() {
        return true;
    }

    /**
     * When both exceptions are stored, one tap asks for both reloads; with no listener, a tap does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (mRatesException != null && mListener != null) mListener.onReloadRatesRequested();
        if (mCardException != null && mListener != null) mListener.onReloadBankCardsRequested();

    }

    @Override
    public boolean isPaymentField() {
        return true;
    }

    @Override
    public void toProtocol(NetworkRequest request) {
        // Only amount requests are filled: the total including commission for the last amount, or
        // for zero, labelled with the target currency rather than the amount's currency.
        if (request instanceof AmountRequest) {
            request.setAmount(new Amount(mTargetCurrency, getFieldValue().getTotalAmount(mLastAmount == null ? BigDecimal.ZERO : mLastAmount.getSum())));
        }
    }

    @Override
    public void onValueChanged(PaymentField<? extends Object> paymentField) {
        // Amount changes replace the last amount and currency-chooser changes replace the fallback
        // currency; each redraws, and other fields are ignored.
        if (paymentField instanceof AmountField) {
            mLastAmount = ((AmountField) paymentField).getFieldValue();
            refreshView(getView());
        } else if (paymentField instanceof CurrencyWithLimitsChooserField) {
            mAmountCurrency = ((CurrencyWithLimitsChooserField) paymentField).getFieldValue().getCurrency();
            refreshView(getView());
        }
    }
}
