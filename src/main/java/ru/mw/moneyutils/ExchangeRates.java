package ru.mw.moneyutils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;
import java.util.HashMap;

/**
 * Класс для работы с курсами конвертации валют.
 */
public class ExchangeRates {

    /**
     * Keys are ordered pairs; a rate from A to B gives no rate from B to A.
     */
    private final HashMap<CurrencyPair, BigDecimal> rates = new HashMap<CurrencyPair, BigDecimal>();

    /**
     * Запомнит курс конвертации из {@code from} в {@code to}.
     */
    public void addRate(Currency from, Currency to, BigDecimal rate) {
        rates.put(new CurrencyPair(from, to), rate);
    }

    /**
     * Вернет курс конвертации из одной валюты в другую в десятичном виде.
     *
     * @param from Исходная валюта.
     * @param to   Валюта в которую переходим.
     * @return {@code BigDecimal} курс
     * @throws RateUnavailableException В случае когда курса нет.
     */
    public BigDecimal getRate(Currency from, Currency to) {
        // The same currency needs no stored rate and always yields exactly one.
        if (from.equals(to)) {
            return BigDecimal.ONE;
        }
        final BigDecimal rate = rates.get(new CurrencyPair(from, to));
        if (rate == null) {
            throw new RateUnavailableException();
        }
        return rate;
    }

    /**
     * Сконвертит {@code what} в {@code to} с округлением
     * до двух знаков в стороны увеличения.
     *
     * @see #convertWithScale(Money, Currency, int, RoundingMode)
     */
    public Money convert(Money what, Currency to) {
        // Rounds away from zero to two places: 10.00 at rate 0.01234 gives 0.1234, returned as
        // 0.13; -0.1234 becomes -0.13.
        return convertWithScale(what, to, 2, RoundingMode.UP);
    }

    /**
     * Сконвертит {@code what} в {@code to} с применением заданной шкалы
     * и типа округления.
     *
     * @see BigDecimal#setScale(int, RoundingMode)
     */
    public Money convertWithScale(Money what, Currency to, int scale, RoundingMode rm) {
        final BigDecimal rate = getRate(what.getCurrency(), to);
        // With RoundingMode.UNNECESSARY, setScale throws ArithmeticException whenever the product
        // has more digits than the scale allows.
        final BigDecimal result = what.getSum().multiply(rate).setScale(scale, rm);
        return new Money(to, result);
    }

    /**
     * Обыкновенная реализация двух {@code Currency} как пары.
     * Используется в качестве ключа при хранении курсов.
     */
    private static final class CurrencyPair {

        private final Currency from;

        private final Currency to;

        public CurrencyPair(Currency from, Currency to) {
            // Rejecting nulls here keeps equals and hashCode free of null checks.
            if (from == null || to == null) {
                throw new NullPointerException("Currencies cannot be empty!");
            }
            this.from = from;
            this.to = to;
        }

        @Override
        public String toString() {
            return String.format("%s => %s", from.getCurrencyCode(), to.getCurrencyCode());
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CurrencyPair that = (CurrencyPair) o;

            if (!from.equals(that.from)) return false;
            if (!to.equals(that.to)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Order-sensitive hash matching equals, so swapped currencies form distinct keys.
            int result = from.hashCode();
            result = 31 * result + to.hashCode();
            return result;
        }
    }
}
