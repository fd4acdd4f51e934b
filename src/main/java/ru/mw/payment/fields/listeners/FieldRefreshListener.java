/*
 * Callback that refreshes field states in response to the given field.
 */
package ru.mw.payment.fields.listeners;

import ru.mw.payment.PaymentField;

public interface FieldRefreshListener {

    public void refreshFieldsState(PaymentField field);
}
