/*
 * Models a payment response read from JSON: a string id and a transaction, which holds a numeric
 * id and a state. TransactionState turns the incoming code string into a State value and keeps the
 * URL, md, redirect URL, paReq and confirmation URL strings as given. OverridenPaymentResponse
 * lets a caller replace the state locally. After setTransactionState, getTransaction returns a new
 * transaction with the original id and the new state.
 */
package ru.mw.jalvanex;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentResponse {

    private final String mID;
    private final Transaction mTransaction;

    @JsonCreator
    public PaymentResponse(@JsonProperty("id") String id, @JsonProperty("transaction") Transaction transaction) {
        mID = id;
        mTransaction = transaction;
    }

    public String getID() {
        return mID;
    }

    public Transaction getTransaction() {
        return mTransaction;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TransactionState {

        private final State mState;
        private final String mURL;
        private final String mMd;
        private final String mRedirectUrl;
        private final String mPaReq;
        private final String mConfirmationUrl;


        @JsonCreator
        public TransactionState(@JsonProperty("code") String state, @JsonProperty("url") String url, @JsonProperty("md") String md, @JsonProperty("redirectUrl") String redirectUrl, @JsonProperty("paReq") String paReq, @JsonProperty("confirmationUrl") String confirmationUrl) {
            // Scans all State values in order, with exact, case-sensitive matching. A null or
            // unmatched code leaves theState null, which becomes Unknown below, so getState never
            // returns null.
            State theState = null;
            for (State s : State.values()) {
                if (s.state.equals(state)) {
                    theState = s;
                    break;
                }
            }

            if (theState == null) {
                theState = State.Unknown;
            }

            mState = theState;

            mURL = url;
            mMd = md;
            mRedirectUrl = redirectUrl;
            mPaReq = paReq;
            mConfirmationUrl = confirmationUrl;
        }

        /**
         * Hidden from Jackson. Builds a state from an enum value and leaves every URL field null.
         * The value's code string goes through the lookup above and maps back to the same value.
         */
        @JsonIgnore
        public TransactionState(State state) {
            this(state.state, null, null, null, null, null);
        }

        public String getConfirmationUrl() {
            return mConfirmationUrl;
        }

        public String getMd() {
            return mMd;
        }

        public String getPaReq() {
            return mPaReq;
        }

        public String getRedirectUrl() {
            return mRedirectUrl;
        }

        public State getState() {
            return mState;
        }

        public String getURL() {
            return mURL;
        }

        public enum State {
            Accepted("Accepted"), AwaitingSMSConfirmation("AwaitingSMSConfirmation"), AwaitingURLConfirmation("AwaitingURLConfirmation"), AwaitingUSSDConfirmation("AwaitingUSSDConfirmation"), AwaitingAcquiringConfirmation("AwaitingAcquiringConfirmation"), Success("Success"), Canceled("Canceled"), Unknown("Unknown");

            /**
             * Wire text of each value. For every value it equals the constant's name.
             */
            private final String state;

            private State(String state) {
                this.state = state;
            }
        }

    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Transaction {

        private final Long mID;
        private final TransactionState mTransactionState;

        @JsonCreator
        public Transaction(@JsonProperty("id") Long id, @JsonProperty("state") TransactionState transactionState) {
            mID = id;
            mTransactionState = transactionState;
        }

        public Long getID() {
            return mID;
        }

        public TransactionState getTransactionState() {
            return mTransactionState;
        }

    }

    /**
     * Response whose transaction state can be replaced locally.
     */
    public static class OverridenPaymentResponse extends PaymentResponse {

        /**
         * Null until setTransactionState is called. While it is null, the parsed transaction is
         * returned.
         */
        private Transaction mOverridenTransaction;

        /**
         * Takes the id from the parsed transaction through super, so repeated calls keep the
         * original id and only replace the state. The parsed transaction must be non-null.
         */
        public void setTransactionState(TransactionState.State state) {
            TransactionState transactionState = new TransactionState(state);
            mOverridenTransaction = new Transaction(super.getTransaction().getID(), transactionState);
        }

        public OverridenPaymentResponse(String id, Transaction transaction) {
            super(id, transaction);
        }

        @Override
        public Transaction getTransaction() {
            if (mOverridenTransaction != null) {
                return mOverridenTransaction;
            } else {
                return super.getTransaction();
            }
        }
    }

}
