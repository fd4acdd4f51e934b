/*
 * Writes each transaction reported through QvcPaymentsCallback as one row in a reports table
 * chosen by a code string. The constructor sets the context and account inherited from
 * ContentSyncBase; onTransaction inserts a row at once and records its new id in the inherited ids
 * collection. getContentUri and getContentPath map the code to the target URI and path, both
 * returning null for any other code.
 */
package ru.mw.network.variablesstorage;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.Date;

import ru.mw.moneyutils.Money2;
import ru.mw.objects.PaymentReport;
import ru.mw.qiwiwallet.networking.network.api.xml.QvcPaymentsRequest.QvcPaymentsCallback;
import ru.mw.repositories.reports.ReportsContract;
import ru.mw.utils.Utils;

public class PaymentReportStorage extends ContentSyncBase implements QvcPaymentsCallback {

    /**
     * Accepted values for code; any other value makes both lookups log a message and return null.
     */
    public final static String CODE_PAYMENT_REPORT = "qvp";
    public final static String CODE_CARD_REPORT = "qvc";

    private String code;


    public PaymentReportStorage(Context context, Account account, String code) {
        this.context = context;
        this.account = account;
        this.code = code;
    }


    @Override
    public void onTransaction(Boolean incoming, Money2 amountWithCommission, Money2 amount, Integer state, String comment, String providerAccount, String authCode, String terminalId, String transactionId, Long providerID, String providerName, Date paymentDate, Integer errorCode, String errorMessage) {
        ContentValues cv = new ContentValues();

        // incoming is unboxed here, so a null value throws.
        if (incoming) {
            cv.put("destination", PaymentReport.Destination.INCOMING.name());
        } else {
            cv.put("destination", PaymentReport.Destination.OUTGOING.name());
        }
        cv.put("comment", comment);
        // A null Money2 is stored as empty strings for both sum and currency code, in this column
        // pair and in the amount pair below.
        cv.put("amount_with_commission", amountWithCommission == null ? "" : amountWithCommission.getSum().toString());
        cv.put("amount_with_commission_currency", amountWithCommission == null ? "" : amountWithCommission.getCurrency().getCurrencyCode());
        cv.put("provider_account", providerAccount);
        cv.put("auth_code", authCode);


        cv.put("payment_date", toMillis(paymentDate));
        cv.put("error", errorCode);
        cv.put("error_message", errorMessage);
        cv.put("amount", amount == null ? "" : amount.getSum().toString());
        cv.put("amount_currency", amount == null ? "" : amount.getCurrency().getCurrencyCode());


        cv.put("provider_id", providerID);
        cv.put("provider_name", providerName);
        cv.put("state", state);
        cv.put("terminal_id", terminalId);
        cv.put("transaction_id", transactionId);

        // The inserted row's URI ends in its numeric id, which is parsed to a long here; the
        // content URI must be non-null, so code has to be one of the two constants.
        long id = Long.valueOf(context.getContentResolver().insert(getContentUri(), cv).getLastPathSegment());
        ids.add(id);
    }


    @Override
    protected Uri getContentUri() {
        Uri result = null;

        // A null code makes the String switch throw NullPointerException.
        switch (code) {
            case CODE_PAYMENT_REPORT:
                result = ReportsContract.getQvpUri(account);
                break;
            case CODE_CARD_REPORT:
                result = ReportsContract.getQvcUri(account);
                break;

            default:
                Utils.logClassMessage(PaymentReportStorage.class, "Wrong code type");
                break;
        }

        return result;
    }

    @Override
    protected String getContentPath() {
        String result = null;

        switch (code) {
            case CODE_PAYMENT_REPORT:
                // The payment code maps to the same "reports_qvv" path that ReportBatchStorage
                // returns.
                result = "reports_qvv";
                break;
            case CODE_CARD_REPORT:
                result = "reports_qvc";
                break;

            default:
                Utils.logClassMessage(PaymentReportStorage.class, "Wrong code type");
                break;
        }

        return result;
    }
}
