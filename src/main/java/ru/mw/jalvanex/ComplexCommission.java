/*
 * Holds a commission breakdown read from JSON: a provider id, four sums (withdraw, enrollment, qw
 * commission, funding-source commission) and a withdraw-to-enrollment rate, on top of the fields
 * inherited from Commission. The sum getters turn each stored sum into a new Money2. equals and
 * hashCode cover every field, including the parent's. isEmpty uses equals to compare against a
 * freshly built, unfilled instance.
 */
package ru.mw.jalvanex;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.mw.moneyutils.Money2;
import ru.mw.payment.Commission;
import ru.mw.jalvanex.payment.ElmevikSum;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ComplexCommission extends Commission {

    @JsonProperty("providerId")
    long providerId;

    @JsonProperty("withdrawSum")
    ElmevikSum withdrawSum;

    @JsonProperty("enrollmentSum")
    ElmevikSum enrollmentSum;

    @JsonProperty("qwCommission")
    ElmevikSum qwCommission;

    @JsonProperty("fundingSourceCommission")
    ElmevikSum fundingSourceCommission;

    /**
     * Stored as a raw double. equals compares it with Double.compare, so NaN equals NaN and 0.0
     * differs from -0.0, which matches the bit-based hash below.
     */
    @JsonProperty("withdrawToEnrollmentRate")
    double withdrawToEnrollmentRate;

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Parent fields count too, so two instances with equal own fields but different inherited
        // fields are unequal.
        if (!super.equals(o)) return false;

        ComplexCommission that = (ComplexCommission) o;

        if (providerId != that.providerId) return false;
        if (Double.compare(that.withdrawToEnrollmentRate, withdrawToEnrollmentRate) != 0) return false;
        if (withdrawSum != null ? !withdrawSum.equals(that.withdrawSum) : that.withdrawSum != null)
            return false;
        if (enrollmentSum != null ? !enrollmentSum.equals(that.enrollmentSum) : that.enrollmentSum != null)
            return false;
        if (qwCommission != null ? !qwCommission.equals(that.qwCommission) : that.qwCommission != null)
            return false;
        return fundingSourceCommission != null ? fundingSourceCommission.equals(that.fundingSourceCommission) : that.fundingSourceCommission == null;

    }

    /**
     * Builds a fresh Money2 from the stored currency and amount on each call, and throws
     * NullPointerException when the field was not set. The other sum getters work the same way.
     */
    public Money2 getFundingSourceCommission() {
        return new Money2(fundingSourceCommission.getCurrency(), fundingSourceCommission.getAmount());
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit id into 32 bits by XORing its high half onto its low half. The rate's
        // bits are folded the same way below.
        result = 31 * result + (int) (providerId ^ (providerId >>> 32));
        result = 31 * result + (withdrawSum != null ? withdrawSum.hashCode() : 0);
        result = 31 * result + (enrollmentSum != null ? enrollmentSum.hashCode() : 0);
        result = 31 * result + (qwCommission != null ? qwCommission.hashCode() : 0);
        result = 31 * result + (fundingSourceCommission != null ? fundingSourceCommission.hashCode() : 0);
        long temp;
        temp = Double.doubleToLongBits(withdrawToEnrollmentRate);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Reads the amount of each of the four sums; a sum that is not set is shown as null.
        return "providerId: " + providerId +
                ", withdrawSum: " + (withdrawSum != null ? withdrawSum.getAmount() : null) +
                ", enrollmentSum: " + (enrollmentSum != null ? enrollmentSum.getAmount() : null) +
                ", qwCommission: " + (qwCommission != null ? qwCommission.getAmount() : null) +
                ", fundingSourceCommission: " + (fundingSourceCommission != null ? fundingSourceCommission.getAmount() : null) +
                ", withdrawToEnrollmentRate:" + withdrawToEnrollmentRate;
    }

    public Money2 getEnrollmentSum() {

        return new Money2(enrollmentSum.getCurrency(), enrollmentSum.getAmount());
    }

    public long getProviderId() {
        return providerId;
    }

    public Money2 getQiwiCommissionSum() {

        return new Money2(qwCommission.getCurrency(), qwCommission.getAmount());
    }

    public Money2 getWithdrawSum() {

        return new Money2(withdrawSum.getCurrency(), withdrawSum.getAmount());
    }

    public double getWithdrawToEnrollmentRate() {
        return withdrawToEnrollmentRate;
    }

    /**
     * True only when every field, own and inherited, equals that of a no-argument instance: id 0,
     * rate 0.0 and all four sums null. Any single set field makes it false.
     */
    public boolean isEmpty() {
        return equals(new ComplexCommission());
    }
}
