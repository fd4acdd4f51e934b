/*
 * Builds a top-up form whose card, currency and expiry all come from the "values" bundle in the
 * fragment arguments, so the user changes neither amount nor currency. It uses the fixed
 * SERVICE_ID and a fixed commission, shows the masked card number in its description, and
 * addExtras copies the card data from the bundle into the payment. After terms load, the limit for
 * the argument currency is passed to updateItemAmounts, and a post-payment deeplink intent is
 * built once and then reused.
 */
package ru.mw.payment.fragments;

import android.content.Intent;
import android.os.Bundle;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;

import common.CurrencyUtils;
import common.FieldDependency;
import ru.mw.payment.PaymentField;
import ru.mw.payment.Commission;
import common.CurrencyLimit;
import common.FieldFactory;
import common.CardMasker;

import ru.mw.R;
import ru.mw.payment.fields.CurrencyWithLimitsChooserField;
import ru.mw.payment.fields.PostPayDeeplinkResolver;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.payment.Payment;

public class QVVReplenishmentFragment extends DefaultPaymentFragment {

    public static final Long SERVICE_ID = 20082L;
    /**
     * Keys read from the "values" argument bundle; addExtras reuses all of them except CURRENCY as
     * payment extra names.
     */
    public static final String CURRENCY = "currency";
    public static final String CARD_NUM = "card_num";
    public static final String EXP_DATE = "exp_date";
    public static final String CARD_NUM_FULL = "card_num_full";
    public static final String CLIENTID_REC = "clientid_rec";

    @Override
    public Long getServiceId() {
        return SERVICE_ID;
    }

    @Override
    public String getAnalyticsName() {
        return "qvv.refill.payment";
    }

    private Currency getCurrencyFromArgs() {
        Bundle bundle = getArguments().getBundle("values");

        // The currency arrives as a numeric code string; a missing or non-numeric value makes
        // parseInt throw NumberFormatException.
        Integer currencyCode = Integer.parseInt(bundle.getString(CURRENCY));

        return CurrencyUtils.getCurrencyFromNumeric(currencyCode);
    }

    @Override
    public Currency getCurrency() {
        // Always read from the arguments, so no chooser selection can change the payment currency.
        return getCurrencyFromArgs();
    }

    @Override
    public String getDescription() {
        return getString(R.string.comment_qvv_refill, CardMasker.mask(getCardNum()));
    }

    @Override
    public boolean isAmountEditable() {
        return false;
    }

    public String getCardNum() {
        return getArguments().getBundle("values").getString(CARD_NUM);
    }

    public Date getExpDate() {
        // Must hold a serialized Date; addExtras formats it, so it cannot be null when the payment
        // is built.
        return (Date) getArguments().getBundle("values").getSerializable(EXP_DATE);
    }

    public String getCardNumFull() {
        return getArguments().getBundle("values").getString(CARD_NUM_FULL);
    }

    public String getClientIdRec() {
        return getArguments().getBundle("values").getString(CLIENTID_REC);
    }


    @Override
    public Commission getCommission() {
        // The same rate applies to every payment, with minimum, maximum and fixed parts all zero.
        return new Commission(new BigDecimal(2.5), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);

    }

    @Override
    public void addExtras(Payment payment) {
        super.addExtras(payment);
        // The card number goes out twice, under "account" and under CARD_NUM.
        payment.addExtra("account", getCardNum());
        // Month and two-digit year, two digits each, formatted with the default locale and time
        // zone.
        payment.addExtra(EXP_DATE, new SimpleDateFormat("MMyy").format(getExpDate()));
        payment.addExtra(CARD_NUM, getCardNum());
        payment.addExtra(CARD_NUM_FULL, getCardNumFull());
        payment.addExtra(CLIENTID_REC, getClientIdRec());
    }

    @Override
    public PaymentField<? extends Object> createField(FieldFactory.FieldDescriptor descriptor) {
        // No comment field is created for this form; null is returned in its place.
        if (descriptor.name.equals("comment")) {
            return null;
        }
        return super.createField(descriptor);
    }

    @Override
    public CurrencyLimit getSelectedLimit() {
        return super.getSelectedLimit();
    }

    @Override
    public void onTermsLoaded(Terms terms) {
        super.onTermsLoaded(terms);
        ArrayList<CurrencyLimit> limits = new ArrayList<>();
        // Only the limit entry for the argument currency is passed on, so other chooser items are
        // not updated from these terms.
        limits.add(getCurrencyChooser().getLimitByCurrency(getCurrencyFromArgs()));
        updateItemAmounts(limits);
    }


    @Override
    public CurrencyWithLimitsChooserField createChooserField() {
        CurrencyWithLimitsChooserField currencyChooser = super.createChooserField();
        // The currency comes from the card and cannot be changed
        currencyChooser.addDependancyWatcher(new FieldDependancyWatcher() {
            @Override
            public boolean isEnabled(PaymentField<? extends Object> field, FieldDependency dependency) {
                return false;
            }
        });
        return currencyChooser;
    }

    @Override
    protected Intent buildDeeplinkIntent() {
        // Built only on the first call that finds an activity intent and a resolvable deeplink;
        // later calls return the cached intent, and until then the result is null.
        if (cachedIntent == null && getActivity().getIntent() != null && canResolveDeeplink()) {
            // The context carries the selected payment method and a false flag along with the
            // fragment itself.
            cachedIntent = PostPayDeeplinkResolver.getPostPayIntent(getActivity().getIntent().getData(),
                    getActivity(),
                    new PostPayDeeplinkResolver.PostPayContext(getProvider(), getServiceId(),
                            getArguments(), getDescription(), getPaymentMode(), getMethodChooser().getFieldValue(),
                            false, this));
        }
        return cachedIntent;
    }
}
