/*
 * Builds one Bill per onAccount callback of the bill-list request and keeps the bills in arrival
 * order. toReport copies them into a new ArrayListWithExtra of AbstractReport, which needs Bill to
 * be assignable to AbstractReport. getBills returns the list itself.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;
import java.util.Date;

import ru.mw.moneyutils.Money2;
import ru.mw.objects.ArrayListWithExtra;
import ru.mw.objects.Bill;
import ru.mw.qiwiwallet.networking.network.api.xml.BillListRequest;
import ru.mw.reports.AbstractReport;

public class ReportBillCollector implements BillListRequest.BillListCallback {


    private ArrayList<Bill> bills = new ArrayList<Bill>();

    @Override
    public void onAccount(Long billId, String txnNumber, Money2 amount, Long fromProvider, String fromName, Long toProvider, String toName, String message, Boolean payWithCard, Money2 qiwiAmount, Money2 mobileAmount, Date date, Integer caption) {
        Bill bill = new Bill();
        bill.setBillId(billId);
        bill.setTransactionId(txnNumber);
        bill.setAmount(amount);
        bill.setFromProviderId(fromProvider);
        bill.setFromName(fromName);
        bill.setToProviderId(toProvider);
        bill.setToName(toName);
        bill.setComment(message);
        // payWithCard is passed on unchanged, null included, unlike the conversion in
        // BillCollector.
        bill.setCanPayWithCards(payWithCard);
        bill.setQIWIAmount(qiwiAmount);
        bill.setMobileAmount(mobileAmount);
        bill.setDate(date);
        bill.setStatus(caption);
        bills.add(bill);
    }

    public ArrayListWithExtra<AbstractReport> toReport() {
        ArrayListWithExtra<AbstractReport> result = new ArrayListWithExtra<AbstractReport>();
        result.addAll(bills);
        return result;
    }

    /**
     * Nothing happens when the request ends; the collected bills stay until read.
     */
    @Override
    public void deleteUnlisted() {
    }

    public ArrayList<Bill> getBills() {
        return bills;
    }
}
