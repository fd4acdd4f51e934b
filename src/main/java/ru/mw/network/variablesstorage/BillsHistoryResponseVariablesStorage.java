/*
 * Turns each bill that a bills history reply hands to addBill into a Bill and appends it to one
 * list, which the caller reads with getReports after parsing. The list lives as long as the
 * storage, so a second reply parsed into the same instance is appended after the first.
 */
package ru.mw.network.variablesstorage;

import java.util.Date;

import ru.mw.moneyutils.Money2;
import ru.mw.objects.ArrayListWithExtra;
import ru.mw.objects.Bill;
import ru.mw.qiwiwallet.networking.network.api.xml.BillsHistoryRequest;
import ru.mw.reports.AbstractReport;

/**
 * Collects the bills of a bills history reply, in reply order, as reports.
 */
public class BillsHistoryResponseVariablesStorage implements BillsHistoryRequest.BillsHistoryResponseVariables {

    private final ArrayListWithExtra<AbstractReport> reports = new ArrayListWithExtra<>();

    @Override
    public void addBill(Long txnId, String type, Money2 sum, Long fromAccountId, String fromAccountTermTransactionId,
                        Long toAccountId, String toAccountTermTransactionId, String comment, Boolean successfulPayment,
                        Money2 cashBack, Money2 cashForward, Date date, Integer status) {
        Bill bill = new Bill();
        // Fields map across under other names: type becomes the transaction id, the two term
        // transaction ids become the from and to names, and successfulPayment becomes the card
        // flag.
        bill.setBillId(txnId);
        bill.setTransactionId(type);
        bill.setAmount(sum);
        bill.setFromProviderId(fromAccountId);
        bill.setFromName(fromAccountTermTransactionId);
        bill.setToProviderId(toAccountId);
        bill.setToName(toAccountTermTransactionId);
        bill.setComment(comment);
        bill.setCanPayWithCards(successfulPayment);
        // cashBack and cashForward go into the two amount fields in that order.
        bill.setQIWIAmount(cashBack);
        bill.setMobileAmount(cashForward);
        bill.setDate(date);
        bill.setStatus(status);
        reports.add(bill);
    }

    /**
     * Nothing is written anywhere else, so there are no stale rows to remove.
     */
    @Override
    public void deleteStaleRows() {
    }

    /**
     * Returns the live list rather than a copy, so changes by the caller affect the stored
     * reports.
     */
    public ArrayListWithExtra<AbstractReport> getReports() {
        return reports;
    }
}
