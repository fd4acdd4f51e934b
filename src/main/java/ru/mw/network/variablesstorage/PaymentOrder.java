/*
 * Gathers a provider's details from a provider info reply: title, description and flags, currency
 * limits, a common commission and the payment methods it accepts. Calls to addPaymentMethod sort
 * methods by id into stored bank cards, an add-card entry or methods built by the
 * PaymentMethodFactory, and record a fee per card in amounts. setCommission appends ranges to the
 * CommissionBuilder that addPaymentMethod creates, so it must follow an addPaymentMethod call that
 * reaches that branch. The getters then serve the collected values, and getBankCards and
 * getSpecialItems filter the method list.
 */
package ru.mw.network.variablesstorage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import app.payments.AddCardMethod;
import app.payments.CardMethod;
import app.payments.MobileCommerceMethod;
import app.payments.PaymentMethod2;
import app.payments.PaymentMethod2.PaymentMethodType;
import app.payments.PaymentMethodFactory;
import ru.mw.moneyutils.Money2;
import ru.mw.payment.Commission;
import ru.mw.payment.CommissionBuilder;
import ru.mw.payment.MoneyRange;
import ru.mw.payment.ProviderCommissionMap;
import ru.mw.qiwiwallet.networking.network.api.xml.GetProviderInfoRequest.ProviderBankType;
import ru.mw.qiwiwallet.networking.network.api.xml.GetProviderInfoRequest.ProviderCardNetwork;
import ru.mw.qiwiwallet.networking.network.api.xml.GetProviderInfoRequest.ProviderField;
import ru.mw.qiwiwallet.networking.network.api.xml.GetProviderInfoRequest.ProviderInfoView;

public class PaymentOrder implements ProviderInfoView, Serializable {
    private Long orderId;

    private String orderTitle;

    private String description;

    private String comment;
    private String extra;

    public boolean isRecurring() {
        return recurring;
    }

    public boolean isFixed() {
        return fixed;
    }

    /**
     * Set from setProviderInfo: recurring from its recurring argument and fixed from hasHeader.
     */
    private boolean recurring, fixed;

    /**
     * Created anew by each addPaymentMethod call with one of the factory-backed ids; null before
     * that.
     */
    private CommissionBuilder calculator;

    private Long serviceId;

    private Double rate;

    /**
     * Payment methods in the order addPaymentMethod added them.
     */
    private ArrayList<PaymentMethod2> items = new ArrayList<PaymentMethod2>();

    private Money2 limit;

    private Commission commissionRange;

    /**
     * Fee per card id, created on first use; the add-card entry is stored under key 0.
     */
    private ProviderCommissionMap amounts;

    private ArrayList<MoneyRange> rates = new ArrayList<>();
    private ArrayList<ProviderField> extraFields;

    /**
     * Transient, so a deserialized order has a null factory until setProvider is called, and
     * addPaymentMethod needs it for the factory-backed ids.
     */
    private transient PaymentMethodFactory provider;

    public PaymentOrder(final PaymentMethodFactory provider) {
        this.provider = provider;
    }

    @Override
    public void addCurrencyLimit(final Currency currency, final BigDecimal minAmount, final BigDecimal maxAmount) {
        MoneyRange zr = new MoneyRange(currency);
        zr.setRange(minAmount, maxAmount);
        rates.add(zr);
    }

    /**
     * Only some arguments are kept: title is stored as extra and hasHeader as fixed.
     */
    @Override
    public void setProviderInfo(final Long orderId, final String orderTitle, final String optional,
                                final String name, final String description, final String[] paymentTypes, final Integer hasOfd,
                                final Money2 limit, final String comment, final String title, final boolean recurring,
                                final boolean hasHeader) {
        this.limit = limit;
        this.orderId = orderId;
        this.orderTitle = orderTitle;
        this.description = description;
        this.comment = comment;
        this.extra = title;
        this.recurring = recurring;
        this.fixed = hasHeader;

    }

    /**
     * Builds a new list on each call, holding the methods whose type is BANK_CARD in list order.
     */
    public ArrayList<PaymentMethod2> getBankCards() {
        ArrayList<PaymentMethod2> result = new ArrayList<>();
        for (PaymentMethod2 card : getItems()) {
            if (card.getPaymentMethodType() == PaymentMethodType.BANK_CARD) {
                result.add(card);
            }
        }
        return result;
    }

    /**
     * Keeps only MobileCommerceMethod instances, cast to that type, in list order.
     */
    public ArrayList<MobileCommerceMethod> getSpecialItems() {
        ArrayList<MobileCommerceMethod> result = new ArrayList<>();
        for (PaymentMethod2 paymentMethod : getItems()) {
            if (paymentMethod instanceof MobileCommerceMethod) {
                result.add((MobileCommerceMethod) paymentMethod);
            }
        }
        return result;
    }

