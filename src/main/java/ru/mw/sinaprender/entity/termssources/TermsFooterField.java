/*
 * Carries what a payment form's terms footer shows (terms, commission, entered sum, payment
 * methods with a selected index, limits, exchange rate, extra services, limit warning and notices)
 * and works out the amounts to be charged. The constructor stores its arguments, sorts the methods
 * by priority into a second list, prefers limits converted from the terms over the passed list,
 * and installs a TermsSource whose required flag becomes the field's own. calculateTotals reads
 * commission, sum, selected method and exchange rate to build a TotalSums pair. Setters mutate in
 * place, and createCopy rebuilds through the constructor.
 */
package ru.mw.sinaprender.entity.termssources;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

import app.payments.PaymentMethod2;
import commission.CommissionTextResponseDto;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.objects.ExchangeRate;
import ru.mw.objects.ExtraService;
import ru.mw.payment.Commission;
import ru.mw.payment.MoneyRange;
import ru.mw.payment.PercentCommission;
import ru.mw.jalvanex.ComplexCommission;
import ru.mw.jalvanex.ElmevikCommission;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;
import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.utils.Utils;

public class TermsFooterField extends FormField {

    /**
     * Used as key, title and text of every instance, so all footer fields share one field name.
     */
    public static final String TERMS_FOOTER_FIELD = "terms_footer_field";

    /**
     * Pair of amounts returned by calculateTotals; either may be null when inputs are incomplete,
     * and what each slot holds depends on the branch taken there.
     */
    public static class TotalSums {
        private Money2 sum;
        private Money2 fee;

        public TotalSums(Money2 sum, Money2 fee) {
            this.sum = sum;
            this.fee = fee;
        }

        public Money2 getSum() {
            return sum;
        }

        public Money2 getFee() {
            return fee;
        }
    }

    private Terms terms;
    private Commission commission;
    private Money2 sum;
    private ArrayList<ELMEVIKPaymentMethod> paymentMethods;
    private ArrayList<ELMEVIKPaymentMethod> sortedMethods;
    private boolean feeIncluded, feeDeducted, roundUp;
    /**
     * Index into paymentMethods in its given order, not into sortedMethods; getSelectedMethod,
     * getTermsId and calculateTotals all look it up in the unsorted list.
     */
    private int selectedIndex = 0;
    private ArrayList<MoneyRange> limits;
    private ExchangeRate exchangeRate = new ExchangeRate();
    private ArrayList<ExtraService> extraServices;
    private Money2 totalFee;
    /**
     * Not a constructor argument, so it starts null and createCopy does not carry it over,
     * although equals and hashCode include it.
     */
    private Money2 threshold;
    private LimitInfoContainerDto.LimitWarningDto limitWarning;
    private List<CommissionTextResponseDto> notices;
    private TermsSource termsSource;
    private boolean enabled = true;
    private String footerText = null;

    public TermsFooterField(Terms terms,
                            ArrayList<ELMEVIKPaymentMethod> paymentMethods,
                            boolean feeIncluded,
                            boolean feeDeducted,
                            boolean roundUp,
                            Commission commission,
                            Money2 sum,
                            int selectedIndex,
                            ArrayList<MoneyRange> limits,
                            ExchangeRate exchangeRate,
                            ArrayList<ExtraService> extraServices,
                            Money2 totalFee,
                            LimitInfoContainerDto.LimitWarningDto limitWarning,
                            TermsSource termsSource,
                            boolean enabled,
                            String footerText,
                            List<CommissionTextResponseDto> notices) {
        super(TERMS_FOOTER_FIELD, TERMS_FOOTER_FIELD, TERMS_FOOTER_FIELD);
        this.terms = terms;
        this.commission = commission;
        this.sum = sum;
        this.paymentMethods = paymentMethods;
        this.feeIncluded = feeIncluded;
        this.feeDeducted = feeDeducted;
        this.roundUp = roundUp;
        this.selectedIndex = selectedIndex;
        // Must run after paymentMethods is assigned just above, or sortedMethods would be built
        // from the old value.
        sortMethods();

        this.exchangeRate = exchangeRate;
        // Limits from the terms take precedence: when the terms carry a limit list it is converted
        // and the limits argument is ignored.
        if (terms != null && terms.getLimits() != null) {
            this.limits = convertLimits(terms.getLimits());
        } else {
            this.limits = limits;
        }
        this.extraServices = extraServices;
        this.totalFee = totalFee;
        this.limitWarning = limitWarning;
        // Null notices become an empty list so getNotices is non-null right after construction;
        // setNotices can still store null.
        this.notices = notices == null ? new ArrayList<>() : notices;
        this.footerText = footerText;


        // setTermsSource reads the source's required flag, so a null source is replaced by the
        // default, required, TermsSource before the call.
        setTermsSource(termsSource == null ? new TermsSource() : termsSource);
        setEnabled(enabled);
    }

