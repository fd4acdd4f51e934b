/*
 * Collects a parsed provider-information response through callbacks and exposes the result through
 * getters. addMethod turns each method id into PaymentMethod objects, and records card commissions
 * in bankCardCommissionPair. For mobile ids, addMethod creates mobileCommissionPair and asks
 * paymentMethodFactory for the methods. addCommission writes into that mobile pair, so it needs an
 * earlier addMethod call with a mobile id. setProviderInfo, storeFields, addCurrencyLimits and
 * addCbrRate each fill their own fields, and the typed getters filter paymentMethods on every
 * call.
 */
package ru.mw.network.variablesstorage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import ru.mw.moneyutils.Money;
import ru.mw.payment.BankCardPaymentMethodToCommissionPair;
import ru.mw.payment.Commission;
import ru.mw.payment.MobileCommercePaymentMethodToCommissionPair;
import ru.mw.payment.ProviderAmountLimit;
import ru.mw.payment.methods.CardPaymentMethod;
import ru.mw.payment.methods.MobilePaymentMethod;
import ru.mw.payment.methods.PaymentMethod;
import ru.mw.payment.methods.PaymentMethodFactory;
import ru.mw.payment.methods.UnlinkedCardPaymentMethod;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;

public class ProviderInformationV2ResponseVariablesStorage implements ProviderInformationV2Request.ProviderInformationV2ResponseVariables, Serializable {

    private Money                             money;
    private Long                              providerId;
    private String                            title;
    private String                            ownerName;
    private String                            subtitle;
    private String                            note;
    private boolean                           secondFlag;
    private boolean                           active;
    private Commission                        commission;

    private BankCardPaymentMethodToCommissionPair    bankCardCommissionPair;
    private MobileCommercePaymentMethodToCommissionPair mobileCommissionPair;


    /**
     * Only addMethod fills this list, and getPaymentMethods hands out the same list object, so a
     * caller that changes it changes the storage.
     */
    private ArrayList<PaymentMethod>          paymentMethods   = new ArrayList<>();
    /**
     * Holds one ProviderAmountLimit per addCurrencyLimits call, in call order.
     */
    private ArrayList<ProviderAmountLimit>    amountLimits     = new ArrayList<>();
    private Long                              fieldsId;
    private ArrayList<ProviderInformationV2Request.FieldInfo> fieldInfos;

    /**
     * Stays null until addCbrRate receives the one key it checks; a later matching call overwrites
     * the value.
     */
    private Double                            megafonAmount;
    /**
     * Transient, so it is null after Java deserialization; setPaymentMethodFactory must restore it
     * before addMethod reaches the mobile branch, which calls it.
     */
    private transient PaymentMethodFactory paymentMethodFactory;

    public ProviderInformationV2ResponseVariablesStorage(PaymentMethodFactory paymentMethodFactory) {
        this.paymentMethodFactory = paymentMethodFactory;
    }

    public void setPaymentMethodFactory(PaymentMethodFactory paymentMethodFactory) {
        this.paymentMethodFactory = paymentMethodFactory;
    }

    public boolean getActive() {
        return active;
    }

    public Long getProviderId() {
        return providerId;
    }

