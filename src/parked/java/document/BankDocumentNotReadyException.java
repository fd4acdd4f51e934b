package document;

/**
 * A payment's bank document is not ready yet (BankDocumentViewModel); ErrorMapper maps it to
 * BANK_DOCUMENT_NOT_READY, whose handler shows this message.
 */
public class BankDocumentNotReadyException extends RuntimeException {

    public BankDocumentNotReadyException() {
        super("The bank document is not ready yet");
    }
}
