package ru.mw.moneyutils;

import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.objects.ExchangeRate;

/**
 * An amount in a currency, as its users build it (a Currency and a BigDecimal sum, read back with
 * getCurrency() and getSum()); the same thing as {@link Money}, so it is one. Balance extends it.
 */
public class Money2 extends Money {

    public Money2(Currency currency, BigDecimal sum) {
        super(currency, sum);
    }

    /**
     * The sum of the given amounts in the given currency. Amounts in another currency are
     * converted with the rate; without a rate for them it throws. Null amounts are skipped.
     */
    public static Money2 addition(Currency currency, ExchangeRate rate, Money2... amounts)
            throws ExchangeRate.NoRateFoundException {
        BigDecimal total = BigDecimal.ZERO;
        for (Money2 amount : amounts) {
            if (amount == null) {
                continue;
            }
            Money2 converted = amount;
            if (!currency.equals(amount.getCurrency())) {
                if (rate == null) {
                    throw new ExchangeRate.NoRateFoundException();
                }
                converted = rate.convert(currency, amount);
            }
            total = total.add(converted.getSum());
        }
        return new Money2(currency, total);
    }
}
