/*
 * Stores each transaction of a card or plastic payments response as a row through the Android
 * ContentResolver and records the new row ids in the inherited ids list. typeCode is fixed at
 * construction and selects both the content URI and the table name, so the two switch statements
 * must keep the same codes. context and account are inherited fields that the constructor sets and
 * getContentUri uses.
 */
package ru.mw.network.variablesstorage;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.Date;

import ru.mw.moneyutils.Money;
import ru.mw.objects.PaymentReport;
import ru.mw.qiwiwallet.networking.network.api.xml.QiwiVisaCardOrPlasticPaymentsRequest;
import ru.mw.repositories.reports.ReportsTable;
import ru.mw.utils.Utils;

public class QiwiVisaCardOrPlasticPaymentsResponseVariableStorage extends PaymentResponseVariableStorage implements QiwiVisaCardOrPlasticPaymentsRequest.QiwiVisaCardOrPlasticPaymentsResponseVariable {

    private String typeCode;

    public QiwiVisaCardOrPlasticPaymentsResponseVariableStorage(Context context, Account account, String typeCode) {
        this.context = context;
        this.account = account;
        this.typeCode = typeCode;
    }

    @Override
    public void addTransaction(Boolean direction, Money repAmountSum, Money amount, Integer status, String repComment, String memo, String txn, String reference, String num, Long numCode, String numName, Date numDate, Integer cursor, String resultPayment) {

        ContentValues values = new ContentValues();
        // direction is unboxed, so it must be non-null; true is stored as INCOMING and false as
        // OUTGOING.
        values.put("destination", direction ? PaymentReport.Destination.INCOMING.name() : PaymentReport.Destination.OUTGOING.name());
        values.put("comment", repComment);
        // A null money value is stored as empty strings for both the sum and the currency code,
        // not as nulls.
        values.put("amount_with_commission", repAmountSum == null ? "" : repAmountSum.getSum().toString());
        values.put("amount_with_commission_currency", repAmountSum == null ? "" : repAmountSum.getCurrency().getCurrencyCode());
        values.put("provider_account", memo);
        values.put("auth_code", txn);
        values.put("payment_date",  dateToMillis(numDate));
        values.put("error", cursor);
        values.put("error_message", resultPayment);
        values.put("amount", amount == null ? "" : amount.getSum().toString());
        values.put("amount_currency", amount == null ? "" : amount.getCurrency().getCurrencyCode());
        values.put("provider_id", numCode);
        values.put("provider_name", numName);
        values.put("state", status);
        values.put("terminal_id", reference);
        values.put("transaction_id", num);

        // The new row's id is read from the last path segment of the returned Uri; Long.valueOf
        // throws NumberFormatException if that segment is not a number.
        Uri uri = context.getContentResolver().insert(getContentUri(), values);
        long id = Long.valueOf(uri.getLastPathSegment());
        ids.add(id);

    }

    @Override
    protected Uri getContentUri() {
        // Switching on a null typeCode throws NullPointerException; any code other than the two
        // handled is logged and yields null.
        switch (typeCode) {
            case "qvc":
                return ReportsTable.getReportsQvcUri(account);
            case "qvp":
                return ReportsTable.getReportsQvpUri(account);
            default:
                Utils.logError(QiwiVisaCardOrPlasticPaymentsResponseVariableStorage.class.getSimpleName(), "Wrong code type", null);
                return null;
        }
    }

    @Override
    protected String getTableName() {
        switch (typeCode) {
            case "qvc":
                return "reports_qvc";
            case "qvp":
                return "reports_qvp";
            default:
                Utils.logError(QiwiVisaCardOrPlasticPaymentsResponseVariableStorage.class.getSimpleName(), "Wrong code type", null);
                return null;
        }
    }

}
