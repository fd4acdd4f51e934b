package ibox.pro.sdk.external;

import java.io.Serializable;

import ibox.pro.sdk.external.PaymentController.Currency2;
import ibox.pro.sdk.external.PaymentController.InputType;
import ibox.pro.sdk.external.PaymentController.ReaderType;
import ibox.pro.sdk.external.hardware.reader.DeviceInfo;

/**
 * The class represents specialized payment data used for card registration
 * purposes.
 */
public class PaymentData implements Serializable {

    /**
     * Class ID.
     */
    private static final long serialVersionUID = -6342012222801223727L;

    /**
     * Payment data attributes.
     */
    private String authCode, label;
    /**
     * All fields are part of the serialized form. serialVersionUID must stay fixed for stored
     * instances to deserialize.
     */
    private boolean signed;
    private Currency2 currency;
    private ReaderType readerType;
    private DeviceInfo terminalInfo;
    private ibox.pro.sdk.external.PaymentController.InputType inputType;

    /**
     * The method binds session parameters.
     * @param readerType Reader type.
     * @param terminalInfo Reader attributes.
     * @param authCode Authorization code.
     * @return Payment data object.
     */
    PaymentData bindSession(ReaderType readerType, DeviceInfo terminalInfo,
                    String authCode) {
        // The third argument is stored as authCode; CardTransactionProcessor passes the session
        // reference id here. Returns this so calls can be chained.
        this.readerType = readerType;
        this.terminalInfo = terminalInfo;
        this.authCode = authCode;

        return this;
    }

    /**
     * Returns functional label.
     * @return functional label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * The method returns transaction currency.
     * @return Transaction currency.
     */
    public Currency2 getCurrency() {
        return currency;
    }

    /**
     * Returns the reader type.
     * @return Reader type.
     */
    ReaderType getReaderType() {
        return readerType;
    }

    /**
     * Returns the input type.
     * @return Input type.
     */
    InputType getInputType() {
        return inputType;
    }

    /**
     * Returns the authorization code.
     * @return Authorization code.
     */
    String getAuthCode() {
        return authCode;
    }

    /**
     * The method returns the properties of a communication device.
     * @return Properties of a communication device.
     */
    DeviceInfo getTerminalInfo() {
        return terminalInfo;
    }

    /**
     * The method determines whether the operation is approved by a customer.
     * @return True - operation is approved by a customer, False - otherwise.
     */
    public boolean isSigned() {
        return signed;
    }

    /**
     * The method sets a functional label for the card.
     * @param label Functional label.
     * @return Payment data object.
     */
    public PaymentData setLabel(String label) {
        // Setters return this for chaining. The label also serves as the auth code in
        // CardTransactionProcessor and is sent when the card is registered.
        this.label = label;
        return this;
    }

    /**
     * The method sets transaction currency.
     * @param currency Transaction currency.
     * @return Payment data object.
     */
    public PaymentData setCurrency(Currency2 currency) {
        this.currency = currency;
        return this;
    }

    /**
     * The method sets a status of the operation approved by a customer.
     * @param signed Operation is approved by a customer.
     * @return Payment data object.
     */
    public PaymentData setSigned(boolean signed) {
        // When true and the current reader type reports isP17, CardTransactionProcessor creates no
        // transaction response.
        this.signed = signed;
        return this;
    }

    /**
     * The method sets the input type.
     * @param inputType Input type.
     * @return Payment data object.
     */
    PaymentData setInputType(InputType inputType) {
        // Set from CardTransactionProcessor.setCallback, so a processor reset sets it back to
        // null.
        this.inputType = inputType;
        return this;
    }
}
