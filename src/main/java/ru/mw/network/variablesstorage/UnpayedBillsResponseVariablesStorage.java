/*
 * Turns each unpaid-bill row of a response into a Bill and appends it to a list that callers read
 * through getBills. Rows keep their arrival order and nothing is deduplicated.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;
import java.util.Date;

import ru.mw.moneyutils.Money2;
import ru.mw.objects.Bill;
import ru.mw.qiwiwallet.networking.network.api.xml.UnpayedBillsRequest;

public class UnpayedBillsResponseVariablesStorage implements UnpayedBillsRequest.UnpayedBillsResponseVariables
{

    /**
     * getBills returns this same list, so callers see later additions and can change its contents.
     */
    private ArrayList<Bill> bills = new ArrayList<Bill>();

    public ArrayList<Bill> getBills()
    {
        return bills;
    }

    @Override
    public void addUnpayedBill(final Long recipientAccount, final String transactionId,
            final Money2 amount, final Long fromProviderId, final String transactionType,
            final Long toProviderId, final String paymentOption, final String transactionComment,
            final Boolean lastScheduled, final Money2 feeSum, final Money2 commisionSum,
            final Date factualPayDate, final Integer statusCode)
    {
        // Fields are copied one to one, some under other names: recipientAccount becomes the bill
        // id, transactionType the source name, paymentOption the destination name, factualPayDate
        // the date, and feeSum and commisionSum fill the two extra amount fields.
        Bill bill = new Bill();
        bill.setBillId(recipientAccount);
        bill.setTransactionId(transactionId);
        bill.setAmount(amount);
        bill.setDate(factualPayDate);
        bill.setComment(transactionComment);
        bill.setStatus(statusCode);
        bill.setFromProviderId(fromProviderId);
        bill.setFromName(transactionType);
        bill.setToProviderId(toProviderId);
        bill.setToName(paymentOption);
        bill.setQIWIAmount(feeSum);
        bill.setMobileAmount(commisionSum);
        // A null lastScheduled counts as false, so unboxing cannot throw; only TRUE enables card
        // payment.
        bill.setCanPayWithCards((lastScheduled != null ? lastScheduled.booleanValue() : false));

        bills.add(bill);
    }

    @Override
    public void deleteStaleRows()
    {

    }
}
