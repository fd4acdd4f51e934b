/*
 * Adapts a Transaction2 payment to the TransactionProcessor hooks. The constructor and
 * createTransaction turn the payment method into an input type. setCallback and setSession copy
 * the processor's input type and reader context into the payment, so both objects hold the same
 * values. createTransaction then chooses between a token-based resubmit, a history lookup and a
 * fresh submitPayment. onPrepare stores the transaction id on the payment, and getNote reads it
 * back.
 */
package ibox.pro.sdk.external;

import android.content.Context;

import ibox.pro.sdk.external.entities.TransactionResponse;
import ibox.pro.sdk.external.hardware.reader.DeviceInfo;

import java.io.Serializable;
import java.math.BigDecimal;

class PaymentTransaction extends TransactionProcessor {

    private Transaction2 payment;
    private String token;

    PaymentTransaction(SessionConfig sessionConfig, Transaction2 payment) {
        super(sessionConfig);

        this.payment = payment;

        // Only the non-card methods get an input type up front; CARD, LINKED_CARD and a null
        // method leave it to the reader callback. The null check is required because a switch on a
        // null enum throws NullPointerException.
        if (payment.getMethod() != null) switch (payment.getMethod()) {
            case CASH: setCallback(PaymentController.InputType.CASH); break;
            case CREDIT: setCallback(PaymentController.InputType.CREDIT); break;
            case PREPAID: setCallback(PaymentController.InputType.PREPAID); break;
            case OUTER_CARD: setCallback(PaymentController.InputType.OUTER_CARD); break;
            case OTHER: setCallback(PaymentController.InputType.OTHER); break;
            default: break;
        }
    }

    @Override
    void setCallback(PaymentController.InputType inputType) {
        // Calls super first, then mirrors the value into the payment so that the processor and the
        // payment report the same input type.
        super.setCallback(inputType);
        payment.setInputType(inputType);
    }

    @Override
    void setSession(PaymentController.ReaderType type, DeviceInfo info, String id) {
        super.setSession(type, info, id);
        // The reader type, device info and id are also stored on the payment, so they travel with
        // the record returned by getRecord.
        payment.setReaderContext(type, info, id);
    }

    @Override
    TransactionResponse createTransaction(Context context) {

        // Card payments, or those with no method, are not submitted afresh on TTK or PELNELIN
        // sessions. TTK resubmits by the token from onNotice, and PELNELIN reads history by that
        // token.
        if (isPrintable()) {
            if (getSession() == PaymentController.ReaderType.TTK) {
                return ServerApi.PaymentApi.reSubmitByRrn(context, getTerminal(), token, payment.getPaymentProductCode(), payment.getPaymentProductTextData(),
                        payment.getPaymentProductImageData(), payment.getAuxDataJson(), payment.getImageFilePath(), payment.getReceiptEmail(),
                        payment.getReceiptPhone(), payment.getExtId(), payment.isSuppressSignatureWaiting());
            } else
            if (getSession() == PaymentController.ReaderType.PELNELIN) {
                return TransactionResponse.fromTransactionList(ServerApi.ReportApi.getHistoryById(context, getTerminal(), token));
            }
        }

        PaymentController.InputType inputType = getCallback();

        // Falls back to an input type derived from the method when no callback has been set.
        // Unlike the constructor, LINKED_CARD maps to SWIPE here. For example, a LINKED_CARD
        // payment with no callback is submitted as SWIPE along with its linked card id. The
        // derived value stays local and is not stored back on the payment.
        if (inputType == null && payment.getMethod() != null) {
            switch (payment.getMethod()) {
                case CASH: inputType = PaymentController.InputType.CASH; break;
                case CREDIT: inputType = PaymentController.InputType.CREDIT; break;
                case PREPAID: inputType = PaymentController.InputType.PREPAID; break;
                case OUTER_CARD: inputType = PaymentController.InputType.OUTER_CARD; break;
                case OTHER: inputType = PaymentController.InputType.OTHER; break;
                case LINKED_CARD: inputType = PaymentController.InputType.SWIPE; break;
                default: break;
            }
        }

        // A deferred payment on a P17 session returns null here, so nothing is sent to the server.
        if (isHandled()) {
            return null;
        }
        // Several arguments depend on the method: the cash received is sent only for CASH
        // (otherwise zero), the request id only for CARD, and the linked card id only for
        // LINKED_CARD. The swipe flag is true only when the input is SWIPE and the processor is
        // active.
        return ServerApi.PaymentApi.submitPayment(context, getTerminal(), payment.getTransactionId(), payment.getCurrency().name(), payment.getDescription(),
                payment.getAmountDecimal(), payment.getMethod() == PaymentController.PaymentMethod2.CASH ? payment.getAmountCashGotDecimal() : BigDecimal.ZERO,
            payment.getMethod() == PaymentController.PaymentMethod2.CARD ? getRequestId() : null, getReferenceId(), getReader(),
            payment.getMethod() == PaymentController.PaymentMethod2.LINKED_CARD ? payment.getLinkedCardId() : null,
            inputType, (inputType == PaymentController.InputType.SWIPE && isActive()), payment.getImageFilePath(), payment.getPaymentProductCode(),
            payment.getPaymentProductTextData(), payment.getPaymentProductImageData(), PaymentController.getInstance().isSingleStep(), payment.getAuxDataJson(),
                payment.getAcquirerCode(), payment.getReceiptEmail(), payment.getReceiptPhone(), payment.getExtId(), payment.isSuppressSignatureWaiting());
    }

    @Override
    boolean isPrintable() {
        // A payment with no method counts as a card payment, so it takes the TTK and PELNELIN
        // shortcuts as well.
        return payment.getMethod() == null || payment.getMethod() == PaymentController.PaymentMethod2.CARD;
    }

    @Override
    String getAuthCode() {
        return payment.getAcquirerCode();
    }

    @Override
    void onPrepare(String data) {
        payment.setTransactionId(data);
    }

    @Override
    boolean isHandled() {
        // The null check on the session comes before isP17 so that a deferred payment with no
        // session yet returns false instead of throwing.
        return payment.isDeferred() && getSession() != null && getSession().isP17();
    }

    @Override
    boolean isInteractive() {
        // NFC-only payments are neither interactive (here) nor reversible (below).
        return !payment.isNfcOnly();
    }

    @Override
    boolean isReversible() {
        return !payment.isNfcOnly();
    }

    @Override
    double getAmount() {
        return payment.getAmount();
    }

    @Override
    PaymentController.Currency2 getCurrency() {
        return payment.getCurrency();
    }

   @Override
    String getAuxInfo() {
        return payment.getDescription();
    }

    @Override
    int getFlags() {
        // The processor's flags are the payment's ern value.
        return payment.getErn();
    }

    @Override
    Serializable getRecord() {
        return payment;
    }

    Transaction2 getPayment() {
        return payment;
    }

    @Override
    String getExtraData() {
        return token;
    }

    @Override
    void onNotice(String notice) {
        // This token is what getExtraData returns and what the TTK and PELNELIN paths send.
        token = notice;
    }

    @Override
    String getNote() {
        return payment.getTransactionId();
    }
}
