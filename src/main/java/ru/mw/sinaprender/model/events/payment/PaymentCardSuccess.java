/*
 * Payment event for a successful card payment. It holds the payment response, an ErrorInfo status
 * storage and the identification storage, each stored exactly as passed to the constructor.
 * Getters expose the two storages, while the response stays package-visible only.
 */
package ru.mw.sinaprender.model.events.payment;

import ru.mw.network.variablesstorage.IdentificationGetResponseVariablesStorage;
import ru.mw.network.variablesstorage.ErrorInfo;
import ru.mw.jalvanex.PaymentResponse;

public class PaymentCardSuccess extends PaymentEvent {
    PaymentResponse response;

    public ErrorInfo getPaymentStatusStorage() {
        return paymentStatusStorage;
    }

    ErrorInfo paymentStatusStorage;

    public IdentificationGetResponseVariablesStorage getIdentificationStorage() {
        return identificationStorage;
    }

    IdentificationGetResponseVariablesStorage identificationStorage;

    /**
     * Arguments are stored without null checks.
     */
    public PaymentCardSuccess(PaymentResponse response, ErrorInfo paymentStatusStorage,
                              IdentificationGetResponseVariablesStorage identificationStorage) {
        this.response = response;
        this.paymentStatusStorage = paymentStatusStorage;
        this.identificationStorage = identificationStorage;
    }
}
