package ibox.pro.sdk.external;

import java.io.Serializable;

import ibox.pro.sdk.external.PaymentController.Currency2;

/**
 * The class describes a la manual financial transaction.
 */
class TerminalInfo implements Serializable {

    /**
     * Transaction reference.
     */
    private String reference;
    /**
     * No serialVersionUID is declared, so the default is computed from the class shape. Changing
     * the fields breaks reading of older serialized copies.
     */
    private String name;

    /**
     * Transaction currency.
     */
    private Currency2 currency;

    /**
     * Returns the transaction reference.
     * @return Transaction reference.
     */
    String getReference() {
        return reference;
    }

    /**
     * Returns the transaction currency.
     * @return Transaction currency.
     */
    Currency2 getCurrency() {
        return currency;
    }

    /**
     * The method returns name of a cardholder.
     * @return Name of a cardholder.
     */
    String getName() {
        return name;
    }

    /**
     * Sets the transaction reference.
     * @param value Transaction reference.
     * @return Manual transaction.
     */
    TerminalInfo setReference(String value) {
        // Setters return this for chaining. The reference doubles as the auth code in
        // ManualTransactionProcessor.
        reference = value;
        return this;
    }

    /**
     * Sets the transaction currency.
     * @param value Transaction currency.
     * @return Manual transaction.
     */
    TerminalInfo setCurrency(Currency2 value) {
        currency = value;
        return this;
    }

    /**
     * The method sets name of a cardholder.
     * @param value Name of a cardholder.
     * @return Manual transaction.
     */
    TerminalInfo setName(String value) {
        name = value;
        return this;
    }
}
