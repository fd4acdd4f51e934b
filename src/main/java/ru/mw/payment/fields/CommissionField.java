/*
 * A read-only payment form field that shows the commission breakdown for a payment and keeps it in
 * step with the amount and currency fields. Callers supply state through setValue,
 * setExchangeRate, setCurrency and the loading and exception setters. setValue and the loading and
 * exception setters each call refreshView, as does onValueChanged for an AmountField or
 * CurrencyWithLimitsChooserField. refreshView chooses between a progress panel and the error panel
 * plus commission rows, and drawView rebuilds those rows from scratch from the Commission value,
 * the last amount, the payment method and the exchange rate. A tap on the retry handler asks the
 * OnRatesReloadListener to reload whichever source failed.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;

import app.payments.PaymentMethod2;
import ru.mw.WebInfoActivity;
import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.moneyutils.Money2;
import ru.mw.network.PaymentRequest;
import ru.mw.network.variablesstorage.ExtendedPaymentRequest;
import ru.mw.objects.ExchangeRate;
import ru.mw.payment.Commission;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PercentCommission;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.jalvanex.ComplexCommission;
import ru.mw.utils.Utils;
import ru.mw.utils.error.ErrorHandler;
import ru.mw.utils.ui.TypefaceCache;

/**
 * Поле для показа информации о коммиссии перевода
 */
public class CommissionField extends PaymentField<Commission> implements OnFieldValueChangedListener, View.OnClickListener {

    public static final
    String FIELD_NAME = "comission";

    /**
     * Last amount reported by an AmountField; while it is null the commission is computed on zero.
     */
    Money2 mLastAmount;
    /**
     * Currency the amount is converted into for the exchange-rate row and for the protocol amount;
     * RUB until setCurrency replaces it.
     */
    Currency mTargetCurrency;
    /**
     * Currency picked in a CurrencyWithLimitsChooserField; drawView uses it for formatting only
     * while mLastAmount is null.
     */
    private Currency mAmountCurrency;
    View mAmountCommission;
    View mAmountAdditionalCommission;
    /**
     * While either loading flag is true, refreshView shows only the progress panel and skips
     * drawing.
     */
    private boolean mIsLoadingCardCommission = false;
    private boolean mIsLoadingExchangeRates = false;
    /**
     * A non-null exception here or in mRatesException shows the error panel, and onClick then
     * requests the matching reload.
     */
    private Exception mCardException;
    private Exception mRatesException;
    private OnRatesReloadListener mListener;
    /**
     * Starts as an empty ExchangeRate, so drawView tries a conversion even before setExchangeRate
     * is called; a missing rate is caught there.
     */
    ExchangeRate mExchangeRate = new ExchangeRate();

    /**
     * Set by setValue and may be null; drawView uses its type to pick row labels and the extra
     * rows beneath the commission.
     */
    PaymentMethod2 mPaymentMethod;
    /**
     * When positive, drawView adds a gift card row showing this price in the display currency.
     */
    private Double mGiftcardPrice;

    /**
     * Rows for a ComplexCommission; they become non-null once drawView draws one and stay set
     * across later redraws, which is what hasComplexCommissionViews reports.
     */
    private View mComplexCommissionQw;
    private View mComplexCommissionFunding;

    /**
     * No initial value is passed to the base field; the commission arrives later through setValue.
     */
    public CommissionField() {
        super(FIELD_NAME, null);
        mTargetCurrency = Currency.getInstance("RUB");
    }

    /**
     * Builds a single-text row with its top padding removed, so it sits directly under the row
     * above, whose bottom padding is zeroed in the mobile commerce case.
     */
    private View getMobileCommerceDetailView(Context context, ViewGroup parent, String value) {
        View viewChild = getChildView(value, context, parent);
        viewChild.setPadding(viewChild.getPaddingLeft(), 0, viewChild.getPaddingRight(), viewChild.getPaddingBottom());
        return viewChild;
    }

    @Override
    public
    void applyHint(String mHint) {

    }

    /**
     * The result is false only when there is no rates error and the card error is a
     * QiwiXmlException with code 921; any rates exception makes the field valid even then.
     */
    @Override
    public
    boolean checkValue() {
        // a card commission error with result code 921 means the payment method is not acceptable
        boolean isValid = mRatesException != null || this.mCardException == null ||
                !(this.mCardException instanceof QiwiXmlException) ||
                ((QiwiXmlException) this.mCardException).getResultCode() != 921;
        // The error can only be marked once the view exists; without it the method just returns
        // the result.
        if (!isValid && getView() != null) {
            ((TextView) getView().findViewById(
                    R.id.errorText
            )).setError(getView().getContext().getText(R.string.paymentFieldPaymentMethodIncorrect));
        }
        return isValid;
    }

