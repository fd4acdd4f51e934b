/*
 * Builds a purchase payment form that can be paid in RUB or USD, switching service id, commission
 * and item limits with the chosen currency. initializeFields fills the currency chooser with a RUB
 * and a USD item, then listens for changes and reloads terms for getServiceId() and the currency
 * code, passing each result to onTermsLoaded. The account field is created once and reused through
 * createField, and the contact picker fills it through onContactPicked. updateLimitOnce and
 * setupCurrencyItems both preselect the chooser item matching the selected payment method's
 * currency, the former at most once per instance.
 */
package ru.mw.payment.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;

import common.FieldRefreshEvent;
import common.FieldsHolder;
import ru.mw.payment.PaymentField;
import ru.mw.payment.Commission;
import common.CurrencyLimit;
import common.FieldFactory;
import common.TermsRequest;
import common.TermsRequestContext;
import rx.Subscriber;

import ru.mw.R;
import ru.mw.payment.fields.CurrencyWithLimitsChooserField;
import ru.mw.payment.fields.WalletNumberField;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.jalvanex.Terms;

public class QVVBuyPaymentFragment extends DefaultPaymentFragment {

    private CurrencyWithLimitsChooserField currencyChooser;
    /**
     * Used by getUsdCommission for USD payments; by the argument order used in getCommission this
     * is a rate of 2.5 with a minimum of 1 and zero maximum and fixed parts.
     */
    private Commission defaultCommission = new Commission(new BigDecimal(2.5), BigDecimal.ONE, BigDecimal.ZERO, BigDecimal.ZERO);
    private WalletNumberField accountField;
    /**
     * Set on the first updateLimitOnce call so the chooser is preselected only once, even though
     * the parent's update runs on every call.
     */
    private boolean limitApplied = false;

    @Override
    public void updateLimitOnce() {
        super.updateLimitOnce();
        if (!limitApplied) {
            limitApplied = true;
            if (getSelectedMethod() != null) {
                getCurrencyChooser().setFieldValue(getCurrencyChooser().getLimitByCurrency(getSelectedMethod().getCurrency()));
            }
        }
    }

    public WalletNumberField getAccountField() {
        if (accountField == null) {
            Resources res = getActivity().getResources();
            // Collects the icon resource ids in array order; an entry that is not a resource gets
            // 0.
            TypedArray array = res.obtainTypedArray(R.array.account_icons);
            int ids[] = new int[array.length()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = array.getResourceId(i, 0);
            }
            // The typed array must be recycled once its ids are copied out.
            array.recycle();
            accountField = new WalletNumberField("account", getString(R.string.label_account), getActivity(), getLoaderManager(), ids);
            // The contact button hands off to pickContact; the picked result comes back through
            // onContactPicked.
            accountField.setOnPickContactClicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickContact();
                }
            });
        }

        return accountField;
    }

    @Override
    public String getAnalyticsName() {
        return "qvv.purchase.payment";
    }

    @Override
    public Commission getCommission() {
        Commission commission = super.getCommission();
        // For RUB a new Commission is built from the parent's four values, each read with a null
        // argument; any other currency gets the parent's object unchanged.
        if (Currency.getInstance("RUB").equals(getCurrency())) {
            return new Commission(commission.getCommission(null), commission.getMinCommission(null), commission.getMaxCommission(null), commission.getFixedCommission(null));
        }
        return commission;
    }

    @Override
    public Commission getUsdCommission() {
        // USD payments get defaultCommission in place of the parent's USD commission.
        if (Currency.getInstance("USD").equals(getCurrency())) {
            return defaultCommission;
        }
        return super.getUsdCommission();
    }

    @Override
    public void updateItemAmounts(ArrayList<CurrencyLimit> limits) {
        // Every chooser item is checked against every limit, so if two limits share a currency the
        // later one wins, and items with no matching limit keep their previous bounds.
        for (int i = 0; i < getCurrencyChooser().getCount(); i++) {
            for (CurrencyLimit limit : limits) {
                if (limit.getCurrency().equals(getCurrencyChooser().getItem(i).getCurrency())) {
                    getCurrencyChooser().getItem(i).setLimits(limit.getMin().getSum(), limit.getMax().getSum());
                }
            }
        }
    }

    @Override
    public void initializeFields() {
        // The RUB and USD items must exist before the listener is added and before the parent
        // initializes the fields.
        setupCurrencyItems();
        // Each currency change starts a new terms load; getServiceId reads the new currency, so
        // the request goes to the matching service id.
        getCurrencyChooser().addListener(new OnFieldValueChangedListener() {
            @Override
            public void onValueChanged(PaymentField<? extends Object> field) {
                // Reload the terms for the service that matches the chosen currency
                subscriptions.add(new TermsRequest(new TermsRequestContext(getActivity(), getProvider())).load(Long.toString(getServiceId()), getCurrencyCode()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to Terms, so the request must emit only Terms
                        // objects.
                        handleTerms((Terms) o);
                    }

                    public void handleTerms(Terms terms) {
                        onTermsLoaded(terms);
                    }
                }));
            }
        });
        super.initializeFields();
    }


    private void setupCurrencyItems() {
        ArrayList<CurrencyLimit> items = new ArrayList<>();
        items.add(new CurrencyLimit(Currency.getInstance("RUB")));
        items.add(new CurrencyLimit(Currency.getInstance("USD")));
        getCurrencyChooser().setItems(items);
        // Preselection needs both currency limits and a selected method; otherwise no value is set
        // here.
        if (hasCurrencyLimits() && getSelectedMethod() != null) {
            getCurrencyChooser().setFieldValue(getCurrencyChooser().getLimitByCurrency(getSelectedMethod().getCurrency()));
        }
    }

    @Override
    public void onFieldRefresh(FieldRefreshEvent event, PaymentField<? extends Object> field) {
        // Refresh events from the currency chooser stop here; every other field is refreshed by
        // the parent.
        if (!field.equals(getCurrencyChooser())) {
            super.onFieldRefresh(event, field);
        }
    }

    @Override
    public void addCustomFields(FieldsHolder holder) {
        super.addCustomFields(holder);
        // The chooser is appended after whatever the parent's custom fields added.
        fields.add(getCurrencyChooser());
    }

    @Override
    public PaymentField<? extends Object> createField(FieldFactory.FieldDescriptor descriptor) {
        // The account descriptor maps to the one cached field, so its contact button and picked
        // contact stay wired to the field shown.
        if ("account".equals(descriptor.name)) {
            return getAccountField();
        } else {
            return super.createField(descriptor);
        }
    }

    @Override
    public Long getServiceId() {
        // USD selects the USD voucher service id; any other currency, including none, uses the
        // rouble one.
        if (Currency.getInstance("USD").equals(getCurrency())) {
            return Long.valueOf(getResources().getInteger(R.integer.service_id_qvv_voucher_usd));
        }
        return Long.valueOf(getResources().getInteger(R.integer.service_id_qvv_voucher_rur));
    }

    @Override
    public void onContactPicked(Intent data) {
        // The picked contact's data URI fills the same cached account field.
        getAccountField().setContactUri(getActivity(), data.getData());
    }
}
