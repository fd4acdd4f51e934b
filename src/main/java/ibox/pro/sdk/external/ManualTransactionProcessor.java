/*
 * Runs a balance inquiry through the TransactionProcessor contract, backed by one TerminalInfo
 * record. createTransaction calls ServerApi.BalanceApi.inquireBalance with the session values held
 * by the base class, a null third argument, and the record's reference passed as the authorization
 * code. The processor reports itself as neither interactive nor auto-confirmed.
 */
package ibox.pro.sdk.external;

import android.content.Context;

import java.io.Serializable;

import ibox.pro.sdk.external.PaymentController.Currency2;
import ibox.pro.sdk.external.entities.TransactionResponse;

/**
 * The class extends TransactionProcessor and represents balance queries.
 */
class ManualTransactionProcessor extends TransactionProcessor {

    /**
     * Manual transaction.
     */
    private TerminalInfo data;

    /**
     * Constructor by acquirer's settings and payment data.
     * @param terminal Acquirer's settings.
     * @param data Manual transaction.
     */
    ManualTransactionProcessor(SessionConfig terminal, TerminalInfo data) {
        super(terminal);

        this.data = data;
    }

    @Override
    String getAuthCode() {
        return data.getReference();
    }

    @Override
    double getAmount() {
        // This is a fixed nominal amount, since TerminalInfo carries no amount.
        return 1.0;
    }

    @Override
    TransactionResponse createTransaction(Context context) {
        // There is no isHandled check here, so a request is sent on every call.
        return ServerApi.BalanceApi.inquireBalance(context, getTerminal(),
                null, getRequestId(), getReferenceId(), getReader(),
                getCallback(), getAuthCode());
    }

    @Override
    boolean isInteractive() {
        return false;
    }

    @Override
    boolean isAutoConfirm() {
        return false;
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
}