    /**
     * Builds a fresh list each time so it never aliases paymentMethods; with no methods it is an
     * empty list, not null.
     */
    private void sortMethods() {
        sortedMethods = new ArrayList<>();
        if (paymentMethods == null) {
            return;
        }
        sortedMethods.addAll(paymentMethods);
        // Ascending priority order; Collections.sort is stable, so methods of equal priority keep
        // their incoming order.
        Collections.sort(sortedMethods, (pm1, pm2) -> comparePriority(pm1, pm2));
    }

    /**
     * Builds a display Commission with one range per source range, keeping bound, min, max and
     * fixed as given and scaling the rate by 100, e.g. a rate of 0.015 becomes 1.5. A null
     * commission or null range list yields an empty Commission rather than null.
     */
    public static Commission convertCommission(ElmevikCommission commission) {
        Commission commissionForDisplay = new Commission();
        if (commission != null && commission.getRanges() != null) {
            for (ElmevikCommission.Range range : commission.getRanges()) {
                commissionForDisplay.addCommissionRange(
                        range.getBound() != null ? range.getBound() : null,
                        range.getRate() != null ? range.getRate().multiply(BigDecimal.valueOf(100)) : null,
                        range.getMin() != null ? range.getMin() : null,
                        range.getMax() != null ? range.getMax() : null,
                        range.getFixed() != null ? range.getFixed() : null);
            }
        }
        return commissionForDisplay;
    }

    private ArrayList<MoneyRange> convertLimits(List<Terms.ElmevikLimits> limits) {
        ArrayList<MoneyRange> result = new ArrayList<>();
        // Each entry becomes one MoneyRange whose currency is looked up from the entry's numeric
        // currency code, with the entry's min and max as its bounds.
        for (Terms.ElmevikLimits l : limits) {
            MoneyRange rangeForDisplay = new MoneyRange(CurrencyUtils.getCurrencyFromNumeric(Integer.valueOf(l.getCurrency())));
            rangeForDisplay.setRange(new BigDecimal(l.getMin()), new BigDecimal(l.getMax()));
            result.add(rangeForDisplay);
        }
        return result;
    }

    public TermsFooterField setLimits(List<Terms.ElmevikLimits> limits) {
        // Same conversion as convertLimits but stored on this field and returning it for chaining;
        // a null list throws when iterated.
        this.limits = new ArrayList<>();
        for (Terms.ElmevikLimits l : limits) {
            MoneyRange rangeForDisplay = new MoneyRange(CurrencyUtils.getCurrencyFromNumeric(Integer.valueOf(l.getCurrency())));
            rangeForDisplay.setRange(new BigDecimal(l.getMin()), new BigDecimal(l.getMax()));
            this.limits.add(rangeForDisplay);
        }
        return this;
    }

    public TermsFooterField setTerms(Terms terms) {
        this.terms = terms;
        // Also replaces the commission with one converted from the terms, so a commission set
        // earlier is overwritten; null terms clear the commission.
        setCommission(terms != null ? convertCommission(terms.getCommission()) : null);
        return this;
    }

    public TermsFooterField setPaymentMethods(ArrayList<ELMEVIKPaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
        // Re-sorting keeps sortedMethods in step with the new method list.
        sortMethods();
        return this;
    }

