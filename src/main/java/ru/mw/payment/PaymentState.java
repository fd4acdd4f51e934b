/*
 * Holds a payment response together with a group of three flags. The response comes from the
 * constructor or setResponse, and the flags stay null until setFlags is called.
 */
package ru.mw.payment;

import ru.mw.jalvanex.PaymentResponse;

public class PaymentState {

    public PaymentState (PaymentResponse response) {
        this.response = response;
    }

    /**
     * Three flags fixed at construction; the getters box them to Boolean and never return null.
     */
    public static class PaymentFlags {
        private boolean firstFlag;
        private boolean secondFlag;
        private boolean thirdFlag;

        public PaymentFlags (boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
            this.firstFlag = firstFlag;
            this.secondFlag = secondFlag;
            this.thirdFlag = thirdFlag;
        }

        public Boolean getThirdFlag () {
            return thirdFlag;
        }

        public Boolean getSecondFlag () {
            return secondFlag;
        }

        public Boolean getFirstFlag () {
            return firstFlag;
        }
    }

    /**
     * Package-visible, so classes in this package can read or set the field directly.
     */
    PaymentFlags flags;
    PaymentResponse response;

    public PaymentFlags getFlags () {
        return flags;
    }

    public PaymentResponse getResponse () {
        return response;
    }

    public void setFlags (PaymentFlags flags) {
        this.flags = flags;
    }

    public void setResponse (PaymentResponse response) {
        this.response = response;
    }
}
