package ibox.pro.sdk.external;

/**
 * The class creates various TransactionProcessor objects.
 */
class TransactionProcessorFactory {

    /**
     * The method creates TransactionProcessor based on a related transaction object.
     * @param terminal Terminal properties.
     * @param data Transaction object.
     * @return TransactionProcessor object.
     */
    static TransactionProcessor create(SessionConfig terminal,
                                       Transaction2 data) {
        // A PaymentRecord gets the typed processor. Any other Transaction2 gets a
        // PaymentTransaction, and so does null, since instanceof is false for null.
        return (data instanceof PaymentRecord) ?
                createTypedProcessor(terminal, (PaymentRecord)data) :
                new PaymentTransaction(terminal, data);
    }

    /**
     * The method creates TransactionProcessor for card registration.
     * @param terminal Acquirer's settings.
     * @param record Payment data.
     * @return TransactionProcessor object.
     */
    static TransactionProcessor createCardProcessor(
            SessionConfig terminal, PaymentData record) {
        // The processor keeps this same PaymentData and writes callback and session details into
        // it.
        return new CardTransactionProcessor(terminal, record);
    }

    /**
     * The method creates TransactionProcessor for balance queries.
     * @param terminal Acquirer's settings.
     * @param record Manual transaction.
     * @return TransactionProcessor object.
     */
    static TransactionProcessor createManualProcessor(SessionConfig terminal,
                                                      TerminalInfo record) {
        // The TerminalInfo supplies the auth code and currency for the balance query.
        return new ManualTransactionProcessor(terminal, record);
    }

    /**
     * The method creates TransactionProcessor for a special operation using its typed model.
     * @param terminal Acquirer's settings.
     * @param record Specified transaction.
     * @return TransactionProcessor object.
     */
    static TransactionProcessor createTypedProcessor(SessionConfig terminal,
                                     PaymentRecord record) {
        return new ServiceTransaction(terminal, record);
    }

    /**
     * The method creates TransactionProcessor for reference-based operations.
     * @param terminal Acquirer's settings.
     * @param record Reference-based transaction.
     * @return TransactionProcessor object.
     */
    static TransactionProcessor createSessionProcessor(SessionConfig terminal,
                                     TransactionData record) {
        return new ReturnTransaction(terminal, record);
    }
}
