package bankdocuments;

/**
 * The bank document (payment order) of a transaction is not ready yet. ErrorMapper maps it to
 * ErrorKind.BANK_DOCUMENT_NOT_READY.
 */
public class BankDocumentNotReadyException extends RuntimeException {
}
