/*
 * Sends a linked-card request through the TransactionProcessor contract, backed by one PaymentData
 * record. The setCallback and setSession overrides first update the base class and then copy the
 * same values into that record, so the record returned by getRecord follows the session. The
 * session reference id is stored in the record's authCode field. createTransaction sends the
 * record's label through ServerApi.LinkedCardApi unless isHandled is true, in which case it
 * returns null.
 */
package ibox.pro.sdk.external;

import android.content.Context;

import java.io.Serializable;

import ibox.pro.sdk.external.PaymentController.Currency2;
import ibox.pro.sdk.external.PaymentController.InputType;
import ibox.pro.sdk.external.PaymentController.ReaderType;
import ibox.pro.sdk.external.entities.TransactionResponse;
import ibox.pro.sdk.external.hardware.reader.DeviceInfo;

/**
 * The class extends TransactionProcessor and represents card registration.
 */
class CardTransactionProcessor extends TransactionProcessor {

    /**
     * Payment data.
     */
    private PaymentData data;

    /**
     * Constructor by acquirer's settings and payment data.
     * @param terminal Acquirer's settings.
     * @param data Payment data.
     */
    CardTransactionProcessor(SessionConfig terminal, PaymentData data) {
        super(terminal);

        this.data = data;
    }

    @Override
    void setCallback(InputType callback) {
        super.setCallback(callback);
        data.setInputType(callback);
    }

    @Override
    void setSession(ReaderType readerType, DeviceInfo reader,
                String referenceId) {
        super.setSession(readerType, reader, referenceId);
        data.bindSession(readerType, reader, referenceId);
    }

    @Override
    String getAuthCode() {
        return data.getLabel();
    }

    @Override
    double getAmount() {
        // This is a fixed nominal amount, since PaymentData has no amount field.
        return 1.;
    }

    @Override
    TransactionResponse createTransaction(Context context) {
        return (isHandled()) ? null : ServerApi.LinkedCardApi.createLinkedCard(
                context, getTerminal(), getTerminalVersion(), getRequestId(),
                getReferenceId(), getReader(), getCallback(), data.getLabel());
    }

    @Override
    boolean isHandled() {
        // This is true only when the record is signed, the reader type from PaymentController is
        // non-null, and that type reports isP17. The null check stops isP17 from being called on a
        // null reader type.
        return data.isSigned() && getSession() != null && getSession().
                isP17();
    }

    @Override
    Serializable getRecord() {
        return data;
    }

    @Override
    Currency2 getCurrency() {
        return data.getCurrency();
    }

    @Override
    String getAuxInfo() {
        return null;
    }

    @Override
    int getFlags() {
        return 0;
    }

    @Override
    boolean isPrintable() {
        return true;
    }
}
