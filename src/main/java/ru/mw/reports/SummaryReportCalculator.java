/*
 * Sums report amounts for summary views. sumCashBacks totals cashback of payment reports into a
 * rouble amount and drops any amount that cannot be converted. sumAmountsByCurrency groups
 * completed reports in one direction by currency and returns one amount per currency, smallest sum
 * first.
 */
package ru.mw.reports;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.HashMap;
import java.util.Set;

import ru.mw.moneyutils.Money;
import ru.mw.moneyutils.Money2;
import ru.mw.objects.ExchangeRate;
import ru.mw.objects.PaymentReport;

public class SummaryReportCalculator {

    /**
     * Reports that are not PaymentReport, or that have no cashback, add nothing. An empty list
     * returns zero roubles.
     */
    public static final Money sumCashBacks(ArrayList<? extends AbstractReport> reports) {
        Money2 res = new Money2(Currency.getInstance("RUB"), BigDecimal.ZERO);
        for (AbstractReport report : reports) {
            if (report instanceof PaymentReport) {
                if (((PaymentReport) report).getCashBackAmount() != null) {
                    try {
                        res = Money2.addition(res.getCurrency(), null, res, ((PaymentReport) report).getCashBackAmount());
                    } catch (ExchangeRate.NoRateFoundException e) {
                        // A cashback in another currency has no rate here and is left out.
                    }
                }
            }

        }
        return res;
    }

    /**
     * Only reports matching the given destination and in DONE state count. Example: DONE 100 RUB,
     * DONE 50 RUB and DONE 5 USD give [5 USD, 150 RUB]. An empty list, or no match, returns an
     * empty list.
     */
    public static final ArrayList<Money> sumAmountsByCurrency(PaymentReport.Destination incoming, ArrayList<? extends AbstractReport> reports) {
        HashMap<Currency, BigDecimal> sums = new HashMap<>();
        for (AbstractReport rep : reports) {
            if (rep.getDestination() == incoming && rep.getState() == PaymentReport.State.DONE) {
                BigDecimal prevSum = sums.get(rep.getAmount().getCurrency());
                BigDecimal newSum;
                if (prevSum == null) {
                    newSum = rep.getAmount().getSum();
                } else {
                    newSum = prevSum.add(rep.getAmount().getSum());
                }
                sums.put(rep.getAmount().getCurrency(), newSum);
            }
        }
        ArrayList<Money> moneyList = new ArrayList<>();
        for (Currency currency : (Set<Currency>) sums.keySet()) {
            moneyList.add(new Money(currency, sums.get(currency)));
        }
        // Sorting compares raw sums regardless of currency. Equal sums keep the HashMap's
        // iteration order, because Collections.sort is stable.
        Collections.sort(moneyList, new Comparator<Money>() {
            @Override
            public int compare(Money lhs, Money rhs) {
                return compareBySum(lhs, rhs);
            }

            public int compareBySum(Money lhs, Money rhs) {
                return lhs.getSum().compareTo(rhs.getSum());
            }
        });
        return moneyList;
    }

}