    @Override
    protected FormField createCopy() {
        // Method, limit and extra-service lists are copied shallowly while terms, commission,
        // sums, rate, source and notices are shared. extraServices is copied without a null check,
        // so it must be set. When terms carry limits, the constructor reconverts them, so the
        // copy's limits come from the terms rather than from this field's list.
        return new TermsFooterField(terms, paymentMethods == null ? null : new ArrayList<ELMEVIKPaymentMethod>(paymentMethods),
                feeIncluded, feeDeducted, roundUp, commission, sum, selectedIndex,
                limits == null ? null : new ArrayList<MoneyRange>(limits),
                exchangeRate, new ArrayList<>(extraServices),
                totalFee, limitWarning, termsSource,
                enabled, footerText, notices);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base-class state is compared first, then every local field, including the derived
        // sortedMethods and the threshold.
        if (!super.equals(o)) return false;

        TermsFooterField that = (TermsFooterField) o;

        if (feeIncluded != that.feeIncluded) return false;
        if (feeDeducted != that.feeDeducted) return false;
        if (roundUp != that.roundUp) return false;
        if (selectedIndex != that.selectedIndex) return false;
        if (enabled != that.enabled) return false;
        if (terms != null ? !terms.equals(that.terms) : that.terms != null) return false;
        if (commission != null ? !commission.equals(that.commission) : that.commission != null)
            return false;
        if (paymentMethods != null ? !paymentMethods.equals(that.paymentMethods) : that.paymentMethods != null)
            return false;
        if(sortedMethods != null ? !sortedMethods.equals(that.sortedMethods) : that.sortedMethods != null) return false;
        if (limits != null ? !limits.equals(that.limits) : that.limits != null) return false;
        if (exchangeRate != null ? !exchangeRate.equals(that.exchangeRate) : that.exchangeRate != null)
            return false;
        if (sum != null ? !sum.equals(that.sum) : that.sum != null) return false;
        if (totalFee != null ? !totalFee.equals(that.totalFee) : that.totalFee != null)
            return false;
        if (extraServices != null ? !extraServices.equals(that.extraServices) : that.extraServices != null)
            return false;
        if (threshold != null ? !threshold.equals(that.threshold) : that.threshold != null)
            return false;
        if (limitWarning != null ? !limitWarning.equals(that.limitWarning) : that.limitWarning != null)
            return false;
        if (termsSource != null ? !termsSource.equals(that.termsSource) : that.termsSource != null)
            return false;
        if (notices != null ? !notices.equals(that.notices) : that.notices != null)
            return false;
                return footerText != null ? footerText.equals(that.footerText) : that.footerText == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal fields hash alike.
        int result = super.hashCode();
        result = 31 * result + (terms != null ? terms.hashCode() : 0);
        result = 31 * result + (commission != null ? commission.hashCode() : 0);
        result = 31 * result + (paymentMethods != null ? paymentMethods.hashCode() : 0);
        result = 31 * result + (sortedMethods != null ? sortedMethods.hashCode() : 0);
        result = 31 * result + (limits != null ? limits.hashCode() : 0);
        result = 31 * result + (feeIncluded ? 1 : 0);
        result = 31 * result + (feeDeducted ? 1 : 0);
        result = 31 * result + (roundUp ? 1 : 0);
        result = 31 * result + selectedIndex;
        result = 31 * result + (exchangeRate != null ? exchangeRate.hashCode() : 0);
        result = 31 * result + (sum != null ? sum.hashCode() : 0);
        result = 31 * result + (totalFee != null ? totalFee.hashCode() : 0);
        result = 31 * result + (extraServices != null ? extraServices.hashCode() : 0);
        result = 31 * result + (threshold != null ? threshold.hashCode() : 0);
        result = 31 * result + (limitWarning != null ? limitWarning.hashCode() : 0);
        result = 31 * result + (termsSource != null ? termsSource.hashCode() : 0);
        result = 31 * result + (notices != null ? notices.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (footerText != null ? footerText.hashCode() : 0);
        return result;
    }


    /**
     * Returns a pair of nulls when there are no methods, no commission or no sum. Apart from the
     * ComplexCommission branch, the first slot gets the sum plus commission in the entered
     * currency and the second the amount in the selected method's currency: converted when
     * currencies differ and a rate object is set, passed through a PercentCommission's own
     * calculation when the commission is one, then raised by each priced extra service.
     */
    public TotalSums calculateTotals() {
        TotalSums totalSums = new TotalSums((Money2) null,(Money2) null);
        if (getPaymentMethods()==null || getPaymentMethods().size() == 0 || getCommission() == null) {
            return totalSums;
        } else if (getSum() == null) {
            return totalSums;
        } else {
            Money2 totalSum = null;
            Money2 sumWithCommission = null;

            Money2 sum = getSum();
            Currency localCurrency = getSum().getCurrency();
            if (getPaymentMethods()==null || getPaymentMethods().size() == 0 || getCommission() == null) {
                return totalSums;
            } else {
                if (sum == null) {
                    sum = new Money2(localCurrency == null ? Currency.getInstance("RUB") : localCurrency, BigDecimal.ZERO);
                }
                // This branch returns early. The withdraw sum goes in the fee slot. totalSum stays
                // null when there is no withdraw sum. A missing rate
                // falls back to the unconverted withdraw sum.
                if (getCommission() instanceof ComplexCommission) {
                    Money2 sumToBeChargedToCard;
                    ComplexCommission complexCommission = (ComplexCommission) getCommission();
                    sumToBeChargedToCard = complexCommission.getWithdrawSum();
                    if (sumToBeChargedToCard != null) {
                        try {
                            // Converts into the entered sum's currency, not the selected method's.
                            totalSum = getExchangeRate().convert(localCurrency, sumToBeChargedToCard);
                        } catch (ExchangeRate.NoRateFoundException e) {
                            e.printStackTrace();
                            totalSum = sumToBeChargedToCard;
                        }
                    }

                    return new TotalSums(totalSum, sumToBeChargedToCard);
                }

                // calculateSumWithCommission works on the bare BigDecimal, so the currency is
                // re-attached from the entered sum.
                sumWithCommission = new Money2(sum.getCurrency(), getCommission().calculateSumWithCommission(sum.getSum()));

                // Currencies are compared by ISO code; when they match or no rate object is set,
                // the amount with commission is used unchanged, and a missing rate is logged and
                // also falls back to it.
                if (!localCurrency.getCurrencyCode().equals(getPaymentMethods().get(getSelectedIndex()).getCurrency().getCurrencyCode()) && getExchangeRate() != null) {
                    try {
                        totalSum = getExchangeRate().convert(Currency.getInstance(getPaymentMethods().get(getSelectedIndex()).getCurrency().getCurrencyCode()), sumWithCommission);
                    } catch (ExchangeRate.NoRateFoundException e) {
                        Utils.logThrowable(e);
                        totalSum = sumWithCommission;
                    }
                } else {
                    totalSum = sumWithCommission;
                }


                Commission commission = getCommission();

                // A PercentCommission also runs its own percent calculation on the converted
                // total, keeping the total's currency.
                if (commission instanceof PercentCommission) {
                    totalSum = new Money2(totalSum.getCurrency(), ((PercentCommission) commission).calculateSumWithPercentCommission(totalSum.getSum()));
                }

                // Extra services are added only when the total is not zero; BigDecimal.equals also
                // compares scale, so a zero with scale 2 (0.00) does not match new BigDecimal(0)
                // and still lets services be added.
                if (getExtraServices() != null && getExtraServices().size() > 0 && !totalSum.getSum().equals(new BigDecimal(0))) {
                    for (ExtraService extrs : getExtraServices()) {
                        if (extrs.getPrice() != null) {
                            Money2 tmp;
                            try {
                                // Each price is taken as a whole number through intValue, treated
                                // as RUB and converted into the selected method's currency; if no
                                // rate is found the error is logged and that service is left out.
                                tmp = getExchangeRate().convert(
                                        Currency.getInstance(getPaymentMethods().get(getSelectedIndex()).getCurrency().getCurrencyCode()),
                                        new Money2(Currency.getInstance("RUB"), new BigDecimal(extrs.getPrice().intValue())));
                                totalSum = Money2.addition(totalSum.getCurrency(), null, totalSum, tmp);
                            } catch (ExchangeRate.NoRateFoundException e) {
                                Utils.logThrowable(e);
                            }
                        }
                    }
                }
                // First slot: sum with commission in the entered currency; second slot: converted
                // total including extra services.
                return new TotalSums(sumWithCommission, totalSum);
            }
        }
    }

    /**
     * Starts from the form terms' id and switches to the selected method's own terms id only when
     * that method is an unlinked card whose terms exist and whose id is not -1. Throws if the
     * terms or method list is null or the index is out of range.
     */
    public long getTermsId() {
        ELMEVIKPaymentMethod pm1 = getPaymentMethods().get(getSelectedIndex());
        long tId = getTerms().getId();
        if (pm1.isUnlinkedCard()) {
            if (pm1.getTerms() != null) {
                if (pm1.getTerms().getId() != -1) {
                    tId = pm1.getTerms().getId();
                }
            }
        }
        return tId;
    }

    private static int comparePriority(ELMEVIKPaymentMethod pm1, ELMEVIKPaymentMethod pm2) {
        // Lower priority values sort first, e.g. 1 before 5 since 1 - 5 is negative; priorities
        // far enough apart to overflow int would flip that sign.
        return pm1.getPriority() - pm2.getPriority();
    }

    /**
     * Priority-ordered list built by sortMethods; it is separate from paymentMethods, so
     * reordering it does not change what selectedIndex points at.
     */
    public ArrayList<ELMEVIKPaymentMethod> getSortedMethods() {
        return sortedMethods;
    }

    public String getFooterText() {
        return footerText;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFeeDeducted() {
        return feeDeducted;
    }

    public boolean isFeeIncluded() {
        return feeIncluded;
    }

    public boolean isRoundUp() {
        return roundUp;
    }

    /**
     * Mutates this field's list in place; a copy made earlier holds its own list and is
     * unaffected. Throws if no list is set.
     */
    public void removeExtraService(ExtraService extraService) {
        extraServices.remove(extraService);
    }


    public TermsFooterField setSum(Money2 sum) {
        this.sum = sum;
        return this;
    }

    public TermsFooterField setTotalFee(Money2 totalFee) {
        this.totalFee = totalFee;
        return this;
    }

    public void setThreshold(Money2 threshold) {
        this.threshold = threshold;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public TermsFooterField setFooterText(String footerText) {
        this.footerText = footerText;
        return this;
    }

    public TermsFooterField setCommission(Commission commission) {
        this.commission = commission;
        return this;
    }

    public TermsFooterField setFeeDeducted(boolean feeDeducted) {
        this.feeDeducted = feeDeducted;
        return this;
    }

    public TermsFooterField setExchangeRate(ExchangeRate exchangeRate) {
        this.exchangeRate = exchangeRate;
        return this;
    }

    public void setExtraServices(ArrayList<ExtraService> extraServices) {
        this.extraServices = extraServices;
    }

    public void setLimitWarning(LimitInfoContainerDto.LimitWarningDto limitWarning) {
        this.limitWarning = limitWarning;
    }

    public void setLimits(ArrayList<MoneyRange> limits) {
        this.limits = limits;
    }

    public void setNotices(List<CommissionTextResponseDto> notices) {
        this.notices = notices;
    }

    public void setTermsSource(TermsSource termsSource) {
        this.termsSource = termsSource;
        // The field's required flag follows the source, so a null source throws here.
        setRequired(termsSource.isRequired());
    }

    public TermsFooterField setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    public TermsFooterField setFeeIncluded(boolean feeIncluded) {
        this.feeIncluded = feeIncluded;
        return this;
    }

    public TermsFooterField setRoundUp(boolean roundUp) {
        this.roundUp = roundUp;
        return this;
    }

    @Override
    public boolean applyValidator(boolean silence) {
        // Passes only for a strictly positive sum; a null sum, zero or a negative amount fails.
        if (sum != null && sum.getSum().doubleValue() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void addExtraService(ExtraService extraService) {
        // Throws if extraServices is null, e.g. when the constructor received null.
        extraServices.add(extraService);
    }

    public Money2 getSum() {
        return sum;
    }

    public Money2 getTotalFee() {
        return totalFee;
    }

    public Money2 getThreshold() {
        return threshold;
    }

    public Commission getCommission() {
        return commission;
    }

    public PaymentMethod2 getSelectedMethod() {
        // Uses the unsorted list, so the index must follow paymentMethods order, not
        // getSortedMethods order.
        return getPaymentMethods().get(getSelectedIndex());
    }

    public ExchangeRate getExchangeRate() {
        return exchangeRate;
    }

    public ArrayList<ExtraService> getExtraServices() {
        return extraServices;
    }

    public LimitInfoContainerDto.LimitWarningDto getLimitWarning() {
        return limitWarning;
    }

    public ArrayList<MoneyRange> getLimits() {
        return limits;
    }

    public List<CommissionTextResponseDto> getNotices() {
        return notices;
    }

    public TermsSource getTermsSource() {
        return termsSource;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Terms getTerms() {
        return terms;
    }

    public ArrayList<ELMEVIKPaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }
}
