/*
 * Describes a commission as a list of ranges read from JSON, each holding a bound, rate, min, max
 * and fixed amount as BigDecimal values. Both classes are Serializable, and a Range cannot be
 * changed once its JSON creator has built it.
 */
package ru.mw.jalvanex;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ElmevikCommission implements Serializable {

    @JsonProperty("ranges")
    List<Range> mRanges;


    public List<Range> getRanges() {
        return mRanges;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Range implements Serializable {

        @JsonCreator
        public Range(@JsonProperty("bound") BigDecimal bound
                , @JsonProperty("rate") BigDecimal rate
                , @JsonProperty("min") BigDecimal min
                , @JsonProperty("max") BigDecimal max
                , @JsonProperty("fixed") BigDecimal fixed) {
            mBound = bound;
            // A missing rate becomes zero, so getRate never returns null. Bound, min, max and
            // fixed are stored as given and may be null.
            mRate = rate == null ? BigDecimal.ZERO : rate;
            mMax = max;
            mMin = min;
            mFixed = fixed;
        }

        private final BigDecimal mBound;
        private final BigDecimal mRate;
        private final BigDecimal mMax;
        private final BigDecimal mMin;
        private final BigDecimal mFixed;

        public BigDecimal getBound() {
            return mBound;
        }

        public BigDecimal getFixed() {
            return mFixed;
        }

        public BigDecimal getMax() {
            return mMax;
        }

        public BigDecimal getMin() {
            return mMin;
        }

        public BigDecimal getRate() {
            return mRate;
        }
    }
}
