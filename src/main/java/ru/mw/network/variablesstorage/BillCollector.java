/*
 * Builds one Bill per onAccount callback from the unpaid-bills response and keeps the bills in
 * arrival order. getBills returns that same list object, not a copy. deleteUnlisted marks the end
 * of the request by posting a RequestFinishedEvent to the default EventBus.
 */
package ru.mw.network.variablesstorage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;

import ru.mw.moneyutils.Money2;
import ru.mw.objects.Bill;
import ru.mw.qiwiwallet.networking.network.api.xml.UnpaidBillsRequest;

public class BillCollector implements UnpaidBillsRequest.UnpaidBillsCallback {

    private ArrayList<Bill> bills = new ArrayList<Bill>();

    @Override
    public void deleteUnlisted() {
        // Handed to EventBus.getDefault().post before the list is read.
        EventBus.getDefault().post(new RequestFinishedEvent());
        Bill temp;
        for (int i = 0; i < bills.size(); i++) {
            temp = bills.get(i);
            temp.getBillId();
            bills.size();
        }
    }

    @Override
    public void onAccount(final Long billId, final String txnNumber, final Money2 amount, final Long fromProvider, final String fromName, final Long toProvider, final String toName, final String message, final Boolean payWithCard, final Money2 qiwiAmount, final Money2 mobileAmount, final Date date, final Integer caption) {
        // caption is stored as the bill's status and message as its comment, so the parameter
        // names do not match the Bill fields they fill.
        Bill bill = new Bill();
        bill.setBillId(billId);
        bill.setTransactionId(txnNumber);
        bill.setAmount(amount);
        bill.setDate(date);
        bill.setComment(message);
        bill.setStatus(caption);
        bill.setFromProviderId(fromProvider);
        bill.setFromName(fromName);
        bill.setToProviderId(toProvider);
        bill.setToName(toName);
        bill.setQIWIAmount(qiwiAmount);
        bill.setMobileAmount(mobileAmount);
        // A null payWithCard is stored as false, so the Bill never receives null here: null gives
        // false, TRUE gives true.
        bill.setCanPayWithCards(payWithCard == null ? false : payWithCard);
        bills.add(bill);
    }

    public ArrayList<Bill> getBills() {
        return bills;
    }
}
