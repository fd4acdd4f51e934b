/*
 * Collects payment report rows parsed from a server response and then swaps them into the
 * account's reports table through the content resolver. Each addTransaction call turns one
 * transaction into a ContentValues row held in memory, and nothing is written until
 * deleteStaleRows runs. deleteStaleRows deletes the existing rows, inserts the buffered ones and
 * notifies observers. The constructor sets the context and account that deleteStaleRows and
 * getContentUri rely on.
 */
package ru.mw.network.variablesstorage;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;

import ru.mw.moneyutils.Money;
import ru.mw.objects.PaymentReport;
import ru.mw.qiwiwallet.networking.network.api.xml.QiwiVisaVirtualPaymentsRequest;
import ru.mw.repositories.reports.ReportsTable;

public class QiwiVisaVirtualPaymentsResponseVariablesStorage extends PaymentResponseVariableStorage implements QiwiVisaVirtualPaymentsRequest.QiwiVisaVirtualPaymentsResponseVariables {
    /**
     * Rows built by addTransaction, kept in arrival order; deleteStaleRows inserts them in that
     * same order.
     */
    private ArrayList<ContentValues> pendingValues;

    public QiwiVisaVirtualPaymentsResponseVariablesStorage(Context context, Account account){
        pendingValues = new ArrayList<ContentValues>();
        this.context = context;
        this.account = account;
    }

    /**
     * Builds one row per transaction and stores the direction as the Destination enum name, so
     * incoming=true gives INCOMING. A null incoming throws when it is unboxed.
     */
    @Override
    public void addTransaction(Boolean incoming, String payment_recipient, String comment, Money amount_in_card_currency, Money amount_in_payment_currency, Date auth_date, Date payment_date) {
        ContentValues newTransaction = new ContentValues();
        newTransaction.put("payment_recipient", payment_recipient);
        newTransaction.put("comment", comment);
        newTransaction.put("destination", incoming ? PaymentReport.Destination.INCOMING.name()
                : PaymentReport.Destination.OUTGOING.name());
        // A missing amount is stored as an empty sum and an empty currency code instead of
        // failing. Otherwise the sum's toString and the currency code go into separate columns.
        String amountInCardCurrency = amount_in_card_currency == null ? "" : amount_in_card_currency.getSum().toString();
        String currencyInCC = amount_in_card_currency == null ? "" : amount_in_card_currency.getCurrency().getCurrencyCode();
        newTransaction.put("amount_in_card_currency", amountInCardCurrency);
        newTransaction.put("amount_in_card_currency_currency", currencyInCC);
        String amountInPaymentCurrency = amount_in_payment_currency == null ? "" : amount_in_payment_currency.getSum().toString();
        String currencyInPC = amount_in_payment_currency == null ? "" : amount_in_payment_currency.getCurrency().getCurrencyCode();
        newTransaction.put("amount_in_payment_currency", amountInPaymentCurrency);
        newTransaction.put("amount_in_payment_currency_currency", currencyInPC);
        // Dates are stored as epoch milliseconds through dateToMillis, so a null date becomes 0.
        newTransaction.put("auth_date", dateToMillis(auth_date));
        newTransaction.put("payment_date", dateToMillis(payment_date));
        pendingValues.add(newTransaction);
    }

    /**
     * The delete runs before the inserts, so afterwards the table holds only this response's rows.
     * Both notifyChange calls use a URI built from the table name rather than getContentUri.
     */
    @Override
    public void deleteStaleRows() {
        // Replace all stored reports with the freshly received ones
        context.getContentResolver().delete(getContentUri(), null, null);
        // Observers are notified once after the table is emptied and again after all inserts.
        context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/" + getTableName()), null, false);
        for(ContentValues value : pendingValues) {
            context.getContentResolver().insert(getContentUri(), value);
        }
        context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/" + getTableName()), null, false);
    }

    @Override
    protected Uri getContentUri() {
        return ReportsTable.getReportsQvvUri(account);
    }

    @Override
    protected String getTableName() {
        return "reports_qvv";
    }

    /**
     * Returns 0 for a null date instead of throwing; a Date one second past the epoch gives 1000.
     */
    @Override
    protected long dateToMillis(Date date) {
        long result = 0;
        if (date != null) {
            result = date.getTime();
        }
        return result;
    }

}
