/*
 * Callbacks for a payment's outcome: success with an identification id, an identification result,
 * or a failure.
 */
package ru.mw.payment;

import ru.mw.network.variablesstorage.IdentificationGetResponseVariablesStorage;

public interface AfterPaymentActions {
    void onSuccess(String identificationId);
    void onIdentificationSuccess(IdentificationGetResponseVariablesStorage response);
    void onError(Throwable throwable);
}
