/*
 * Defines an older reader contract. A payment starts with startPayment, and its outcome is fetched
 * by id with getOutcome. Lifecycle, listener and config methods match CardReader. PaymentOutcome
 * holds approval and message, and PaymentResult adds a data string.
 */
package ibox.pro.sdk.external.hardware.reader;

import java.math.BigDecimal;

public interface PaymentReader {
    void startPayment(String transactionId, int mode, String currency, BigDecimal amount, String message, String preferredCards);
    PaymentOutcome getOutcome(String tid);
    boolean isConnected();
    ReaderConfig getConfig();
    void start();
    void stop();
    void setListener(ReaderListener listener);
    boolean setConfig(ReaderConfig config);
    PaymentResult getFirstType();
    PaymentResult getSecondType();
    PaymentResult getThirdType();

    class PaymentOutcome {
        /**
         * Starts false and with an empty message, so an outcome with nothing set reads as not
         * approved.
         */
        boolean approved;
        String message = "";

        public PaymentOutcome setMessage(String message) {
            this.message = message;
            return this;
        }

        public PaymentOutcome setApproved(boolean approved) {
            this.approved = approved;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public boolean isApproved() {
            return approved;
        }
    }

    class PaymentResult extends PaymentOutcome {
        String data;

        /**
         * Returns PaymentResult, whereas the inherited setters return PaymentOutcome, so setData
         * must come first for chaining to keep the subtype without a cast.
         */
        public PaymentResult setData(String data) {
            this.data = data;
            return this;
        }

        public String getData() {
            return data;
        }
    }
}