    /**
     * Each call replaces commissionRange with a new Commission holding one range. maxFee,
     * startRangeFix, stepRangeFix and minFee must be non-null, since their sums are read directly.
     */
    @Override
    public void setCommonCommission(final BigDecimal percentFee, final Money2 startRangeFix, final Money2 stepRangeFix, final Money2 minFee, final Money2 maxFee, final Money2 currencyLimit) {
        commissionRange = new Commission();
        commissionRange.addCommissionRange(maxFee.getSum(), percentFee, startRangeFix.getSum(),
                stepRangeFix.getSum(), minFee.getSum());
    }

    @Override
    public void addPaymentMethod(final Long id, final BigDecimal percentFee, final Money2 startRangeFix, final Money2 stepRangeFix, final Long cardId,
                                 final String mask, final ProviderCardNetwork cardScheme, final ProviderBankType processingSystem,
                                 final String alias, final String name, Boolean isApple, Boolean isAttached) {

        // Ids 1771 and 26222 produce card entries, and the 26222 case passes true as the first
        // CardMethod argument.
        if (id == 1771 || id == 26222) {
            if (cardId != null) {
                int vendor;
                // VISA gives vendor 1 and any other network, including null, gives 2; for example,
                // a VISA card from ALFABANK yields vendor 1 and origin 2.
                if (cardScheme == ProviderCardNetwork.VISA) {
                    vendor = 1;
                } else {
                    vendor = 2;
                }
                int origin;
                // RAIFFEISEN maps to origin 1, ALFABANK to 2, and anything else to 0.
                if (processingSystem == ProviderBankType.RAIFFEISEN) {
                    origin = 1;
                } else if (processingSystem == ProviderBankType.ALFABANK) {
                    origin = 2;
                } else {
                    origin = 0;
                }
                items.add(new CardMethod(id == 26222, cardId, mask, alias, name, vendor, origin, isAttached));
                if (amounts == null) {
                    amounts = new ProviderCommissionMap();
                }
                // A later call with the same cardId replaces that card's fee.
                amounts.put(cardId, percentFee);
            } else {
                // Without a card id the entry offers adding a card, and its fee goes under key 0.
                items.add(new AddCardMethod());
                if (amounts == null) {
                    amounts = new ProviderCommissionMap();
                }
                amounts.put(0L, percentFee);
            }
        } else if ((id == 20728 || id == 1800 || id == 1004 || id == 1801 || id == 24366)) {
            Currency currency;
            // Currency is taken from stepRangeFix, else from startRangeFix, else RUB when both are
            // null.
            if (stepRangeFix != null) {
                currency = stepRangeFix.getCurrency();
            } else if (startRangeFix != null) {
                currency = startRangeFix.getCurrency();
            } else {
                currency = Currency.getInstance("RUB");
            }
            // min and max stay null when the matching Money2 is absent.
            BigDecimal min = null, max = null;
            if (startRangeFix != null) {
                min = startRangeFix.getSum();
            }
            if (stepRangeFix != null) {
                max = stepRangeFix.getSum();
            }
            MoneyRange rate = new MoneyRange(currency);
            rate.setRange(min, max);
            // A fresh builder replaces any earlier one, dropping ranges that setCommission added
            // before this call.
            calculator = new CommissionBuilder();
            // The Long id is narrowed with intValue for the factory lookup, and the factory must
            // already be set.
            items.addAll(provider.getMethodsById(id.intValue()));
        }

    }

    /**
     * A later call replaces both the service id and the field list.
     */
    @Override
    public void addFields(final Long id, final ArrayList<ProviderField> fields) {
        serviceId = id;
        extraFields = fields;
    }

    @Override
    public void deleteUnlisted() {

    }

    public String getDescription() {
        return description;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setProvider(PaymentMethodFactory provider) {
        this.provider = provider;
    }

    public Commission getCommissionRange() {
        return commissionRange;
    }

    public List<ProviderField> getExtraFields() {
        return extraFields;
    }

    public Money2 getLimit() {
        return limit;
    }

    public ArrayList<MoneyRange> getRates() {
        return rates;
    }

    public ArrayList<PaymentMethod2> getItems() {
        return items;
    }


    public String getExtra() {
        return extra;
    }

    /**
     * Adds one range to the builder created in addPaymentMethod; if that builder does not exist
     * yet, this throws NullPointerException.
     */
    @Override
    public void setCommission(BigDecimal rate, Money2 startRange, Money2 stepRange, Money2 minFee, Money2 maxFee, Money2 limit) {
        calculator.addRange(rate, startRange, stepRange, minFee, maxFee);
    }

    public String getComment() {
        return comment;
    }

}
