/*
 * Holds a set of payment terms read from JSON by Jackson: commission, limits, fixed sum,
 * identification needs, sum constraint and the payment sources accepted. Jackson fills the
 * annotated fields through the implicit no-argument constructor and skips unknown keys. Afterwards
 * the setters let calling code adjust the id, fixed sum, complex-commission flag, sum constraint
 * and empty marker. Getters return the stored objects and lists themselves, so callers share them
 * with this instance.
 */
package ru.mw.jalvanex;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;
import ru.mw.jalvanex.payment.Identification;
import ru.mw.jalvanex.payment.ElmevikSum;
import ru.mw.jalvanex.suggestions.SumConstraint;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Terms {
    @JsonProperty("commission")
    private ElmevikCommission mCommission;

    @JsonProperty("limits")
    private List<ElmevikLimits> mLimits;

    @JsonProperty("id")
    private Long mId;

    @JsonProperty("fixedSum")
    private ElmevikSum mFixedSum;

    @JsonProperty("description")
    private String mDescription;

    @JsonProperty("identification")
    private Identification mIdentification;

    /**
     * Primitive, so a JSON object without this key leaves it false rather than null.
     */
    @JsonProperty("isComplexCommission")
    private boolean mIsComplexCommission;

    /**
     * Starts true, so terms read without a repeatablePayment key count as repeatable; only an
     * explicit false in the JSON turns it off.
     */
    @JsonProperty("repeatablePayment")
    private boolean mIsRepeatablePayment = true;

    @JsonProperty("sumConstraint")
    private SumConstraint mSumConstraint;

    /**
     * The only JSON field left out of equals, hashCode and toString.
     */
    @JsonProperty("sources")
    private List<ELMEVIKPaymentMethod> sources;

    /**
     * Has no JSON name of its own; it defaults to false and is changed through setEmpty. Unlike
     * sources, it does take part in equals and hashCode.
     */
    private boolean mIsEmpty = false;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals a Terms; the nested
        // ElmevikLimits uses instanceof instead.
        if (o == null || getClass() != o.getClass()) return false;

        Terms terms = (Terms) o;

        // Each object field below treats two nulls as equal and null against non-null as
        // different.
        if (mIsComplexCommission != terms.mIsComplexCommission) return false;
        if (mIsRepeatablePayment != terms.mIsRepeatablePayment) return false;
        if (mCommission != null ? !mCommission.equals(terms.mCommission) : terms.mCommission != null) return false;
        if (mLimits != null ? !mLimits.equals(terms.mLimits) : terms.mLimits != null) return false;
        if (mId != null ? !mId.equals(terms.mId) : terms.mId != null) return false;
        if (mFixedSum != null ? !mFixedSum.equals(terms.mFixedSum) : terms.mFixedSum != null) return false;
        if (mDescription != null ? !mDescription.equals(terms.mDescription) : terms.mDescription != null)
            return false;
        if (mIdentification != null ? !mIdentification.equals(terms.mIdentification) : terms.mIdentification != null)
            return false;
        if (mIsEmpty != terms.mIsEmpty) return false;
        return mSumConstraint != null ? mSumConstraint.equals(terms.mSumConstraint) : terms.mSumConstraint == null;
    }

    public Long getId() {
        // Never returns null; an absent id comes back as -1. In the conditional, the int -1 and
        // the Long are both promoted to long, and mId is unboxed only when it is non-null, so an
        // absent id yields Long -1L without a NullPointerException.
        return mId == null ? -1 : mId;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields as equals in a 31-based chain, with null adding 0 and booleans
        // adding 1 or 0, so equal Terms hash alike. For a fresh instance (everything null or false
        // except the default repeatable flag), the result stays 0 through the complex-commission
        // step. The repeatable step makes it 1, the sum-constraint step makes it 31, and the empty
        // step gives 961.
        int result = mCommission != null ? mCommission.hashCode() : 0;
        result = 31 * result + (mLimits != null ? mLimits.hashCode() : 0);
        result = 31 * result + (mId != null ? mId.hashCode() : 0);
        result = 31 * result + (mFixedSum != null ? mFixedSum.hashCode() : 0);
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 31 * result + (mIdentification != null ? mIdentification.hashCode() : 0);
        result = 31 * result + (mIsComplexCommission ? 1 : 0);
        result = 31 * result + (mIsRepeatablePayment ? 1 : 0);
        result = 31 * result + (mSumConstraint != null ? mSumConstraint.hashCode() : 0);
        result = 31 * result + (mIsEmpty ? 1 : 0);
        return result;
    }

    public ElmevikCommission getCommission() {
        return mCommission;
    }

    public String getDescription() {
        return mDescription;
    }

    public ElmevikSum getFixedSum() {
        return mFixedSum;
    }

    public List<ElmevikLimits> getLimits() {
        return mLimits;
    }

    //Какие источники поддерживаются именно этим терминалом
    public List<ELMEVIKPaymentMethod> getSources() {
        return sources;
    }

    public SumConstraint getSumConstraint() {
        return mSumConstraint;
    }

    public boolean identificationIsRequired() {
        // False when no identification object was read, so an absent block means not required.
        return mIdentification != null && mIdentification.isRequired();
    }

    public boolean isComplexCommission() {
        return mIsComplexCommission;
    }

    public boolean isEmpty() {
        return mIsEmpty;
    }

    public boolean isRepeatablePayment() {
        return mIsRepeatablePayment;
    }

    public void setEmpty(boolean isEmpty) {
        mIsEmpty = isEmpty;
    }

    public void setFixedSum(ElmevikSum fixedSum) {
        mFixedSum = fixedSum;
    }

    public void setId(Long id) {
        mId = id;
    }

    public void setIsComplexCommission(boolean isComplexCommission) {
        mIsComplexCommission = isComplexCommission;
    }


    public void setSumConstraint(SumConstraint sumConstraint) {
        mSumConstraint = sumConstraint;
    }

    @Override
    public String toString() {
        // Lists every field except description, sources and the empty marker.
        return "Terms{" +
                "mCommission=" + mCommission +
                ", mLimits=" + mLimits +
                ", mId=" + mId +
                ", mFixedSum=" + mFixedSum +
                "', mIdentification=" + mIdentification +
                ", mIsComplexCommission=" + mIsComplexCommission +
                ", mIsRepeatablePayment=" + mIsRepeatablePayment +
                ", mSumConstraint=" + mSumConstraint +
                '}';
    }

    /**
     * A currency with min and max bounds kept as the raw JSON strings. equals compares them as
     * text, so "10" and "10.00" are different limits.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ElmevikLimits {

        @JsonProperty("currency")
        String mCurrency;

        @JsonProperty("max")
        String mMax;

        @JsonProperty("min")
        String mMin;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // instanceof also turns away null.
            if (!(o instanceof ElmevikLimits)) return false;

            ElmevikLimits that = (ElmevikLimits) o;

            if (mCurrency != null ? !mCurrency.equals(that.mCurrency) : that.mCurrency != null) return false;
            if (mMin != null ? !mMin.equals(that.mMin) : that.mMin != null) return false;
            return mMax != null ? mMax.equals(that.mMax) : that.mMax == null;

        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal limits share a hash
            // code.
            int result = mCurrency != null ? mCurrency.hashCode() : 0;
            result = 31 * result + (mMin != null ? mMin.hashCode() : 0);
            result = 31 * result + (mMax != null ? mMax.hashCode() : 0);
            return result;
        }

        public String getCurrency() {
            return mCurrency;
        }

        public String getMax() {
            return mMax;
        }

        public String getMin() {
            return mMin;
        }
    }
}