    /**
     * The field holds no user input, so it never blocks saving a favourite.
     */
    @Override
    public
    boolean checkValueForFavourites() {
        return true;
    }

    @Override
    protected
    void disableEditing() {

    }

    /**
     * Clears the container, then appends rows in this order: gift card price, minimum, maximum,
     * the percent rows for a PercentCommission, then either the complex breakdown or the main
     * commission row, the exchange rate, and finally the payment method information. It is called
     * only from refreshView, when nothing is loading.
     */
    protected
    void drawView(View mView, Context mContext) {

        // The percent pattern multiplies by 100, so each value is divided by 100 before
        // formatting; for example 1.5 becomes 0.015 and prints as "1.5%".
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getPercentInstance();
        formatter.applyPattern("0.##%");
        formatter.setMaximumFractionDigits(2);


        ViewGroup viewGroup = (ViewGroup) mView;

        viewGroup.removeAllViews();

        Commission commission = getFieldValue();

        // With no amount yet, the commission getters are asked for the values at zero.
        BigDecimal mTransferAmount =
                (mLastAmount == null) ? BigDecimal.ZERO : mLastAmount.getSum();

        String mCommissionValue;

        String mAmountCommissionLabel;
        String mAdditionalAmountCommissionLabel;
        String mGiftcardCommissionLabel;
        String mGiftcardCommissionValue;

        // Amounts are formatted in the amount's own currency, else the chosen currency, else RUB.
        final Currency mExchangeCurrency;

        if (mLastAmount == null) {
            if (mAmountCurrency == null) {
                mExchangeCurrency = Currency.getInstance("RUB");
            } else {
                mExchangeCurrency = mAmountCurrency;
            }
        } else {
            mExchangeCurrency = mLastAmount.getCurrency();
        }

        BigDecimal mComissionValue = commission.getCommission(mTransferAmount);
        BigDecimal mMinComission = commission.getMinCommission(mTransferAmount);
        BigDecimal mMaxComission = commission.getMaxCommission(mTransferAmount);
        BigDecimal mFixedCommission = commission.getFixedCommission(mTransferAmount);


        if (mGiftcardPrice != null && mGiftcardPrice > 0) {
            mGiftcardCommissionLabel = mContext.getString(R.string.paymentComissionGiftcard);
            mGiftcardCommissionValue = Utils.formatCurrencyTwoDigits(mExchangeCurrency, new BigDecimal(mGiftcardPrice));

            viewGroup.addView(getChildView(mGiftcardCommissionLabel, mGiftcardCommissionValue, mContext, viewGroup));
        }

        CharSequence mCommissionText = getFieldValue().getCommissionInPercentsCaption(mContext);

        // The main value starts as the percent text and is replaced below when a non-zero fixed
        // part exists.
        mCommissionValue = formatter.format(mComissionValue.divide(BigDecimal.valueOf(100.0)));

        // A non-zero fixed part is shown as the fixed amount followed by " + " and the percent, or
        // alone when the percent is zero; for example, a fixed 10 with percent 0 prints just the
        // formatted 10.
        if (mFixedCommission != null && mFixedCommission.compareTo(BigDecimal.ZERO) != 0) {
            if (mComissionValue.compareTo(BigDecimal.ZERO) != 0) {
                mCommissionValue =
                        Utils.formatCurrencyTwoDigits(mExchangeCurrency, commission.getFixedCommission(mTransferAmount)) + " + "
                                + mCommissionValue;
            } else {
                mCommissionValue = Utils.formatCurrencyTwoDigits(mExchangeCurrency, commission.getFixedCommission(mTransferAmount));
            }
        }

        // The minimum and maximum rows appear only when non-zero; the gift card label and value
        // variables are reused as scratch space for them.
        if (mMinComission != null && mMinComission.compareTo(BigDecimal.ZERO) != 0) {
            mGiftcardCommissionLabel = mContext.getString(R.string.paymentComissionMinimum);
            mGiftcardCommissionValue = Utils.formatCurrencyTwoDigits(mExchangeCurrency,
                    commission.getMinCommission(mTransferAmount));

            viewGroup.addView(getChildView(mGiftcardCommissionLabel, mGiftcardCommissionValue, mContext, viewGroup));
        }

        if (mMaxComission != null && mMaxComission.compareTo(BigDecimal.ZERO) != 0) {
            mGiftcardCommissionLabel = mContext.getString(R.string.paymentComissionMaximum);
            mGiftcardCommissionValue = Utils.formatCurrencyTwoDigits(mExchangeCurrency,
                    commission.getMaxCommission(mTransferAmount));

            viewGroup.addView(getChildView(mGiftcardCommissionLabel, mGiftcardCommissionValue, mContext, viewGroup));
        }


        // For a bank card, the percent row gets the bank label plus a bank commerce note;
        // otherwise it gets the cellular label. Mobile commerce then swaps in its own note and
        // zeroes the row's bottom padding so the note attaches to it.
        if (getFieldValue() instanceof PercentCommission) {

            if (mPaymentMethod != null && mPaymentMethod.getPaymentMethodType() == PaymentMethod2.PaymentMethodType.BANK_CARD) {
                mAdditionalAmountCommissionLabel = mContext.getString(R.string.paymentCommissionBankCommerce);
                mAmountCommissionLabel = mContext.getString(R.string.paymentComissionBank);
            } else {
                mAdditionalAmountCommissionLabel = null;
                mAmountCommissionLabel = mContext.getString(R.string.paymentComissionCellular);
            }

            mAmountAdditionalCommission =
                    getChildView(mAmountCommissionLabel, formatter.format(((PercentCommission) commission).getPercent(mTransferAmount).divide(new BigDecimal(100))),
                            mContext,
                            viewGroup);

            if (mPaymentMethod != null && mPaymentMethod.getPaymentMethodType() == PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE) {
                mAdditionalAmountCommissionLabel = mContext.getString(R.string.paymentCommissionMoblieCommerce);
                mAmountAdditionalCommission.setPadding(mAmountAdditionalCommission.getPaddingLeft(), mAmountAdditionalCommission.getPaddingTop(), mAmountAdditionalCommission.getPaddingRight(), 0);
            }

            // The note row is added only when a label was chosen above.
            viewGroup.addView(mAmountAdditionalCommission);
            if (!TextUtils.isEmpty(mAdditionalAmountCommissionLabel)) {
                viewGroup.addView(getMobileCommerceDetailView(mContext, viewGroup, mAdditionalAmountCommissionLabel));
            }
        }
        // A ComplexCommission shows two rows: the service commission sum and the funding-source
        // commission. The funding label is generic, bank for a bank card, or cellular for mobile
        // commerce. Both values are printed with toString rather than the currency formatter.
        if (getFieldValue() instanceof ComplexCommission) {
            String mPaymentCommissionLabel = mContext.getString(R.string.paymentCommission);
            if (mPaymentMethod != null && mPaymentMethod.getPaymentMethodType() == PaymentMethod2.PaymentMethodType.BANK_CARD) {
                mPaymentCommissionLabel = mContext.getString(R.string.paymentComissionBank);
            }

            if (mPaymentMethod != null && mPaymentMethod.getPaymentMethodType() == PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE) {
                mPaymentCommissionLabel = mContext.getString(R.string.paymentComissionCellular);
                mAdditionalAmountCommissionLabel = mContext.getString(R.string.paymentCommissionMoblieCommerce);
            } else {
                mAdditionalAmountCommissionLabel = null;
            }

            mComplexCommissionQw = getChildView(mContext.getString(R.string.paymentComissionQiwi),
                    ((ComplexCommission) getFieldValue()).getQiwiCommissionSum().toString(),
                    mContext,
                    viewGroup);

            mComplexCommissionFunding = getChildView(mPaymentCommissionLabel,
                            ((ComplexCommission) getFieldValue()).getFundingSourceCommission().toString(),
                    mContext,
                    viewGroup);
            if (mPaymentMethod != null && mPaymentMethod.getPaymentMethodType() == PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE) {
                mComplexCommissionFunding.setPadding(mComplexCommissionFunding.getPaddingLeft(),
                        mComplexCommissionFunding.getPaddingTop(),
                        mComplexCommissionFunding.getPaddingRight(),
                        0);
            }
            viewGroup.addView(mComplexCommissionQw);
            viewGroup.addView(mComplexCommissionFunding);
            // Under the two rows comes either the mobile commerce note or, for the QIWI method
            // only, the terms link row.
            if (!TextUtils.isEmpty(mAdditionalAmountCommissionLabel)) {
                viewGroup.addView(getMobileCommerceDetailView(mContext, viewGroup, mAdditionalAmountCommissionLabel));
            } else {
                if (mPaymentMethod != null && mPaymentMethod.getPaymentMethodType() == PaymentMethod2.PaymentMethodType.QIWI)
                    viewGroup.addView(getComissionDetailView(mContext, viewGroup));
            }

        } else {
            // Every non-complex commission gets the main row with the combined fixed and percent
            // text, so a PercentCommission shows both this row and its percent row.
            mAmountCommission =
                    getChildView(mCommissionText, mCommissionValue, mContext, viewGroup);
            viewGroup.addView(mAmountCommission);
        }

        // Добавляем курс валют
        try {

            // The rate row appears only when an amount is known and its currency differs from the
            // target currency.
            if (mExchangeRate != null) {
                if (mLastAmount != null) {
                    if (mTargetCurrency != null && !mTargetCurrency.equals(mLastAmount.getCurrency())) {
                        // The row starts from 1 unit of the source currency. If the converted
                        // value is below 1, the source is scaled by ten up to four times. For
                        // example, 1 unit → 0.05, then 10 → 0.5, then 100 → 5 stops the loop, and
                        // the row reads 100 against 5.
                        Money2 mFromMoneyValue =
                                new Money2(mLastAmount.getCurrency(), BigDecimal.ONE);
                        Money2 mToMoneyValue =
                                mExchangeRate.convert(mTargetCurrency, mFromMoneyValue);

                        int mMoveDecimalPoint = 0;
                        while ((mToMoneyValue.getSum().compareTo(new BigDecimal(1)) < 0) && mMoveDecimalPoint <= 3) {
                            mFromMoneyValue =
                                    new Money2(mFromMoneyValue.getCurrency(),
                                            mFromMoneyValue.getSum().movePointRight(1));
                            mToMoneyValue = mExchangeRate.convert(mTargetCurrency, mFromMoneyValue);

                            mMoveDecimalPoint++;
                        }

                        viewGroup.addView(getChildView(
                                mContext.getString(
                                        R.string.paymentComissionExchangeRate
                                ),
                                mContext.getString(
                                        R.string.paymentComissionExchangeRateValue,
                                        Utils.formatMoneyDefault(mFromMoneyValue),
                                        Utils.formatMoneyDefault(mToMoneyValue)
                                ),
                                mContext,
                                (ViewGroup) mView
                        ));
                    }
                }
            }
        }
        catch (final ExchangeRate.NoRateFoundException e) {
            // A missing rate only drops the rate row; the error is logged and the remaining rows
            // are still drawn.
            Utils.logThrowable(e);
        }

        // Any non-empty extra text from the payment method is appended as the last row.
        if (mPaymentMethod != null) {
            if (!TextUtils.isEmpty(mPaymentMethod.getAdditionalPaymentMethodInformation(mContext))) {
                viewGroup.addView(getChildView(mPaymentMethod.getAdditionalPaymentMethodInformation(mContext), mContext, viewGroup));
            }
        }
    }

