/*
 * Contract for loading a transaction receipt as a share Intent and for emailing a receipt, both as
 * Observables.
 */
package ru.mw.payment.cheque;

import android.content.Intent;

import app.email.model.EmailRequest;

import rx.Observable;

public interface ChequeApi {

	Observable<Intent> getReceiptIntent(Long dateFrom, String txnId, String txnDate );

	Observable<Void> sendReceipt(Long dateFrom, String txnId, EmailRequest emailRequest);
}
