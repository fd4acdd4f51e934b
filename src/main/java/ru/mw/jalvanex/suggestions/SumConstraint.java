/*
 * Models a sum constraint read from JSON, holding a type string and a suggested sum whose amount
 * and numeric currency code become an ElmevikSum on first request. The two-argument constructors
 * build the same shape from a Currency and an amount, filling the ElmevikSum at once and leaving
 * the type and raw JSON fields null. Equality and hashing in both classes go through the nested
 * sum. An instance built in code compares by its ElmevikSum, while a parsed one compares by
 * currency and amount until getSum runs.
 */
package ru.mw.jalvanex.suggestions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.jalvanex.payment.ElmevikSum;

@JsonIgnoreProperties (ignoreUnknown = true)
@SuppressWarnings("unused")
public class SumConstraint {

    @JsonProperty ("type")
    String mType;
    @JsonProperty ("suggestedSum")
    SuggestedSum mSuggestedSum;

    @JsonCreator
    public SumConstraint() {
    }

    // Leaves mType null, so it equals a parsed constraint only if that one also had no type and an
    // equal suggested sum.
    public SumConstraint(Currency currency, BigDecimal bigDecimal) {
        mSuggestedSum = new SuggestedSum(currency, bigDecimal);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final SumConstraint that = (SumConstraint) o;

        if (mType != null ? !mType.equals(that.mType) : that.mType != null) {
            return false;
        }
        return !(mSuggestedSum != null ? !mSuggestedSum.equals(that.mSuggestedSum) : that.mSuggestedSum != null);

    }

    @Override
    public int hashCode() {
        int result = mType != null ? mType.hashCode() : 0;
        result = 31 * result + (mSuggestedSum != null ? mSuggestedSum.hashCode() : 0);
        return result;
    }

    public SuggestedSum getSuggestedSum() {
        return mSuggestedSum;
    }

    public static class SuggestedSum {
        @JsonProperty ("amount")
        BigDecimal amount;
        @JsonProperty ("currency")
        Integer currency;
        /**
         * Not annotated, so Jackson leaves it null on reading; the Currency constructor or getSum
         * fills it.
         */
        ElmevikSum mSuggestedSum;

        @JsonCreator
        public SuggestedSum() {
        }

        public SuggestedSum(Currency currency, BigDecimal bigDecimal) {
            mSuggestedSum = new ElmevikSum(currency, bigDecimal);
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            final SuggestedSum that = (SuggestedSum) o;

            // An already built sum decides equality on its own
            if (mSuggestedSum != null) {
                return mSuggestedSum.equals(that.mSuggestedSum);
            }
            if (that.mSuggestedSum != null) {
                return false;
            }
            if (currency != null ? !currency.equals(that.currency) : that.currency != null) {
                return false;
            }
            return !(amount != null ? !amount.equals(that.amount) : that.amount != null);

        }

        public ElmevikSum getSum() {
            if (mSuggestedSum == null) {
                // Needs currency to be set, or toString throws NullPointerException. Once this sum
                // is filled, equals and hashCode switch to it, so the hash may differ before and
                // after the first call.
                mSuggestedSum = new ElmevikSum(currency.toString(), amount);
            }
            return mSuggestedSum;
        }

        @Override
        public int hashCode() {
            if (mSuggestedSum != null) {
                return mSuggestedSum.hashCode();
            }
            int result = 0;
            result = 31 * result + (currency != null ? currency.hashCode() : 0);
            result = 31 * result + (amount != null ? amount.hashCode() : 0);
            return result;
        }
    }


}