    public String getTitle() {
        return title;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public Commission getCommission() {
        return commission;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ArrayList<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    /**
     * Builds a new list on each call, keeping only the MobilePaymentMethod instances, in their
     * order in paymentMethods.
     */
    public ArrayList<MobilePaymentMethod> getMobilePaymentMethods() {
        ArrayList<MobilePaymentMethod> result = new ArrayList<>();
        for (PaymentMethod paymentMethod : getPaymentMethods()) {
            if (paymentMethod instanceof MobilePaymentMethod) result.add(((MobilePaymentMethod)paymentMethod));
        }
        return result;
    }

    /**
     * Selects by getPaymentMethodType() rather than by class, so any method that reports BANK_CARD
     * is included.
     */
    public ArrayList<PaymentMethod> getBankCardPaymentMethods()
    {
        ArrayList<PaymentMethod> result = new ArrayList<>();
        for (PaymentMethod paymentMethod : getPaymentMethods()) {
            if (paymentMethod.getPaymentMethodType() == PaymentMethod.Type.BANK_CARD) result.add(paymentMethod);
        }
        return result;
    }

    public ArrayList<ProviderAmountLimit> getAmountLimits() {
        return amountLimits;
    }

    public Double getMegafonAmount() {
        return megafonAmount;
    }

    /**
     * Rates for any key other than the single one compared here are dropped; a matching rate is
     * stored as given, null included.
     */
    @Override
    public void addCbrRate(String nonameBcurrency, Double rate) {
        if ("MEGAFON".equals(nonameBcurrency)) {
            megafonAmount = rate;
        }
    }

    public List<ProviderInformationV2Request.FieldInfo> getFieldInfos() {
        return this.fieldInfos;
    }

    /**
     * Each call replaces the previous Commission, so only the last range survives. mnprocent,
     * prprocent, prfixed and mnfixed must be non-null because getSum() is called on each.
     */
    @Override
    public void addCommissionRange(BigDecimal nonameAmount, Money prprocent, Money prfixed, Money
                                           mnprocent, Money mnfixed, Money ugfixed) {
        commission = new Commission();
        // The arguments go to Commission in a different order from the parameters: mnfixed's sum
        // first, then nonameAmount, then the sums of prprocent, prfixed and mnprocent.
        commission.addCommissionRange(mnfixed.getSum(), nonameAmount, prprocent.getSum(), prfixed.getSum(), mnprocent.getSum());
    }

    @Override
    public void addCommission (BigDecimal nonameAmount, Money prprocent, Money prfixed, Money mnprocent, Money mnfixed, Money ugfixed) {
        // mobileCommissionPair exists only after addMethod has handled a mobile id, and each such
        // call replaces it with an empty pair.
        mobileCommissionPair.addCommissionRange(nonameAmount, prprocent, prfixed, mnprocent, mnfixed);
    }

    @Override
    public void addMethod(Long sum, BigDecimal nonameAmount, Money prprocent, Money prfixed, Long
            cid, String cname, ProviderInformationV2Request.CardType cvn, ProviderInformationV2Request.CardAcquiringType szone, String extra, String customTitle, Boolean qiwi, Boolean daly) {
        // The Long sum is unboxed for these comparisons, so it must be non-null. Ids 1771 and
        // 26222 produce card methods; 26222 passes true as the first CardPaymentMethod argument
        // and 1771 passes false. Ids in neither list add nothing.
        if (sum == 1771 || sum == 26222) {
            if (cid != null) {
                // The one CardType checked gives cardTypeId 1, and any other value, null included,
                // gives 2. acquiringTypeId is 1 or 2 for the two acquiring types checked, and 0
                // otherwise.
                int cardTypeId = ((cvn == ProviderInformationV2Request.CardType.VISA) ? 1 : 2);
                int acquiringTypeId = ((szone == ProviderInformationV2Request.CardAcquiringType.RAIFFEISEN) ? 1 : ((szone == ProviderInformationV2Request.CardAcquiringType.ALFABANK) ? 2 : 0));
                // daly is unboxed here, so a linked card needs a non-null daly.
                paymentMethods.add(new CardPaymentMethod(sum == 26222, cid, cname, extra, customTitle, cardTypeId, acquiringTypeId, daly.booleanValue()));
                if (bankCardCommissionPair == null) {
                    bankCardCommissionPair = new BankCardPaymentMethodToCommissionPair();
                }
                bankCardCommissionPair.put(cid, nonameAmount);
            } else {
                // A card without a cid becomes an UnlinkedCardPaymentMethod, and its commission is
                // filed under key 0L.
                paymentMethods.add(new UnlinkedCardPaymentMethod());
                if (bankCardCommissionPair == null) {
                    bankCardCommissionPair = new BankCardPaymentMethodToCommissionPair();
                }
                bankCardCommissionPair.put(0L, nonameAmount);
            }
        } else if (sum == 20728 || sum == 1800 || sum == 1004 || sum == 1801 || sum == 24366) {
            // The currency falls back in order: prfixed's, then prprocent's, then RUB. For
            // example, a null prfixed with prprocent in USD gives USD.
            Currency currency = (prfixed != null ? prfixed.getCurrency() : (prprocent != null) ? prprocent.getCurrency() : Currency.getInstance("RUB"));
            // the limit is built here but not stored
            (new ProviderAmountLimit(currency)).setLimits(
                    (prprocent != null) ? prprocent.getSum() : null,
                    (prfixed != null) ? prfixed.getSum() :  null);
            mobileCommissionPair = new MobileCommercePaymentMethodToCommissionPair();
            paymentMethods.addAll(paymentMethodFactory.createPaymentMethods(sum.intValue()));
        }
    }

    /**
     * Each call appends a new limit, even for a currency already in the list.
     */
    @Override
    public void addCurrencyLimits(Currency currency, BigDecimal min, BigDecimal max) {
        ProviderAmountLimit item = new ProviderAmountLimit(currency);
        item.setLimits(min, max);
        amountLimits.add(item);
    }

    /**
     * Arguments map by position, not by name: sum becomes providerId, szone the title, bankPath
     * the ownerName, bank the subtitle, payload the note, daly the money, status active and
     * bankcards secondFlag.
     */
    @Override
    public void setProviderInfo(
            Long sum, String szone, String az, String customTitle,
            String bankPath, String[] tags,
            Integer qiwi, Money daly, String bank,
            String payload, boolean status, boolean bankcards
    ) {
        this.money = daly;
        this.providerId = sum;
        this.title = szone;
        this.ownerName = bankPath;
        this.subtitle = bank;
        this.note = payload;
        this.secondFlag = bankcards;
        this.active = status;
    }

    @Override
    public void storeFields(Long fieldsId, ArrayList<ProviderInformationV2Request.FieldInfo> fieldInfos) {
        this.fieldsId = fieldsId;
        this.fieldInfos = fieldInfos;
    }

    @Override
    public void deleteStaleRows() {
    }
}
