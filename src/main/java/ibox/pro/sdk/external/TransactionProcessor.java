package ibox.pro.sdk.external;

import android.content.Context;

import java.io.Serializable;

import ibox.pro.sdk.external.PaymentController.Currency2;
import ibox.pro.sdk.external.PaymentController.InputType;
import ibox.pro.sdk.external.PaymentController.ReaderType;
import ibox.pro.sdk.external.entities.TransactionResponse;
import ibox.pro.sdk.external.hardware.reader.ReaderDevice.TransactionType;
import ibox.pro.sdk.external.hardware.reader.DeviceInfo;

/**
 * The class represents transaction processors.
 */
abstract class TransactionProcessor {

    /**
     * Transaction title.
     */
    private String title;

    /**
     * Input type.
     */
    private PaymentController.InputType callback;

    /**
     * Session attributes.
     */
    private String referenceId;
    private DeviceInfo reader;
    private SessionConfig terminal;

    /**
     * Processor state.
     */
    private boolean active;

    /**
     * Constructor by an acquirer's settings.
     * @param terminal Acquirer's settings.
     */
    TransactionProcessor(SessionConfig terminal) {
        // The terminal is fixed for the processor's life; reset does not clear it.
        this.terminal = terminal;
    }

    /**
     * The method returns processor's auxiliary info.
     * @return Auxiliary info.
     */
    abstract String getAuxInfo();

    /**
     * The method binds transaction parameters.
     * @param readerType Reader type.
     * @param reader Reader properties.
     * @param referenceId Session unique identifier.
     */
    void setSession(ReaderType readerType, DeviceInfo reader,
                    String referenceId) {
        // readerType is not kept here but is passed on to overrides. getSession reads the reader
        // type from PaymentController instead.
        this.referenceId = referenceId;
        this.reader = reader;
    }

    /**
     * The method returns processor's flags.
     * @return Processor's flags.
     */
    abstract int getFlags();

    /**
     * The method returns the terminal communication protocol's version.
     * @return Terminal communication protocol's version.
     */
    final int getTerminalVersion() {
        // A missing terminal, device or record gives version 0 instead of throwing.
        return (terminal != null && terminal.getDevice() != null
                && terminal.getDevice().getAccount() != null)
                ? terminal.getDevice().getAccount().getId() : 0;
    }

    /**
     * Returns the session identifier.
     * @return Session identifier.
     */
    final String getRequestId() {
        // Derived from the current reader type in PaymentController, not from setSession. Null
        // when no reader type is set.
        return (getSession() == null) ? null : getSession().getModel();
    }

    /**
     * The method resets the processor's state.
     */
    final void reset() {
        // These setters are overridable, so subclass overrides run too. CardTransactionProcessor,
        // for example, also clears the input type and session fields of its PaymentData. The
        // active flag and the terminal are left as they are.
        setCallback(null);
        setSession(null, null, null);
        setTitle(null);
    }

    /**
     * The method sets the transaction title.
     * @param title Transaction title.
     */
    void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets callback.
     * @param callback Input type parameters.
     */
    void setCallback(InputType callback) {
        this.callback = callback;
    }

    /**
     * The method prepares the transaction.
     * @param authCode Authorization code.
     */
    void onPrepare(String authCode) {

    }

    /**
     * The method determines type of the transaction.
     * @return Transaction type.
     */
    TransactionType getTransactionType() {
        // Default for processors that do not override it.
        return TransactionType.SALE;
    }

    /**
     * Returns the transaction amount.
     * @return Transaction amount.
     */
    abstract double getAmount ();

    /**
     * The method returns the authorization code or its equivalent.
     * @return Authorization code.
     */
    abstract String getAuthCode();

    /**
     * The method creates TransactionResponse object.
     * @param context Context of the call.
     * @return TransactionResponse object.
     */
    abstract TransactionResponse createTransaction(Context context);

    /**
     * The method returns the add. data identifier.
     * @return Add. data identifier.
     */
    String getExtraData() {
        return null;
    }

    /**
     * The method returns the transaction note.
     * @return Transaction note.
     */
    String getNote() {
        return null;
    }

    /**
     * The method returns the transaction title.
     * @return Transaction title.
     */
    String getTitle() {
        return title;
    }

    /**
     * The method returns the special callback for the transaction.
     * @return Callback object.
     */
    InputType getCallback() {
        return callback;
    }

    /**
     * Returns whether the transaction is interactive.
     * @return True - transaction is interactive, False - otherwise.
     */
    boolean isInteractive() {
        return true;
    }

    /**
     * The method returns the transaction record.
     * @return Transaction record.
     */
    abstract Serializable getRecord();

    /**
     * Returns the transaction currency.
     * @return Transaction currency.
     */
    abstract Currency2 getCurrency();

    /**
     * Returns the transaction identifier.
     * @return Transaction identifier.
     */
    final String getReferenceId() {
        return referenceId;
    }

    /**
     * Returns the terminal properties.
     * @return Terminal properties.
     */
    final DeviceInfo getReader() {
        return reader;
    }

    /**
     * Returns the acquirer's settings.
     * @return Acquirer's settings.
     */
    final SessionConfig getTerminal() {
        return terminal;
    }

    /**
     * The method returns the current reader type.
     * @return Reader type.
     */
    final ReaderType getSession() {
        // Read from the PaymentController singleton on every call, so the result can change
        // between calls within one transaction.
        return PaymentController.getInstance().getReaderType();
    }

    /**
     * Returns whether the transaction is handled without creating a response.
     * @return True - no transaction response is created, False - otherwise.
     */
    boolean isHandled() {
        // When an override returns true, CardTransactionProcessor.createTransaction returns null
        // instead of calling the server.
        return false;
    }

    /**
     * Confirms whether the transaction is completed automatically.
     * @return True - transaction is completed automatically.
     */
    boolean isAutoConfirm() {
        // ManualTransactionProcessor overrides this to false; card and typed processors keep the
        // default.
        return true;
    }

    /**
     * Returns whether the transaction can be printed.
     * @return True - transaction can be printed.
     */
    boolean isPrintable() {
        return true;
    }

    /**
     * Returns whether the transaction can be reversed.
     * @return True - transaction can be reversed.
     */
    boolean isReversible() {
        return true;
    }

    /**
     * The method sets the transaction processing state.
     * @param value Transaction processing state.
     */
    final void setActive(boolean value) {
        // Only this method changes the flag; reset leaves it as it was.
        this.active = value;
    }

    /**
     * Returns whether the transaction is processed.
     * @return True - transaction is processed, False - otherwise.
     */
    final boolean isActive() {
        return active;
    }

    /**
     * The method handles an attachment to the transaction processing result.
     * @param message Attachment to the transaction processing result.
     */
    void onNotice(String message) {

    }
}