    /**
     * Ignores the call, so the stored value and payment method stay as they are.
     */
    @Override
    @Deprecated
    public
    void setFieldValue(Commission object) {
        //Method is deprecated. Use setValue instead
    }

    @Override
    protected
    void enableEditing() {

    }

    /**
     * Stores the method before the value so the redraw sees both. Each loading setter also
     * redraws, so refreshView can run three times here. Existing exceptions are left in place.
     */
    public
    void setValue(Commission mComission, PaymentMethod2 mPaymentMethod) {
        this.mPaymentMethod = mPaymentMethod;
        super.setFieldValue(mComission);
        setIsLoadingCardCommission(false);
        setIsLoadingExchangeRates(false);

        refreshView(getView());
    }

    @Override
    public
    void initFromBundleInternal(Bundle mBundle, Context mContext) {

    }

    @Override
    public
    void initFromFavouriteExtrasInternal(HashMap<String, String> mExtras, Context mContext) {

    }

    @Override
    public
    void internalClearFocus() {

    }

    @Override
    public
    boolean internalIsFocused() {
        return false;
    }

    @Override
    public
    void internalRequestFocus() {

    }

    /**
     * The value is computed from other fields and never typed, so editing is not allowed.
     */
    @Override
    public
    boolean isEditable() {
        return false;
    }

