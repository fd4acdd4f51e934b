/*
 * Parses an unpaid bill count from the response text. When deleteStaleRows runs, it posts the
 * count on the default EventBus followed by a bill-change event.
 */
package ru.mw.network.variablesstorage;

import org.greenrobot.eventbus.EventBus;

import ru.mw.qiwiwallet.networking.network.api.xml.GetUnpaidBillsCountRequest;
import ru.mw.widget.mainscreen.billswidget.BillsChangeObserver;

public class UnpaidBillsCountResponseVariableStorage implements GetUnpaidBillsCountRequest.UnpaidBillsCountResponseVariables {

    private int billCount;

    public int getBillCount() {
        return billCount;
    }

    @Override
    public void setBillCount(String billsCount) {
        // Text that is not a valid integer, or is null, leaves billCount unchanged, and the count
        // stays 0 if no earlier call set it. For example "3" sets 3, while "abc" keeps the
        // previous value.
        try {
            this.billCount = Integer.parseInt(billsCount);
        }
        catch (Exception ignored) {

        }
    }

    @Override
    public void deleteStaleRows() {
        EventBus.getDefault().post(new BillCountReceivedEvent(billCount));
        EventBus.getDefault().post(new BillsChangeObserver.BillChangeEvent());
    }

    /**
     * Event that carries the parsed count to subscribers of the default bus.
     */
    public static class BillCountReceivedEvent {

        public final int count;

        public BillCountReceivedEvent(int count) {
            this.count = count;
        }
    }
}
