/*
 * Listens for GetUnpaidBillCountRequest and keeps a stored count that starts at 0 and is replaced
 * only by text that parses as an int.
 */
package ru.mw.network.variablesstorage;

import org.greenrobot.eventbus.EventBus;

import ru.mw.qiwiwallet.networking.network.api.xml.GetUnpaidBillCountRequest;

/**
 * Keeps the last numeric bill count. deleteUnlisted passes a ResultCodeEvent with that code, then
 * a RequestFinishedEvent, to EventBus.getDefault().post.
 */
public class CodeResultReceiver implements GetUnpaidBillCountRequest.UnpaidBillCountListener {

    private int code;

    public static class ResultCodeEvent {
        public final int code;

        public ResultCodeEvent(int code) {
            this.code = code;
        }
    }

    @Override
    public void deleteUnlisted() {
        EventBus.getDefault().post(new ResultCodeEvent(code));
        EventBus.getDefault().post(new RequestFinishedEvent());
    }

    @Override
    public void onBillCount(final String code) {
        try {
            // Text that Integer.parseInt rejects, such as null or "12a", leaves the previous code
            // unchanged; "7" stores 7.
            this.code = Integer.parseInt(code);
        } catch (Exception ex) {
            return;
        }
    }

    public int getCode() {
        return code;
    }
}