    /**
     * Draws straight into the new layout, which is passed explicitly rather than read through
     * getView.
     */
    @Override
    public
    View newView(Context mContext, ViewGroup mParent) {

        View mFieldLayout = LayoutInflater.from(mContext).inflate(
                R.layout.payment_comission,
                mParent,
                false
        );

        refreshView(mFieldLayout);

        return mFieldLayout;
    }

    /**
     * Both reloads may be requested in one tap when both errors are set; without a listener a tap
     * does nothing.
     */
    @Override
    public
    void onClick(final View v) {
        if (mRatesException != null && this.mListener != null) {
            this.mListener.onReloadRatesRequested();
        }
        if (mCardException != null && this.mListener != null) {
            this.mListener.onReloadBankCardsRequested();
        }
    }

    @Override
    public
    void onNewTitleSet(String mTitle) {

    }

    /**
     * Only the amount and currency-chooser fields are handled; other fields' changes are ignored.
     */
    @Override
    public
    void onValueChanged(final PaymentField<? extends Object> paymentField) {
        if (paymentField instanceof AmountField) {
            mLastAmount = ((AmountField) paymentField).getFieldValue();
            refreshView(getView());
        } else if (paymentField instanceof CurrencyWithLimitsChooserField) {
            mAmountCurrency = ((CurrencyWithLimitsChooserField) paymentField).getFieldValue().getCurrency();
            refreshView(getView());
        }
    }

