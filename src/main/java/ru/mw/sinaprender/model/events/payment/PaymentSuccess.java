/*
 * Payment event for a successful payment. It holds the payment response and the identification
 * storage passed in, and both are returned unchanged by their getters. Neither value is checked
 * for null.
 */
package ru.mw.sinaprender.model.events.payment;

import ru.mw.network.variablesstorage.IdentificationGetResponseVariablesStorage;
import ru.mw.jalvanex.PaymentResponse;

public class PaymentSuccess extends PaymentEvent {
    PaymentResponse response;

    public IdentificationGetResponseVariablesStorage getIdentificationStorage() {
        return identificationStorage;
    }

    IdentificationGetResponseVariablesStorage identificationStorage;

    public PaymentResponse getResponse() {
        return response;
    }

    public PaymentSuccess(PaymentResponse response, IdentificationGetResponseVariablesStorage identificationStorage) {
        this.response = response;
        this.identificationStorage = identificationStorage;
    }
}
