/*
 * Replaces the stored payment reports for one account with a freshly loaded batch. Each
 * onPaymentsLoaded call only buffers a ContentValues row; deleteUnlisted then clears the table at
 * the account's report URI and inserts the buffered rows, so all rows must be delivered before it
 * is called. Observers of the path are notified after the clear and again after the inserts.
 */
package ru.mw.network.variablesstorage;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;

import ru.mw.moneyutils.Money2;
import ru.mw.objects.PaymentReport;
import ru.mw.qiwiwallet.networking.network.api.xml.GetPaymentsRequest.PaymentsListener;
import ru.mw.repositories.reports.ReportsContract;

public class ReportBatchStorage extends ContentSyncBase implements PaymentsListener {

    private ArrayList<ContentValues> pendingValues;

    public ReportBatchStorage(Context context, Account  account) {
        this.pendingValues = new ArrayList<>();
        this.context = context;
        this.account = account;
    }


    @Override
    public void deleteUnlisted() {

        // A null selection removes every row under this URI before the buffered rows go in.
        context.getContentResolver().delete(getContentUri(), null, null);
        context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/" + getContentPath()), null, false);

        // Rows are inserted one at a time in arrival order; the buffer is not cleared, so a second
        // call writes the same rows again.
        for (ContentValues cv : pendingValues) {
            context.getContentResolver().insert(getContentUri(), cv);
        }
        context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/" + getContentPath()), null, false);

    }


    @Override
    public void onPaymentsLoaded(Boolean incoming, String paymentRecipient, String comment, Money2 amountInCardCurrency, Money2 amountInPaymentCurrency, Date authDate, Date paymentDate) {
        ContentValues cv = new ContentValues();
        cv.put("payment_recipient", paymentRecipient);
        cv.put("comment", comment);
        // incoming is unboxed, so a null value throws here.
        if (incoming) {
            cv.put("destination", PaymentReport.Destination.INCOMING.name());
        } else {
            cv.put("destination", PaymentReport.Destination.OUTGOING.name());
        }

        // A null amount becomes empty strings for both its sum and currency code.
        String one = amountInCardCurrency == null ? "" : amountInCardCurrency.getSum().toString();
        String three = amountInCardCurrency == null ? "" : amountInCardCurrency.getCurrency().getCurrencyCode();

        cv.put("amount_in_card_currency", one );
        cv.put("amount_in_card_currency_currency", three);

        String two = amountInPaymentCurrency == null ? "" : amountInPaymentCurrency.getSum().toString();
        String four = amountInPaymentCurrency == null ? "" : amountInPaymentCurrency.getCurrency().getCurrencyCode();

        cv.put("amount_in_payment_currency", two);
        cv.put("amount_in_payment_currency_currency", four);

        cv.put("auth_date", toMillis(authDate));
        cv.put("payment_date", toMillis(paymentDate));

        pendingValues.add(cv);

    }

    @Override
    protected Uri getContentUri() {
        return ReportsContract.getQvvUri(account);
    }

    @Override
    protected String getContentPath() {
        return "reports_qvv";
    }

    @Override
    protected long toMillis(Date date) {
        // A null date is stored as 0 rather than failing.
        long time = 0;
        if (date != null) {
            time = date.getTime();
        }
        return time;
    }
}
