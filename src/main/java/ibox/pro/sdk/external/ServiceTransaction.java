/*
 * Sends schedule requests built from a PaymentRecord. createTransaction submits the query fields
 * together with the payment, receipt and reader data from the processor. createReceipt fetches one
 * schedule step using only the query fields. A local flag, changed only through setFlag, is
 * combined with the record's reversed flag in isFlaggedOrReversed.
 */
package ibox.pro.sdk.external;

import android.content.Context;

import ibox.pro.sdk.external.entities.TransactionResponse;

import java.io.Serializable;

class ServiceTransaction extends TransactionProcessor {

    private PaymentRecord payment;
    private boolean flag;

    ServiceTransaction(SessionConfig sessionConfig, PaymentRecord payment) {
        super(sessionConfig);

        this.payment = payment;
    }

    @Override
    TransactionResponse createTransaction(Context context) {
        // The callback, request id, reference id and reader come from the processor state; every
        // other value is read from the record as it is.
        return ServerApi.ScheduleApi.submitSchedule(context, getTerminal(), payment.getAmount(), payment.getDescription(),
            getCallback(), getRequestId(), getReferenceId(), getReader(), payment.getReceiptEmail(), payment.getReceiptPhone(), payment.getImageFilePath(),
                payment.getCategory(), payment.getFromIndex(), payment.getFromIndex(), payment.getToIndex(), payment.getPageSize(),
                payment.getMaxCount(), payment.getStartDate(), payment.getEndDate(), payment.getPageIndex(), payment.getDates(),
                payment.getQuantity(), payment.getOutcome(), payment.getPaymentProductCode(), payment.getPaymentProductTextData(), payment.getPaymentProductImageData(),
                payment.getExtId());
    }

    ServerApi.SteppedResult createReceipt(Context context) {
        return ServerApi.ScheduleApi.ScheduleStepApi.getScheduleStep(context, getTerminal(), payment.getCategory(),
                payment.getAmount(), payment.getFromIndex(), payment.getFromIndex(), payment.getToIndex(),
                payment.getPageSize(), payment.getMaxCount(), payment.getStartDate(), payment.getEndDate(),
                payment.getPageIndex(), payment.getDates(), payment.getQuantity(), payment.getOutcome());
    }

    @Override
    String getAuthCode() {
        return payment.getAcquirerCode();
    }

    @Override
    double getAmount() {
        // Always 1 for the processor, whatever the record holds; the amount sent to the server is
        // read from the record directly.
        return 1;
    }

    @Override
    PaymentController.Currency2 getCurrency() {
        return payment.getCurrency();
    }

    @Override
    String getAuxInfo() {
        return null;
    }

    @Override
    int getFlags() {
        return 0;
    }

    PaymentRecord getPayment() {
        return payment;
    }

    /**
     * True when either the local flag or the record's reversed flag is set.
     */
    boolean isFlaggedOrReversed() {
        return isFlag() || payment.isReversed();
    }

    boolean isFlag() {
        return flag;
    }

    @Override
    Serializable getRecord() {
        return payment;
    }

    void setFlag(boolean set) {
        flag = set;
    }
}
