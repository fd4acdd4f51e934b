/*
 * Models a payment method read from JSON by Jackson. It either answers for a linked bank card
 * itself or hands the work to a wrapped PaymentMethod2 chosen from its type string. Most overrides
 * lowercase the type and switch on it: "newlinkedcard" and "oldlinkedcard" get fixed answers, and
 * every other type goes to mWrappedPaymentMethod. For those other types, initWrappedPaymentMethod
 * or setWrappedPaymentMethod must run before the delegating overrides are called. The nested Terms
 * carry a currency, amount bounds and a banded commission, which getLimit and
 * getCommissionFromTerms combine with the wrapped method's own values.
 */
package ru.mw.jalvanex.elements;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

import app.payments.AddCardMethod;
import app.payments.BeelineMethod;
import app.payments.MatrixMethod;
import app.payments.MegafonMethod;
import app.payments.MobileCommerceMethod;
import app.payments.MtsMethod;
import app.payments.PaymentMethod2;
import app.payments.QiwiMethod;
import app.payments.Tele2Method;

import ru.mw.R;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.network.CurrencyPaymentRequest;
import ru.mw.objects.Balance;
import ru.mw.objects.UserBalances;
import ru.mw.payment.Commission;
import ru.mw.payment.ExtAdditionalCommission;
import ru.mw.payment.MoneyRange;
import ru.mw.jalvanex.ComplexCommission;
import ru.mw.jalvanex.ElmevikCommission;
import ru.mw.utils.Utils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ELMEVIKPaymentMethod extends PaymentMethod2 {
    /**
     * Used only by isQiwiAccount, which compares it case-sensitively, while
     * initWrappedPaymentMethod matches the lowercased "account".
     */
    public static final String ACCOUNT_PAYMENT_TYPE = "Account";
    private final String mPaymentMethodTitle;
    private final String mPaymentMethodType;
    private final CardSystem mCardSystem;
    private final CardIssuer mCardIssuer;
    private final String mAccountId;
    private final String mCardLinkId;
    /**
     * Not final because setTerms can replace it; while it is null, getLimit falls back to the
     * superclass and getCommission returns the base commission unchanged.
     */
    private Terms mTerms;

    /**
     * Delegate for every type other than the two linked-card types; filled by
     * initWrappedPaymentMethod or setWrappedPaymentMethod, and until then the delegating overrides
     * dereference null.
     */
    private PaymentMethod2 mWrappedPaymentMethod;

    // true when this is the default payment method
    private boolean mIsDefaultPayment;

    /**
     * Jackson entry point; a missing "isDefault" becomes false, and the type must be non-null
     * because almost every override calls toLowerCase on it.
     */
    @JsonCreator
    public ELMEVIKPaymentMethod(@JsonProperty("type") String type,
                              @JsonProperty("title") String title,
                              @JsonProperty("terms") Terms terms,
                              @JsonProperty("accountId") String accountId,
                              @JsonProperty("system") CardSystem cardSystem,
                              @JsonProperty("issuer") CardIssuer cardIssuer,
                              @JsonProperty("linkId") String linkId,
                              @JsonProperty("isDefault") Boolean isDefault) {
        mPaymentMethodType = type;
        mPaymentMethodTitle = title;
        mTerms = terms;
        mAccountId = accountId;
        mCardLinkId = linkId;
        mCardSystem = cardSystem;
        mCardIssuer = cardIssuer;
        mIsDefaultPayment = Utils.firstNonNull(isDefault, Boolean.FALSE);
    }

    /**
     * Picks the commission range with the largest bound that does not exceed the amount, e.g.
     * bounds 0, 1000 and 5000 with amount 3000 select the 1000 band. The band's rate is multiplied
     * by 100 (0.015 becomes 1.5) and added on top of base, or on top of an empty Commission when
     * the terms cancel the primary commission. A ComplexCommission base, null terms, missing
     * ranges, a null amount or no matching band all return base untouched.
     */
    public static Commission getCommissionFromTerms(Commission base, Terms terms, BigDecimal amount) {
        Commission ret = base;
        if (base instanceof ComplexCommission) {
            return base;
        }
        if (terms != null && terms.getCommission() != null && terms.getCommission().getRanges() != null && amount != null) {
            ElmevikCommission.Range targetRange = null;
            for (ElmevikCommission.Range possibleRange : terms.getCommission().getRanges()) {
                if (possibleRange.getBound().compareTo(amount) <= 0) {
                    // Using <= means a later range with the same bound replaces an earlier one.
                    if (targetRange == null || targetRange.getBound().compareTo(possibleRange.getBound()) <= 0) {
                        targetRange = possibleRange;
                    }
                }
            }

            if (targetRange != null) {
                // Terms turns a missing flag into false, so this unboxing does not meet null.
                if (terms.getDisableProviderCommission()) {
                    ret = new ExtAdditionalCommission(new Commission(),
                            new Commission(targetRange.getRate().multiply(BigDecimal.valueOf(100)),
                                    targetRange.getMin(), targetRange.getMax(), targetRange.getFixed()));
                } else {
                    ret = new ExtAdditionalCommission(base,
                            new Commission(targetRange.getRate().multiply(BigDecimal.valueOf(100)),
                                    targetRange.getMin(), targetRange.getMax(), targetRange.getFixed()));
                }
            }
        }
        return ret;
    }

    /**
     * Expects a title ending in a three-letter currency code with the amount after the first
     * colon, e.g. "Balance: 150.00RUB" gives currency "RUB" and amount "150.00". Without a colon,
     * indexOf gives -1, so the amount starts at the beginning of the title. A title shorter than
     * three characters, or an amount that is not a number, throws instead of returning null.
     */
    private String tryParseRawTitle() {
        String rawTitle = mPaymentMethodTitle;
        Currency currency = CurrencyUtils.getCurrency(rawTitle.substring(rawTitle.length() - 3, rawTitle.length()));
        String amount = rawTitle.substring(rawTitle.indexOf(":") + 1, rawTitle.length() - 3).trim();
        if (TextUtils.isEmpty(amount)) {
            return null;
        }
        return Utils.formatCurrencyTwoDigits(currency, new BigDecimal(amount));
    }

    public String analyticName() {
        // The left operand short-circuits, so getPaymentMethodType, which would dereference a null
        // delegate for other types, is only called when a delegate exists or the type is a linked
        // card.
        if ((mWrappedPaymentMethod != null || "newlinkedcard".equals(mPaymentMethodType.toLowerCase())
                || "oldlinkedcard".equals(mPaymentMethodType.toLowerCase()))
                && getPaymentMethodType() == PaymentMethodType.BANK_CARD) {
            if ("newlinkedcard".equals(mPaymentMethodType.toLowerCase())) {
                return "linked card";
            } else {
                // Reached for "oldlinkedcard" and for any wrapped method that reports BANK_CARD.
                return "bank card";
            }

        } else if (mWrappedPaymentMethod != null) {
            return mWrappedPaymentMethod.toString();
        } else {
            return null;
        }
    }

    /**
     * An explicit account id wins; otherwise the id is the numeric code CurrencyUtils derives from
     * the delegate's currency code, written as a string.
     */
    public String getAccountId() {
        if (mAccountId != null) {
            return mAccountId;
        } else if (mWrappedPaymentMethod != null) {
            return String.valueOf(CurrencyUtils.parseNumericCode(mWrappedPaymentMethod.getCurrency().getCurrencyCode()));
        } else {
            return null;
        }
    }

    @Override
    public Currency getCurrency() {
        switch (mPaymentMethodType.toLowerCase()) {
            case "newlinkedcard":
            case "oldlinkedcard":

                // Linked cards without terms fall back to roubles.
                return mTerms != null ? mTerms.getCurrency() : Currency.getInstance("RUB");

            default:
                return mWrappedPaymentMethod.getCurrency();
        }
    }

    @Override
    public int getIconId() {
        switch (mPaymentMethodType.toLowerCase()) {
            case "newlinkedcard":
            case "oldlinkedcard":
                // Issuer is checked before card system, and both must be non-null for linked
                // cards; any system other than "Visa" gets the Mastercard icon.
                if ("AlfaBank".equals(mCardIssuer.getType())) {
                    return R.drawable.ic_method_alfabank;
                } else if ("RaiffeisenBank".equals(mCardIssuer.getType())) {
                    return R.drawable.ic_method_raiffeisen;
                } else if ("Visa".equals(mCardSystem.getType())) {
                    return R.drawable.ic_method_visa;
                } else {
                    return R.drawable.ic_method_mastercard;
                }

            default:
                return mWrappedPaymentMethod.getIconId();
        }
    }

    @Override
    public long getId() {
        switch (mPaymentMethodType.toLowerCase()) {
            case "newlinkedcard":
                // Linked cards use fixed ids, so every card of one kind shares the same id.
                return 26222L;

            case "oldlinkedcard":
                return 1771L;

            default:
                return mWrappedPaymentMethod.getId();
        }
    }

    @Override
    public MoneyRange getLimit() {
        // Builds a range from the terms' minimum (zero when absent) and maximum (null when
        // absent). A delegate in the same currency has its limit merged with this range. A
        // delegate in another currency has its own limit returned and the terms ignored. Without a
        // delegate the terms range alone is returned.
        if (mTerms != null) {
            MoneyRange range = new MoneyRange(mTerms.mCurrency);
            range.setLowerBound(mTerms.getMinimalAmount());
            range.setUpperBound(mTerms.getMaxialAmount());
            if (mWrappedPaymentMethod != null) {
                if (mWrappedPaymentMethod.getCurrency().equals(mTerms.getCurrency())) {
                    return MoneyRange.merge(mWrappedPaymentMethod.getLimit(), range);
                } else {
                    return mWrappedPaymentMethod.getLimit();
                }
            }
            return range;
        }
        return super.getLimit();
    }

    @Override
    public PaymentMethodType getPaymentMethodType() {
        switch (mPaymentMethodType.toLowerCase()) {
            case "newlinkedcard":
            case "oldlinkedcard":
                return PaymentMethodType.BANK_CARD;

            default:
                return mWrappedPaymentMethod.getPaymentMethodType();
        }
    }

    @Override
    public int getPriority() {
        switch (mPaymentMethodType.toLowerCase()) {
            case "newlinkedcard":
            case "oldlinkedcard":
                // Fixed priority shared by both linked-card types.
                return 2000;

            default:
                return mWrappedPaymentMethod.getPriority();
        }
    }

    @Override
    public int getSmallIconId() {
        switch (mPaymentMethodType.toLowerCase()) {
            case "newlinkedcard":
            case "oldlinkedcard":
                // Same issuer-then-system order as getIconId, with the small drawables.
                if ("AlfaBank".equals(mCardIssuer.getType())) {
                    return R.drawable.ic_method_alfabank_small;
                } else if ("RaiffeisenBank".equals(mCardIssuer.getType())) {
                    return R.drawable.ic_method_raiffeisen_small;
                } else if ("Visa".equals(mCardSystem.getType())) {
                    return R.drawable.ic_method_visa_small;
                } else {
                    return R.drawable.ic_method_mastercard_small;
                }

            default:
                return mWrappedPaymentMethod.getSmallIconId();
        }
    }

    @Override
    public String getSubTitle(Context context) {
        switch (mPaymentMethodType.toLowerCase()) {
            case "newlinkedcard":
            case "oldlinkedcard":
                // Linked cards show no subtitle; their title alone identifies them.
                return null;

            default:
                return mWrappedPaymentMethod.getSubTitle(context);
        }
    }

    @Override
    public String getTitle(Context context) {
        switch (mPaymentMethodType.toLowerCase()) {
            case "newlinkedcard":
            case "oldlinkedcard":
                return mPaymentMethodTitle;

            default:
                String title = mWrappedPaymentMethod.getTitle(context);
                // When the delegate has no title, the raw JSON title is parsed for a formatted
                // amount instead.
                return !TextUtils.isEmpty(title) ? title : tryParseRawTitle();
        }
    }

    /**
     * Returns true once a delegate exists or none is needed, and false for unknown types and for
     * "account" without terms. Calling it again after a delegate is set changes nothing. For
     * "account", the balance in the terms currency is taken first, then a rouble balance, then the
     * default balance, e.g. terms in USD with only RUB and EUR balances wraps the RUB balance.
     */
    public boolean initWrappedPaymentMethod(UserBalances userBalances) {

        if (mWrappedPaymentMethod == null) {
            switch (mPaymentMethodType.toLowerCase()) {
                case "oldlinkedcard":
                case "newlinkedcard":
                    return true;

                case "account":
                    if (mTerms != null) {
                        for (Balance balance : userBalances) {
                            if (balance.getCurrency().equals(mTerms.getCurrency())) {
                                mWrappedPaymentMethod = new QiwiMethod(balance.getCurrency(), balance.getSum());
                                return true;
                            }
                        }
                        if (mWrappedPaymentMethod == null) {
                            for (Balance balance : userBalances) {
                                if (balance.getCurrency().equals(Currency.getInstance("RUB"))) {
                                    mWrappedPaymentMethod = new QiwiMethod(balance.getCurrency(), balance.getSum());
                                    return true;
                                }
                            }
                            if (mWrappedPaymentMethod == null) {
                                mWrappedPaymentMethod = new QiwiMethod(userBalances.getDefaultBalance().getCurrency(),
                                        userBalances.getDefaultBalance().getSum());
                                return true;
                            }
                        }
                    }
                    // Only reached for "account" with null terms, leaving the delegate unset.
                    break;

                case "beeline":
                    mWrappedPaymentMethod = new BeelineMethod();
                    return true;

                case "megafon":
                    mWrappedPaymentMethod = new MegafonMethod();
                    return true;

                case "tele2":
                    mWrappedPaymentMethod = new Tele2Method();
                    return true;

                case "mts":
                    mWrappedPaymentMethod = new MtsMethod();
                    return true;

                case "matrix":
                    mWrappedPaymentMethod = new MatrixMethod();
                    return true;

                case "unlinkedcard":
                    // isUnlinkedCard detects this case by the AddCardMethod delegate.
                    mWrappedPaymentMethod = new AddCardMethod();
                    return true;

                default:
                    return false;
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void toPayment(CurrencyPaymentRequest request) {
        switch (mPaymentMethodType.toLowerCase()) {
            case "oldlinkedcard":
            case "newlinkedcard":
                // Linked cards add nothing to the request; other types let the delegate fill it.
                break;

            default:
                mWrappedPaymentMethod.toPayment(request);
        }
    }

    @Override
    public String toString() {
        // Falls back to "new_card_" or "card_" plus the link id, e.g. a new linked card with link
        // id "42" gives "new_card_42"; other types without a delegate give null.
        if (mWrappedPaymentMethod != null) {
            return mWrappedPaymentMethod.toString();
        } else if ("newlinkedcard".equals(mPaymentMethodType.toLowerCase())
                || "oldlinkedcard".equals(mPaymentMethodType.toLowerCase())) {
            return ("newlinkedcard".equals(mPaymentMethodType.toLowerCase()) ? "new_card_" : "card_") + getCardLinkId();
        } else {
            return null;
        }
    }

    public CardIssuer getCardIssuer() {
        return mCardIssuer;
    }

    public String getCardLinkId() {
        return mCardLinkId;
    }

    public CardSystem getCardSystem() {
        return mCardSystem;
    }

    public Commission getCommission(Commission base, BigDecimal amount) {
        // Uses the terms currently held, so a later setTerms changes the result.
        return getCommissionFromTerms(base, mTerms, amount);
    }

    public String getPaymentMethodTitle() {
        return mPaymentMethodTitle;
    }

    public String getRawAccountId() {
        return mAccountId;
    }

    public String getRawPaymentMethodType() {
        return mPaymentMethodType;
    }

    public String getRawType() {
        return mPaymentMethodType;
    }

    @Override
    public String getSelectionTitle(Context context) {
        return getTitle(context);
    }

    public Terms getTerms() {
        return mTerms;
    }

    public boolean isCard() {
        // Exact-case comparison: "OldLinkedCard" is not counted, and lowercase spellings that the
        // switches accept do not match here.
        return "NewLinkedCard".equals(mPaymentMethodType) || "UnlinkedCard".equals(mPaymentMethodType);
    }

    public Boolean isDefaultPayment() {
        return mIsDefaultPayment;
    }

    public boolean isMobileCommerce() {
        // True only when the delegate is an instance of MobileCommerceMethod.
        return Utils.isInstanceOfAny(mWrappedPaymentMethod, MobileCommerceMethod.class);
    }

    public boolean isQiwiAccount() {
        // Case-sensitive, so only the exact "Account" spelling counts.
        return ACCOUNT_PAYMENT_TYPE.equals(mPaymentMethodType);
    }

    public boolean isUnlinkedCard() {
        return Utils.isInstanceOfAny(mWrappedPaymentMethod, AddCardMethod.class);
    }

    public void setTerms(Terms terms) {
        mTerms = terms;
    }

    public void setWrappedPaymentMethod(PaymentMethod2 paymentMethod) {
        mWrappedPaymentMethod = paymentMethod;
    }

    /**
     * Built only by Jackson through the private constructor; its type is compared with issuer
     * names to choose card icons.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CardIssuer implements Serializable {

        private final String mType;

        @JsonCreator
        private CardIssuer(@JsonProperty("type") String type) {
            mType = type;
        }

        public String getType() {
            return mType;
        }
    }

    /**
     * Built only by Jackson; only "Visa" is told apart when choosing icons.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CardSystem implements Serializable {

        private final String mType;

        @JsonCreator
        private CardSystem(@JsonProperty("type") String type) {
            mType = type;
        }

        public String getType() {
            return mType;
        }
    }

    /**
     * Limits and commission bands for one payment method, read from JSON with the currency given
     * as a numeric code.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Terms implements Serializable {

        private final Currency mCurrency;
        private final BigDecimal mMinimalAmount;
        private final BigDecimal mMaxialAmount;
        private final Boolean mDisableProviderCommission;

        private final ElmevikCommission mCommission;

        private final String mId;

        @JsonCreator
        public Terms(@JsonProperty("currency") Integer currency,
                     @JsonProperty("minAmount") String minimalAmount,
                     @JsonProperty("maxAmount") String maxialAmount,
                     @JsonProperty("cancelsPrimaryCommission") Boolean disableProviderCommission,
                     @JsonProperty("commission") ElmevikCommission commission,
                     @JsonProperty("id") String id) {
            mCurrency = CurrencyUtils.getCurrencyFromNumeric(currency);
            // A missing minimum becomes zero and a missing maximum stays null; a non-numeric
            // string throws during deserialization.
            mMinimalAmount = minimalAmount != null ? new BigDecimal(minimalAmount) : BigDecimal.ZERO;
            mMaxialAmount = maxialAmount != null ? new BigDecimal(maxialAmount) : null;
            // Turns a missing flag into false so callers can unbox it.
            mDisableProviderCommission = disableProviderCommission == null ? false : disableProviderCommission;
            mCommission = commission;
            mId = id;
        }

        public ElmevikCommission getCommission() {
            return mCommission;
        }

        public Currency getCurrency() {
            return mCurrency;
        }

        public Boolean getDisableProviderCommission() {
            return mDisableProviderCommission;
        }

        /**
         * Missing or non-numeric ids both yield -1, because Long.parseLong throws
         * NumberFormatException for null as well.
         */
        public long getId() {
            try {
                return Long.parseLong(mId);
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        public BigDecimal getMaxialAmount() {
            return mMaxialAmount;
        }

        public BigDecimal getMinimalAmount() {
            return mMinimalAmount;
        }

    }

}
