/*
 * Holds conversion rates keyed by ordered currency pairs and converts Money2 amounts with them.
 * addRate stores a rate under (from, to), but getRate and hasRate look up (to, from). So a rate
 * stored as addRate(RUB, USD, 90) is the one used when converting USD into RUB. For example,
 * convert(RUB, 10 USD) calls getRate(USD, RUB), finds key (RUB, USD) and returns 900.0000 RUB.
 */
package ru.mw.objects;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;

import ru.mw.moneyutils.Money2;

public class ExchangeRate {

	public static class NoRateFoundException extends Exception {
		private static final long serialVersionUID = 1595881787944248064L;
	}
	
	/**
	 * The pair is ordered: (A, B) and (B, A) are different keys. The hash is 31 * (31 +
	 * hash(from)) + hash(to), with 0 standing for a null currency.
	 */
	private static final class CurrencyPair {
		
		private final Currency mFrom;
		private final Currency mTo;
		public CurrencyPair(Currency from, Currency to) {
			super();
			this.mFrom = from;
			this.mTo = to;
		} 
		
		@Override
		public boolean equals(Object other) {
			if (this == other) {
				return true;
			}
			if (other == null) {
				return false;
			}
			if (getClass() != other.getClass()) {
				return false;
			}
			CurrencyPair another = (CurrencyPair) other;
			if (mFrom == null) {
				if (another.mFrom != null) {
					return false;
				}
			} else if (!mFrom.equals(another.mFrom)) {
				return false;
			}
			if (mTo == null) {
				if (another.mTo != null) {
					return false;
				}
			} else if (!mTo.equals(another.mTo)) {
				return false;
			}
			return true;
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((mFrom == null) ? 0 : mFrom.hashCode());
			result = prime * result + ((mTo == null) ? 0 : mTo.hashCode());
			return result;
		}

		@Override
		public String toString() {
			return "CurrencyPair{" + "mFrom=" + mFrom + ", " + "mTo="
					+ mTo + "}";
		}
		
	}
	
	private HashMap<CurrencyPair, BigDecimal> mValues = new HashMap<CurrencyPair, BigDecimal>();
	
	public Money2 convert(Currency currency, Money2 value) throws NoRateFoundException {
		// A null amount yields null rather than an exception.
		if (value == null) {
			return null;
		}
		BigDecimal multiplier = getRate(value.getCurrency(), currency);
		// The result is rounded to 4 decimal places, half up; for example, 1.5 × 0.33333 =
		// 0.499995 becomes 0.5000.
		BigDecimal result = value.getSum().
			multiply(multiplier).
			setScale(4, BigDecimal.ROUND_HALF_UP);
		return new Money2(currency, result);
	}
	
	public BigDecimal getRate(Currency from, Currency to) throws NoRateFoundException {
		// Identical currencies give a rate of 1 even when no rate is stored.
		if (from.equals(to)) {
			return BigDecimal.ONE;
		}
		if (!mValues.containsKey(new CurrencyPair(to, from))) {
			throw new NoRateFoundException();
		} 
		return mValues.get(new CurrencyPair(to, from));		
	}
	
	public void addRate(Currency from, Currency to, BigDecimal value) {
		// A second rate for the same pair replaces the first.
		mValues.put(new CurrencyPair(from, to), value);
	}
	
	public void clear() {
		mValues.clear();
	}
	
	public boolean hasRate(Currency from, Currency to) {
		// Uses the same reversed key as getRate, so for two different currencies, hasRate(x, y) is
		// true exactly when getRate(x, y) would not throw.
		return mValues.containsKey(new CurrencyPair(to, from));
	}

}
