/*
 * Implements the receipt contract on top of a remote cheque service. A receipt is downloaded as a
 * PDF body, written to the app's external files directory and wrapped in a share Intent. Email
 * sending is passed straight through to the service. Both calls subscribe on the IO scheduler, so
 * the network and file work run off the caller's thread.
 */
package ru.mw.payment.cheque;

import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import chequeapi.ChequeService;
import app.email.model.EmailRequest;
import okhttp3.ResponseBody;

import ru.mw.R;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ChequeRepository implements ChequeApi {

	public static final String DIRECTION_OUT = "OUT";
	public static final String DIRECTION_IN = "IN";

	protected static final int DEFAULT_SIZE = 40;
	private static final int SHORT_TIMEOUT = 60;
	private static final int MAX_SIZE = 100;


	private ChequeService api = new ChequeService.Impl();

	@Override
	public Observable<Intent> getReceiptIntent(Long dateFrom, String txnId, String txnDate) {
		return api.getCheque(dateFrom, txnId, "PDF")
				.map(responseBody -> saveReceiptPdf(txnDate, responseBody))
				.subscribeOn(Schedulers.io());
	}

	@Override
	public Observable<Void> sendReceipt(Long dateFrom, String txnId, EmailRequest emailRequest) {
		return api.sendCheque(dateFrom, txnId, emailRequest).subscribeOn(Schedulers.io());
	}

	private static Intent saveReceiptPdf(String txnDate, ResponseBody responseBody) {
		// Today's local date in ISO form is added to the file name, so receipts for the same
		// transaction saved on different days get separate files.
		String datePart = new org.joda.time.DateTime().toLocalDate().toString();
		try {
			File pdf = new File(AppHolder.getApplication().getExternalFilesDir(null),
					"QIWI_receipt_" + txnDate + "_" + datePart + ".pdf");
			// The stream is closed in finally so a failed write does not leave the file handle
			// open; the IOException still reaches the catch below.
			FileOutputStream outputStream = new FileOutputStream(pdf);
			try {
				outputStream.write(responseBody.bytes());
			} finally {
				outputStream.close();
			}
			return Utils.getPdfShareIntent(pdf, AppHolder.getApplication().getString(R.string.receipt_postpay_choose));
		} catch (IOException e) {
			Utils.logException(e);
		}
		// An IOException is logged and yields null, so the Observable emits null instead of an
		// error.
		return null;
	}
}
