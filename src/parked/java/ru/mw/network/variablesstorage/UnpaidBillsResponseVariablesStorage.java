/*
 * Collects unpaid bills from a parsed response as Bill objects kept in memory and read back
 * through getBills. deleteStaleRows posts a bill-change event on the default EventBus.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import ru.mw.moneyutils.Money;
import ru.mw.objects.Bill;
import ru.mw.qiwiwallet.networking.network.api.xml.UnpaidBillsRequest;
import ru.mw.widget.mainscreen.billswidget.BillsChangeObserver;

public class UnpaidBillsResponseVariablesStorage implements UnpaidBillsRequest.UnpaidBillsResponseVariables {

    private ArrayList<Bill> bills;

    public UnpaidBillsResponseVariablesStorage() {
        bills = new ArrayList<>();
    }

    public ArrayList<Bill> getBills() {
        return bills;
    }

    @Override
    public void addAccount(Long txnId, String comment, Money total, Long fromProviderId, String fromName, Long toProviderId, String toName, String account, Boolean smsNotification, Money ChargeCur, Money chargeTotal, Date time, Integer status) {
        Bill bill = new Bill();
        bill.setBillId(txnId);
        bill.setTransactionId(comment);
        bill.setAmount(total);
        bill.setDate(time);
        bill.setComment(account);
        bill.setStatus(status);
        bill.setFromProviderId(fromProviderId);
        bill.setFromName(fromName);
        bill.setToProviderId(toProviderId);
        bill.setToName(toName);
        bill.setQIWIAmount(ChargeCur);
        bill.setMobileAmount(chargeTotal);
        // A null smsNotification counts as false instead of throwing on unboxing.
        bill.setCanPayWithCards(smsNotification == null ? false : smsNotification);
        bills.add(bill);
    }

    @Override
    public void deleteStaleRows() {
        EventBus.getDefault().post(new BillsChangeObserver.BillChangeEvent());
        // Builds text such as transaction_id NOT IN (1, 2, 3) from the bill ids in list order,
        // with a comma between ids but none after the last. With no bills it yields transaction_id
        // NOT IN ().
        StringBuilder args = new StringBuilder();
        args.append("transaction_id").append(" NOT IN (");
        for(int i = 0; i<bills.size(); ++i) {
            args.append(String.valueOf(bills.get(i).getBillId()));
            if(i < bills.size()-1) {
                args.append(", ");
            }
        }
        args.append(")");
    }
}