    /**
     * Public entry point that redraws the field's current view, if there is one.
     */
    public
    void refreshView() {
        refreshView(getView());

    }

    /**
     * A null view does nothing, so setters called before newView only store state. Loading wins
     * over everything and hides both the rows and the errors. Otherwise the error text is chosen
     * in this order: a card error with code 921 uses ErrorHandler's default message, a card error
     * alone the card text, a rates error alone the rates text, and both the combined text.
     */
    private void refreshView(final View mView) {
        if (mView != null) {
            // The click handler is rebound on every refresh, so it is attached whichever view is
            // passed.
            mView.findViewById(R.id.errorRetryHandler).setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
            if (mIsLoadingCardCommission || mIsLoadingExchangeRates) {
                mView.findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.comissionContainer).setVisibility(View.GONE);
                mView.findViewById(R.id.errorContainer).setVisibility(View.GONE);
            } else {
                if (mRatesException != null || mCardException != null) {
                    if (mCardException != null &&
                            mCardException instanceof QiwiXmlException &&
                            ((QiwiXmlException) mCardException).getResultCode() == 921
                            ) {
                            ((TextView) mView.findViewById(R.id.errorContainer)
                                    .findViewById(R.id.errorText))
                                    .setText(ErrorHandler.getDefaultErrorMessage(mCardException, mView.getContext()));
                    } else if (mCardException != null && mRatesException == null) {
                        ((TextView) mView.findViewById(R.id.errorContainer)
                                .findViewById(R.id.errorText))
                                .setText(R.string.paymentErrorCardComission);
                    } else if (mCardException == null && mRatesException != null) {
                        ((TextView) mView.findViewById(R.id.errorContainer)
                                .findViewById(R.id.errorText))
                                .setText(R.string.paymentErrorExchangeRates);
                    } else {
                        ((TextView) mView.findViewById(R.id.errorContainer)
                                .findViewById(R.id.errorText))
                                .setText(R.string.paymentErrorCardAndRatesComission);
                    }
                    ((TextView) mView.findViewById(R.id.errorContainer)
                            .findViewById(R.id.errorText))
                            .setError("error");

                    mView.findViewById(R.id.errorContainer).setVisibility(View.VISIBLE);
                } else {
                    mView.findViewById(R.id.errorContainer).setVisibility(View.GONE);
                }
                // The commission rows are redrawn and shown even while the error panel is visible.
                drawView(mView.findViewById(R.id.comissionContainer), mView.getContext());

                mView.findViewById(R.id.comissionContainer).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.progressContainer).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public
    void saveToBundle(Bundle mBundle, Context mContext) {

    }

    @Override
    public
    void showError(int mErrorMessage) {

    }

    @Override
    public
    void toProtocol(PaymentRequest mPaymentRequest) {
        // Only an ExtendedPaymentRequest gets the amount. It is the sum plus commission in the
        // target currency, computed on zero when no amount is known.
        if (mPaymentRequest instanceof ExtendedPaymentRequest) {
            // The result is expressed in mTargetCurrency, not the amount's currency, and uses
            // whatever commission value was last set.
            mPaymentRequest.setAmount(
                    new Money2(mTargetCurrency, getFieldValue().calculateSumWithCommission(
                            (mLastAmount == null)
                                    ? BigDecimal.ZERO
                                    : mLastAmount.getSum()
                    ))
            );
        }
    }

    @Override
    public
    void hideError() {

    }

    /**
     * This does not redraw; the new rate shows on the next refresh. A null rate suppresses the
     * rate row.
     */
    public
    void setExchangeRate(ExchangeRate mExchangeRate) {
        this.mExchangeRate = mExchangeRate;
    }

    /**
     * This does not redraw, and it changes both the conversion target and the currency sent by
     * toProtocol.
     */
    public
    void setCurrency(Currency mCurrency) {
        this.mTargetCurrency = mCurrency;
    }

    /**
     * Inflates a single-text row that shows only the given text.
     */
    protected View getChildView(String mTitle, Context mContext, ViewGroup mParent) {
        View mChild = LayoutInflater.from(mContext).inflate(
                R.layout.payment_comission_text_item,
                mParent,
                false
        );

        ((TextView) mChild.findViewById(R.id.fieldValue))
                .setText(mTitle);

        return mChild;
    }

    /**
     * Inflates a title and value row; the value uses the app's Roboto typeface on older API
     * levels.
     */
    protected View getChildView(CharSequence mTitle, CharSequence mValue, Context mContext, ViewGroup mParent) {
        View mChild = LayoutInflater.from(mContext).inflate(
                R.layout.payment_comission_item,
                mParent,
                false
        );

        ((TextView) mChild.findViewById(R.id.fieldTitle))
                .setText(mTitle);

        TextView mTextView = (TextView) mChild.findViewById(R.id.fieldValue);

        // below Marshmallow the value font is set explicitly
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            mTextView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        mTextView.setText(mValue);

        return mChild;
    }

    /**
     * A row with a link that opens WebInfoActivity at a fixed relative page path.
     */
    protected View getComissionDetailView(final Context mContext, ViewGroup mParent) {
        // The activity is started from the given context with no extra intent flags, so that
        // context has to be able to start activities.
        View mChild = LayoutInflater.from(mContext).inflate(
                R.layout.payment_comission_details,
                mParent,
                false
        );

        ((TextView) mChild.findViewById(R.id.commission_details_link))
                .setOnClickListener(
                        v -> {
                            Intent intent = new Intent(
                                    mContext,
                                    WebInfoActivity.class
                            );
                            intent.putExtra(WebInfoActivity.EXTRA_URL,
                                    "/mobile/localized/b2b/b2b.terms_android.html");

                            mContext.startActivity(intent);
                        }
                );

        return mChild;
    }

    /**
     * Each of these setters redraws at once.
     */
    public
    void setIsLoadingCardCommission(boolean isLoadingCardCommission) {
        mIsLoadingCardCommission = isLoadingCardCommission;
        refreshView(getView());
    }

    public
    void setOnRatesReloadListener(OnRatesReloadListener listener) {
        this.mListener = listener;
    }

    public
    void setIsLoadingExchangeRates(boolean isLoadingExchangeRates) {
        mIsLoadingExchangeRates = isLoadingExchangeRates;
        refreshView(getView());
    }

    public
    void setRatesException(Exception mRatesException) {
        this.mRatesException = mRatesException;
        refreshView(getView());
    }

    public
    void setBankCardCommissionException(Exception mCardException) {
        this.mCardException = mCardException;
        refreshView(getView());
    }

    /**
     * Acts only after a complex commission has been drawn; it then needs getView to be non-null.
     */
    public
    void showCommissionText()
    {
        if (!hasComplexCommissionViews())
            return;

        getView().findViewById(R.id.comissionContainer)
            .setVisibility(View.VISIBLE);
    }

    /**
     * Has the same precondition as showCommissionText, and hides the whole row container.
     */
    public
    void hideCommissionText()
    {
        if (!hasComplexCommissionViews())
            return;

        getView().findViewById(R.id.comissionContainer)
            .setVisibility(View.GONE);
    }

    public
    boolean hasComplexCommissionViews()
    {
        return mComplexCommissionQw != null && mComplexCommissionFunding != null;
    }

    /**
     * Callbacks fired by onClick, one for each kind of load failure.
     */
    public interface OnRatesReloadListener {
        void onReloadRatesRequested();
        void onReloadBankCardsRequested();
    }

}
