/*
 * Defines the card reader contract a payment flow drives: configure the reader, register a
 * listener, start it, then run attach, payment, cancel and return calls, each answered by a
 * ReaderResult. Outcome carries an approval flag and a message, and ReaderResult adds a data
 * string.
 */
package ibox.pro.sdk.external.hardware.reader;

import ibox.pro.sdk.external.PaymentData;
import ibox.pro.sdk.external.Transaction2;
import ibox.pro.sdk.external.TransactionData;

public interface CardReader {

    boolean setConfig(ReaderConfig config);

    boolean isConnected();

    void setListener(ReaderListener readerListener);

    ReaderConfig getConfig();

    ReaderResult cancelPayment(TransactionData transactionData);

    ReaderResult attachDevice(PaymentData paymentData);

    ReaderResult returnPayment(TransactionData transactionData);

    ReaderResult acceptPayment(Transaction2 transaction);

    void start();

    void stop();

    class Outcome {
        /**
         * Defaults to an empty message and not approved, so a result built with no setter calls
         * reads as a declined outcome with no text.
         */
        String message = "";
        boolean approved = false;

        public String getMessage() {
            return message;
        }

        public boolean isApproved() {
            return approved;
        }

        public Outcome setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Setters return this for chaining, but the declared type is Outcome. A chain on a
         * ReaderResult that ends in setMessage or setApproved must therefore be cast back to
         * ReaderResult, as the readers do.
         */
        public Outcome setApproved(boolean approved) {
            this.approved = approved;
            return this;
        }
    }

    class ReaderResult extends Outcome {
        String data;

        public String getData() {
            return data;
        }

        public ReaderResult setData(String data) {
            this.data = data;
            return this;
        }
    }
}
