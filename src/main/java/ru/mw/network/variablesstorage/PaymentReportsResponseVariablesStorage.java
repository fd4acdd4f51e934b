/*
 * Collects the payment reports a response delivers. Each addPayment call builds a PaymentReport
 * from the parsed fields, appends it to reports, and appends the raw date to a separate list. The
 * parser also passes a cursor and a count. The count is kept in timestamp, and getTimestampDate
 * reads it back as milliseconds since the epoch. deleteStaleRows only sorts the collected dates
 * and leaves reports in arrival order. getReports returns the list itself.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import ru.mw.moneyutils.Money2;
import ru.mw.objects.ArrayListWithExtra;
import ru.mw.objects.PaymentReport;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentReportsRequest;
import ru.mw.reports.AbstractReport;

public class PaymentReportsResponseVariablesStorage implements PaymentReportsRequest.PaymentReportsResponseVariables {

    private String cursor;
    private long timestamp;
    private ArrayList<Date> dates = new ArrayList<Date>();

    private ArrayListWithExtra<AbstractReport> reports = new ArrayListWithExtra<AbstractReport>();

    @Override
    public void addPayment(
            Long providerId,
            Boolean destination,
            Integer errorCode,
            String errorText,
            String comment,
            Date date,
            String txnId,
            Integer state,
            String providerName,
            String otherProviderName,
            String account,
            String otherAccount,
            Money2 amountWithCommission,
            Money2 amount,
            Money2 cashBackAmount,
            boolean repeatEnabled,
            String txnIdLong
    ) {
        PaymentReport pr = new PaymentReport();
        pr.setProviderId(providerId);
        // destination is unboxed: true gives INCOMING, false gives OUTGOING, and null throws
        // NullPointerException.
        pr.setDestination(destination ? PaymentReport.Destination.INCOMING : PaymentReport.Destination.OUTGOING);
        // An error object is attached to every payment, whatever errorCode and errorText hold.
        pr.setError(new QiwiXmlException(errorCode, errorText));
        pr.setComment(comment);

        // The report gets its own copy of the date, so later changes to the passed Date do not
        // reach it. A null date throws here.
        pr.setPaymentDate(new Date(date.getTime()));

        pr.setTransactionId(txnId);
        pr.setState(state);
        pr.setToProviderName(providerName);
        pr.setFromProviderName(otherProviderName);
        pr.setToProviderAccount(account);
        pr.setFromProviderAccount(otherAccount);
        pr.setAmountWithCommission(amountWithCommission);
        pr.setAmount(amount);
        pr.setCashBackAmount(cashBackAmount);
        pr.setRepeatEnabled(repeatEnabled);
        pr.setTxnId(txnIdLong);
        reports.add(pr);
        // The passed Date object itself goes into dates, unlike the copy given to the report.
        dates.add(date);
    }


    public ArrayListWithExtra<AbstractReport> getReports() {
        return reports;
    }

    @Override
    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    @Override
    public void setTotalCount(long count) {
        timestamp = count;
    }


    public String getCursor() {
        return cursor;
    }

    public Date getTimestampDate() {
        // For example, a stored count of 1500 gives a Date 1.5 seconds after the epoch.
        return new Date(timestamp);
    }

    @Override
    public void deleteStaleRows() {
        Collections.sort(dates);
    }
}
