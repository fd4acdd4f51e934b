/*
 * Carries out a refund or cancellation of an earlier transaction, described by TransactionData.
 * setTransaction must be called before createTransaction, because hasNoNumber, isOnlineOnly and
 * isBelowLimit dereference the earlier transaction. createTransaction chooses between a TTK
 * resubmit, a PELNELIN history lookup, an orphan reverse, a card-not-present cancel and a regular
 * reverse. The input types allowed for the reversal are taken from the earlier transaction and
 * cached on first use; they decide the interactive, auto-confirm and reversible answers.
 */
package ibox.pro.sdk.external;

import android.content.Context;

import ibox.pro.sdk.external.entities.SubscriptionHolder;
import ibox.pro.sdk.external.entities.TransactionResponse;
import ibox.pro.sdk.external.hardware.reader.DeviceInfo;
import ibox.pro.sdk.external.hardware.reader.ReaderDevice;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;

class ReturnTransaction extends TransactionProcessor {

    private String token;
    /**
     * Set by onPrepare; when present, getNote prefers it over the terminal id.
     */
    private String authCode;

    private TransactionData data;
    private SubscriptionHolder transaction;
    private HashSet<PaymentController.InputType> paymentMethods;

    ReturnTransaction(SessionConfig sessionConfig, TransactionData data) {
        super(sessionConfig);

        this.data = data;
    }

    @Override
    TransactionResponse createTransaction(Context context) {

        // A printable reversal on TTK or PELNELIN is not resubmitted. TTK resends by the notice
        // token, and PELNELIN reads history by it.
        if (isPrintable()) {
            if (getSession() == PaymentController.ReaderType.TTK) {
                return ServerApi.PaymentApi.reSubmitByRrn(context, getTerminal(), token, null,
                        null, null, data.getTags(), null, data.getOrderId(),
                        data.getDescription(), data.getCardNumber(), data.isTipIncluded());
            } else
                if (getSession() == PaymentController.ReaderType.PELNELIN) {
                    return TransactionResponse.fromTransactionList(ServerApi.ReportApi.getHistoryById(context, getTerminal(), token));
                }
        }

        PaymentController.InputType inputType = getCallback();

        String requestId = getRequestId();
        String referenceId = getReferenceId();
        DeviceInfo device = getReader();

        // Computed before the reader fields are cleared, and true only for an active swipe.
        boolean next = isActive() && inputType == PaymentController.InputType.SWIPE;

        // Reader data (request id, reference id and device) is sent only for SWIPE, CHIP and NFC.
        // Any other input type, including a null callback, sends nulls instead.
        if ((inputType != PaymentController.InputType.SWIPE) &&
                (inputType != PaymentController.InputType.CHIP) &&
                (inputType != PaymentController.InputType.NFC)) {
            requestId = null;
            referenceId = null;
            device = null;
        }

        // The checks run in order: no id on the earlier transaction gives an orphan reverse;
        // otherwise an online-only case gives a card-not-present cancel; everything else gives a
        // regular reverse.
        if (hasNoNumber()) {
            return ServerApi.ReverseApi.submitOrphanReverse(context, getTerminal(), requestId, referenceId, device, next,
                    inputType, data.getOperationType(), data.getAmount(), data.getApprovalCode(), data.getTags(),
                    data.getOrderId(), data.getDescription(), data.getCardNumber(), data.isTipIncluded());
        } else
        if (isOnlineOnly()) {
            return ServerApi.ReverseApi.cancelCnp(context, getTerminal(), getTransaction().getId(), isBelowLimit(),
                    data.getAmount(), data.getTags(), data.getOrderId(), data.getDescription(), data.getCardNumber(),
                    data.isTipIncluded());
        }
        return ServerApi.ReverseApi.submitReverse(context, getTerminal(), getTransaction().getId(), requestId, referenceId,
                device, next, inputType, data.getOperationType() == null ? null : data.getOperationType().getLabel(),
                isBelowLimit(), data.getAmount(), data.getTags(), data.getOrderId(), data.getDescription(), data.getCardNumber(),
                data.isTipIncluded());
    }

    HashSet<PaymentController.InputType> getPaymentMethods() {
        // Built lazily, and only once a transaction is set. While it is unset, the method returns
        // null and tries again on the next call. Once built, the set is not rebuilt, even if
        // setTransaction is called later.
        if (paymentMethods == null) {
            SubscriptionHolder transaction = getTransaction();

            if (transaction != null) {
                paymentMethods = new HashSet<>();

                if (transaction.getReverseInputTypes() != null) {
                    paymentMethods.addAll(transaction.getReverseInputTypes());
                } else {
                    // When the server supplies no list of reverse input types, CHIP and NFC
                    // originals are reversed by SWIPE and other types by their own type. For
                    // example, an NFC payment gives {SWIPE}, so isReversible is true while
                    // isInteractive and isAutoConfirm are false.
                    if ((transaction.getInputType() == PaymentController.InputType.CHIP) ||
                            (transaction.getInputType() == PaymentController.InputType.NFC)) {
                        paymentMethods.add(PaymentController.InputType.SWIPE);
                    } else {
                        paymentMethods.add(transaction.getInputType());
                    }
                }
            }
        }
        return paymentMethods;
    }

    boolean isOnlineOnly() {
        SubscriptionHolder transaction = getTransaction();

        // && binds tighter than ||, so the partial-cancel flag alone is enough, while the
        // full-cancel flag counts only for a full amount. For example, with full cancel only, 100
        // of 100 gives true and 40 of 100 gives false.
        return transaction != null && (transaction.isCanCancelCnpPartial() || transaction.isCanCancelCnp() && !isBelowLimit());
    }

    boolean isBelowLimit() {
        // Both sides are rounded HALF_UP to the currency's decimals before comparing. With 2
        // decimals, 99.995 becomes 100.00, which equals a total of 100 and so is not below it.
        // This requires the amount, the currency and the transaction to be set.
        BigDecimal amount = BigDecimal.valueOf(data.getAmountDouble()).setScale(data.getCurrency().getDecimals(), RoundingMode.HALF_UP);
        BigDecimal total = BigDecimal.valueOf(getTransaction().getAmount()).setScale(data.getCurrency().getDecimals(), RoundingMode.HALF_UP);

        return amount.compareTo(total) < 0;
    }

    boolean isCardOnly() {
        // Reads the field rather than calling getPaymentMethods, so it stays true until that cache
        // has been built. It also stays true when the cached set holds no cash-like type.
        return paymentMethods == null || !(paymentMethods.contains(PaymentController.InputType.CASH) ||
                paymentMethods.contains(PaymentController.InputType.PREPAID) ||
                paymentMethods.contains(PaymentController.InputType.CREDIT) ||
                paymentMethods.contains(PaymentController.InputType.OUTER_CARD) ||
                paymentMethods.contains(PaymentController.InputType.OTHER));
    }

    ReturnTransaction setTransaction(SubscriptionHolder transaction) {
        this.transaction = transaction;

        // Fills only the values the caller left null. The currency is matched by its numeric code
        // against the transaction's currency id; the loop does not break, so the last match wins.
        // The amount defaults to the transaction's effective amount.
        if (data.getCurrency() == null) {
            for (PaymentController.Currency2 currency : PaymentController.Currency2.values()) {
                if (String.valueOf(currency.getNumericCode()).equals(transaction.getCurrencyId())) {
                    data.setCurrency(currency);
                }
            }
        }

        if (data.getAmountDouble() == null) {
            data.setAmount(transaction.getAmountEff());
        }

        return this;
    }

    @Override
    boolean isPrintable() {
        // A callback that is not a card input makes the reversal non-printable only when the
        // allowed methods include a cash-like type.
        return !isOnlineOnly() && (isCardOnly() || getCallback() == null || getCallback().isCardInput());
    }

    @Override
    String getAuthCode() {
        return null;
    }

    @Override
    void onPrepare(String data) {
        authCode = data;
    }

    // True when the linked transaction has no id
    boolean hasNoNumber() {
        return org.apache.commons.lang.StringUtils.isEmpty(getTransaction().getId());
    }

    @Override
    boolean isInteractive() {
        return getPaymentMethods() != null && getPaymentMethods().contains(PaymentController.InputType.CHIP);
    }

    @Override
    boolean isAutoConfirm() {
        return getPaymentMethods() != null && getPaymentMethods().contains(PaymentController.InputType.NFC);
    }

    @Override
    boolean isReversible() {
        return getPaymentMethods() != null && getPaymentMethods().contains(PaymentController.InputType.SWIPE);
    }

    @Override
    double getAmount() {
        // An unset amount is reported as 0.
        return data.getAmountDouble() == null ? 0 : data.getAmountDouble();
    }

    @Override
    ReaderDevice.TransactionType getTransactionType() {
        // Any operation other than CANCEL, including a null one, is sent to the reader as RETURN.
        return data.getOperationType() == PaymentController.ReversalType.CANCEL ? ReaderDevice.TransactionType.CANCEL : ReaderDevice.TransactionType.RETURN;
    }

    @Override
    PaymentController.Currency2 getCurrency() {
        return data.getCurrency();
    }

    @Override
    String getAuxInfo() {
        return getTransaction() == null ? null : getTransaction().getDescription();
    }

    @Override
    int getFlags() {
        return data.getItemCount();
    }

    @Override
    Serializable getRecord() {
        return data;
    }

    TransactionData getData() {
        return data;
    }

    SubscriptionHolder getTransaction() {
        return transaction;
    }

    void setOperation(PaymentController.ReversalType type) {
        data.setOperationType(type);
    }

    PaymentController.ReversalType getOperation() {
        return data.getOperationType();
    }

    @Override
    String getExtraData() {
        return token;
    }

    @Override
    void onNotice(String notice) {
        token = notice;
    }

    @Override
    String getNote() {
        // Falls back to the terminal id until onPrepare has supplied an auth code.
        return authCode == null ? data.getTerminalId() : authCode;
    }
}
